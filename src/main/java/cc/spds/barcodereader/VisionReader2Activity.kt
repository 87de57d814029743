/*
 * Scans one barcode. The camera preview fills the screen (an AutoFitTextureView built in code),
 * Camera2Source feeds its frames to a Mobile Vision BarcodeDetector, and the first barcode found
 * goes back to the caller as the Barcode extra "RESULT_CODE" with RESULT_OK. Without the CAMERA
 * permission, or when the camera or the detector can't start, it says so and closes cancelled.
 */
package cc.spds.barcodereader

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.TextureView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cc.spds.barcodereader.camera2.Camera2Source
import cc.spds.circovideorecorder.R
import cc.spds.view.AutoFitTextureView
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

class VisionReader2Activity : AppCompatActivity(), TextureView.SurfaceTextureListener {

    companion object {
        const val RESULT_CODE = "RESULT_CODE"
        private const val REQUEST_PERMISSION = 1
    }

    private lateinit var textureView: AutoFitTextureView
    private var source: Camera2Source? = null
    private var done = false

    private val detector by lazy {
        BarcodeDetector.Builder(this).build().apply {
            setProcessor(object : Detector.Processor<Barcode> {
                override fun release() {}

                // Runs on the source's processing thread.
                override fun receiveDetections(detections: Detector.Detections<Barcode>) {
                    val items = detections.detectedItems
                    if (items.size() > 0) {
                        val barcode = items.valueAt(0)
                        runOnUiThread { onBarcode(barcode) }
                    }
                }
            })
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        textureView = AutoFitTextureView(this)
        textureView.surfaceTextureListener = this
        setContentView(textureView)
        if (!hasPermission())
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQUEST_PERMISSION)
    }

    override fun onResume() {
        super.onResume()
        if (textureView.isAvailable) startSource()
    }

    override fun onPause() {
        super.onPause()
        source?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        source?.release()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode != REQUEST_PERMISSION) return
        if (hasPermission()) {
            if (textureView.isAvailable) startSource()
        } else {
            Toast.makeText(this, R.string.err_no_camera_permission, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    /**
     * The first barcode ends the screen; later detections are ignored.
     */
    internal fun onBarcode(barcode: Barcode) {
        if (done) return
        done = true
        setResult(RESULT_OK, Intent().putExtra(RESULT_CODE, barcode))
        finish()
    }

    private fun hasPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    private fun startSource() {
        if (!hasPermission() || done) return
        try {
            if (!detector.isOperational) throw IllegalStateException("barcode detector not operational")
            val s = source ?: Camera2Source.Builder(this, detector).setAutoFocus(true).build()
            source = s
            s.start(textureView)
        } catch (e: Exception) {
            Log.e("VisionReader2Activity", "scanner start failed", e)
            Toast.makeText(this, R.string.err_open_camera, Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) = startSource()

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
}
