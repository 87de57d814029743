/*
 * Runs a full-screen camera activity that records one video, with an optional spy mode that hides
 * the preview behind an overlay. A VideoRecorderSetup arrives through the intent built by
 * buildIntent and drives the spy option, the camera list, the allowed orientation, the output path
 * and the resolution. CameraHelper owns the camera and calls back through its Listener methods.
 * The TextureView callbacks attach the preview, and CameraView button callbacks start and stop
 * recording. Orientation changes pick the CameraView mode only while not recording, because
 * recording locks the orientation.
 */
package cc.spds.circovideorecorder.overlaycamera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import cc.spds.CameraHelper
import cc.spds.Utils
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup
import cc.spds.circovideorecorder.camera.CameraView
import cc.spds.circovideorecorder.databinding.ActivityOverlayBinding

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread

class VideoRecorderOverlayActivity : AppCompatActivity(),
    TextureView.SurfaceTextureListener,
    CameraHelper.Listener {
    internal lateinit var binding: ActivityOverlayBinding

    /**
     * Built on first use in onCreate, with this activity as both the context and the CameraHelper
     * listener.
     */
    private val cameraHelper by lazy {
        CameraHelper(
            this,
            this
        )
    }
    /**
     * Reads the parcel back out of the Bundle that buildIntent wraps it in, using the same key at
     * both levels. With no extra it is null: spy mode is off, the orientation rules change no
     * mode, the resolution is 0 and the path is null.
     */
    private val setup by lazy { intent?.getBundleExtra(ARGS_RECORDER_SETUP)?.getParcelable<VideoRecorderSetup>(ARGS_RECORDER_SETUP) }
    /**
     * Shared between onSpyMode calls, and reset each time the overlay is shown.
     */
    internal val clickCounter = ClickCounter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOverlayBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Set before anything else so that leaving without recording reports canceled.
        // onStartRecording switches the result to RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        window.addFlags(FLAG_KEEP_SCREEN_ON)
        Utils.setFullScreen(this)
        Utils.setRotationAnimation(this)

        cameraHelper.startOrientationListener()
        // The camera is set up before initCameraView registers the surface listener, so
        // onSurfaceTextureAvailable can find cameraHelper.camera and attach the preview to it.
        cameraHelper.initCamera()
        initCameraView()
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.i("CAMERA-WITH-OVERLAY", "onDestroy")
        cameraHelper.stopOrientationListener()
    }

    /**
     * Any pause stops the recording and finishes the activity, so the recorder never survives in
     * the background.
     */
    override fun onPause() {
        Log.i("CAMERA-WITH-OVERLAY", "onPause, stopping recording...")
        cameraHelper.stopRecording()
        finish()
        super.onPause()
    }

    override fun onBackPressed() {
        // Back does nothing while recording. The only way out is onStopRecording, which calls
        // stopRecording.
        if (cameraHelper.isRecording) {
            Log.i("CAMERA-WITH-OVERLAY", "Back pressed but recording is active. Event ignored.")
            return
        }
        super.onBackPressed()
        Log.i("CAMERA-WITH-OVERLAY", "Back pressed, stopping recording...")
    }

    /**
     * Calls the superclass back handling directly and skips the isRecording check above. The
     * activity finishes, and onPause then stops the recording.
     */
    internal fun stopRecording() {
        super.onBackPressed()
    }

    /**
     * Runs again after every camera switch. Each run sets the listener again and resets the mode
     * to 0.
     */
    internal fun initCameraView() {
        binding.overlayCameraview.apply {
            hasFlash = false
            setMode(0)
            allowSpyMode = setup?.isSpy ?: false
        }
        binding.overlayCameraview.textureView.surfaceTextureListener = this
        binding.overlayCameraview.listener = object : CameraView.Listener {
            override fun onFlash(enabled: Boolean) {
                cameraHelper.turnFlash(enabled)
            }

            override fun checkFlashSupport(enabled: Boolean): Boolean {
                return cameraHelper.checkFlashSupport(enabled)
            }

            override fun onStartRecording() {
                Log.i("CAMERA-WITH-OVERLAY", "Recording started")
                // Mode 4 holds until the background thread waits one second and sets mode 1. The
                // log message marks that point as the moment stopping becomes available.
                binding.overlayCameraview.setMode(4)
                startRecording()
                setResult(RESULT_OK)
                doAsync {
                    Thread.sleep(1000)
                    uiThread {
                        Log.i("CAMERA-WITH-OVERLAY", "Stop recording now available")
                        binding.overlayCameraview.setMode(1)
                    }
                }
            }

            override fun onStopRecording() {
                Log.i("CAMERA-WITH-OVERLAY", "Manually stop recording (CameraHelper.listener.onStopRecording)")
                stopRecording()
            }

            override fun onBackPressed() {

            }

            override fun onSpyMode(enabled: Boolean) {
                Log.i("CAMERA-WITH-OVERLAY", "Entering incognito mode...")
                // Hides the hint text. It is posted 3000 ms after each counting tap and cancelled
                // by the next tap, so the hint stays up until 3 s pass with no tap.
                val runnable = Runnable {
                    binding.spyOverlayText.visibility = View.INVISIBLE
                    binding.spyOverlayText.text = ""
                }
                binding.spyOverlay.visibility = View.VISIBLE
                clickCounter.reset()
                // Exits once doClick reaches 0, which takes five further taps within 3 s of the
                // first click. If the 3 s pass first, the next tap starts a new count at 5.
                binding.spyOverlay.onClick {
                    val idx = clickCounter.doClick()
                    binding.spyOverlay.removeCallbacks(runnable)
                    if (idx > 0) {
                        binding.spyOverlayText.visibility = View.VISIBLE
                        binding.spyOverlayText.text = getString(R.string.advice_dismiss_overlay, idx)
                        // Dismiss message after some seconds
                        binding.spyOverlay.postDelayed(runnable, 3000)
                    } else {
                        Log.i("CAMERA-WITH-OVERLAY", "Exiting incognito mode")
                        binding.spyOverlay.visibility = View.INVISIBLE
                        binding.spyOverlayText.visibility = View.INVISIBLE
                        binding.spyOverlayText.text = ""
                    }
                }
                // This synthetic click is the first click of the series. It shows the hint with 5
                // at once.
                binding.spyOverlay.performClick()

            }

            override fun onCameraSwitch() {
                if (!cameraHelper.isRecording) { // Switching camera is disabled during recording
                    Log.i("CAMERA-WITH-OVERLAY", "Switching camera")
                    cameraHelper.switchCamera(setup?.cameraIds ?: emptyArray())
                    // The TextureView's surface already exists at this point, so the new camera is
                    // pointed at it here.
                    if (cameraHelper.camera != null) {
                        cameraHelper.camera?.setPreviewTexture(binding.overlayCameraview.textureView.surfaceTexture)
                    }
                    initCameraView()
                }
            }
        }
        binding.overlayCameraview.setMode(0)
    }

    override fun onCameraReady() {}

    private fun updateRotation() {
        // Skipped while recording because the orientation is locked. Also skipped when no camera
        // is open.
        if (!cameraHelper.isRecording && cameraHelper.camera != null) {
            Log.i("CAMERA-WITH-OVERLAY", "Change rotation")
            Utils.updateCameraDisplayOrientation(cameraHelper.camera, this)
            cameraHelper.updateTextureViewAspectRatio(binding.overlayCameraview.textureView)
            checkValidScreenRotation()
        }
    }

    private fun checkValidScreenRotation() {
        // Example: ROTATION_90 with setup orientation 2 gives mode 2, and portrait with
        // orientation 1 gives mode 3. Every other known case gives mode 0. A null setup
        // orientation matches no branch and leaves the mode unchanged.
        when (Utils.getCurrentScreenRotation(this)) {
            Surface.ROTATION_90, Surface.ROTATION_270 -> {
                // Horizontal screen orientation
                when (setup?.orientation) {
                    1 -> {
                        binding.overlayCameraview.setMode(0)
                    }
                    2 -> {
                        binding.overlayCameraview.setMode(2)
                    }
                    0 -> {
                        binding.overlayCameraview.setMode(0)
                    }
                }
            }
            else -> {
                // Vertical screen orientation
                when (setup?.orientation) {
                    1 -> {
                        binding.overlayCameraview.setMode(3)
                    }
                    2 -> {
                        binding.overlayCameraview.setMode(0)
                    }
                    0 -> {
                        binding.overlayCameraview.setMode(0)
                    }
                }
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        updateRotation()
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        // Attaches the surface as the preview target, starts the preview and corrects the display
        // orientation. The mode and aspect ratio are recomputed only when not recording.
        if (cameraHelper.camera != null) {
            cameraHelper.camera?.setPreviewTexture(surface)
            cameraHelper.startLivePreview()
            Utils.updateCameraDisplayOrientation(cameraHelper.camera, this)
            if (!cameraHelper.isRecording) {
                checkValidScreenRotation()
                updateRotation()
            }
        }
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) { /** not used */ }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean { return true }

    /**
     * Every error closes the activity, whether or not it is fatal.
     */
    override fun onError(message: String, fatal: Boolean) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
        finish()
    }

    override fun onTimeExceeded(length: Long) {
        Toast.makeText(this,
            getString(R.string.tplt_video_recording_exceeded, length),
            Toast.LENGTH_LONG).show()
        // Posted so that the timer colour change runs on the view's UI thread.
        binding.overlayCameraview.post {
            binding.overlayCameraview.timer.setTextColor(Color.RED)
        }
    }

    /**
     * Repeats the checkValidScreenRotation rules using the activity orientation constants. Other
     * constants leave the mode as it is.
     */
    override fun onOrientationChange(newOrientation: Int) {
        if (!cameraHelper.isRecording) {
            when (newOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> { //Portrait, portrait reverse
                    if (setup?.orientation == 1) {
                        binding.overlayCameraview.setMode(3)
                    } else {
                        binding.overlayCameraview.setMode(0)
                    }
                }
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> { //Landscape, Landscape reverse
                    if (setup?.orientation == 2) {
                        binding.overlayCameraview.setMode(2)
                    } else {
                        binding.overlayCameraview.setMode(0)
                    }
                }
            }
            // Turns the spy hint so it reads upright. Landscape gives 270°, reverse landscape 90°,
            // reverse portrait 180°, and anything else 0°.
            binding.spyOverlayText.rotation = when (newOrientation) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> 270F
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> 90F
                ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT -> 180F
                else -> 0F
            }
        }
    }

    fun startRecording() {
        // The orientation is locked before recording begins, so the rotation handlers skip their
        // work until the activity ends.
        Utils.lockOrientation(this)
        binding.overlayCameraview.startTimer()
        cameraHelper.startRecording(setup?.uri?.path, setup?.resolution ?: 0)
    }

    override fun onRecordingStarted() {}


    /**
     * Counts down taps within a 3000 ms window that starts at the first click. firstClickTime is
     * not moved by later clicks. After reset, firstClickTime is 0, so the next doClick always
     * starts a new window and returns 5. Clicks inside the window return 4, 3, 2, 1 and then 0.
     */
    class ClickCounter {
        private var firstClickTime: Long = 0
        private val MAX_CLICKS = 5
        private val TIMEOUT = 3000  // 3 seconds in milliseconds
        private var remainingClicks = MAX_CLICKS

        fun doClick(): Int {
            val currentTime = System.currentTimeMillis()
            if (currentTime - firstClickTime > TIMEOUT) {
                reset()
                firstClickTime = currentTime
            } else {
                remainingClicks--
            }
            return remainingClicks
        }

        fun reset() {
            remainingClicks = MAX_CLICKS
            firstClickTime = 0
        }
    }

    companion object {
        private const val ARGS_RECORDER_SETUP: String = "recorder_setup"
        /**
         * Wraps the setup in a Bundle under ARGS_RECORDER_SETUP and puts that Bundle under the
         * same key. The setup property unwraps it the same way.
         */
        fun buildIntent(applicationContext: Context, setup: VideoRecorderSetup): Intent {
            return Intent(applicationContext, VideoRecorderOverlayActivity::class.java).apply {
                val bundle = Bundle().also {
                    it.putParcelable(ARGS_RECORDER_SETUP, setup)
                }
                putExtra(ARGS_RECORDER_SETUP, bundle)
            }
        }
    }
}
