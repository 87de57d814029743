/*
 * Records video with the legacy camera from a started service whose CameraView lives in an
 * overlay window, so a recording can go on while the host activity is away. The host shows and
 * hides the view and listens through LISTENER. Hiding the view while not recording ends the
 * service. Recording runs in the foreground with an ongoing notification; the stop button ends
 * it, tells the listener and stops the service. INSTANCE is the live service, or null.
 */
package cc.spds.circovideorecorder.camera

import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.Build
import android.os.IBinder
import android.view.TextureView
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.core.app.NotificationCompat
import cc.spds.CameraHelper
import cc.spds.NotificationChannelsManager
import cc.spds.Utils
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup

class VideoRecorderService : Service(), CameraHelper.Listener, CameraView.Listener, TextureView.SurfaceTextureListener {

    companion object {
        private const val NOTIFICATION_ID = 476
        private const val ARGS_RECORDER_SETUP = "recorder_setup"
        private const val ARGS_CALLBACK_INTENT = "callback_intent"

        var INSTANCE: VideoRecorderService? = null
        var LISTENER: Listener? = null

        fun buildIntent(applicationContext: Context, setup: VideoRecorderSetup?, callbackIntent: Intent?): Intent =
            Intent(applicationContext, VideoRecorderService::class.java)
                .putExtra(ARGS_RECORDER_SETUP, setup)
                .putExtra(ARGS_CALLBACK_INTENT, callbackIntent)
    }

    private var setup: VideoRecorderSetup? = null
    private val cameraHelper by lazy { CameraHelper(this, this) }
    private lateinit var cameraView: CameraView
    private val windowManager by lazy { getSystemService(Context.WINDOW_SERVICE) as WindowManager }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
        cameraHelper.initCamera()
        cameraView = CameraView(this)
        cameraView.listener = this
        cameraView.hasFlash = Utils.cameraHasFlash(this, cameraHelper.camera)
        cameraView.textureView.surfaceTextureListener = this
        @Suppress("DEPRECATION")
        val type = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
        else WindowManager.LayoutParams.TYPE_PHONE
        windowManager.addView(cameraView, WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
            type, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, PixelFormat.TRANSLUCENT))
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getParcelableExtra<VideoRecorderSetup>(ARGS_RECORDER_SETUP)?.let { setup = it }
        cameraView.allowSpyMode = setup?.isSpy ?: false
        cameraView.setupSwitchCameraButton(setup?.cameraIds?.size ?: 1, cameraHelper.isCurrentCameraBackFacing())
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        if (cameraHelper.isRecording) cameraHelper.stopRecording()
        windowManager.removeView(cameraView)
        cameraHelper.release()
        INSTANCE = null
        super.onDestroy()
    }

    fun showCameraView() {
        cameraView.visibility = View.VISIBLE
    }

    fun hideCameraView() {
        cameraView.visibility = View.GONE
        if (!cameraHelper.isRecording) stopSelf()
    }

    override fun onStartRecording() {
        val setup = setup ?: return
        cameraView.setMode(CameraView.MODE_LOADING)
        cameraHelper.startRecording(setup.uri.path, setup.resolution)
    }

    override fun onRecordingStarted() {
        cameraView.setMode(CameraView.MODE_RECORDING)
        cameraView.startTimer()
        startForeground(NOTIFICATION_ID, NotificationCompat.Builder(this,
            NotificationChannelsManager.getChannelId(applicationContext, "CHANNEL_RECORDING_VIDEO"))
            .setSmallIcon(R.drawable.ic_video)
            .setContentTitle(getString(R.string.notification_video_recording))
            .setOngoing(true)
            .build())
        LISTENER?.onStartRecording()
    }

    override fun onStopRecording() {
        cameraHelper.stopRecording()
        cameraView.stopTimer()
        stopForeground(true)
        LISTENER?.onStopRecording()
        stopSelf()
    }

    override fun onBackPressed() {
        LISTENER?.onCameraViewBackPressed()
    }

    override fun onCameraSwitch() {
        if (cameraHelper.isRecording) return
        cameraHelper.switchCamera(setup?.cameraIds ?: emptyArray())
        cameraHelper.camera?.setPreviewTexture(cameraView.textureView.surfaceTexture)
        cameraHelper.startLivePreview()
    }

    override fun onSpyMode(enabled: Boolean) {}

    override fun onFlash(enabled: Boolean) = cameraHelper.turnFlash(enabled)

    override fun checkFlashSupport(enabled: Boolean) = cameraHelper.checkFlashSupport(enabled)

    override fun onCameraReady() {}

    override fun onOrientationChange(newOrientation: Int) {}

    override fun onError(message: String, fatal: Boolean) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
        if (fatal) stopSelf()
    }

    override fun onTimeExceeded(length: Long) {
        cameraView.post { Toast.makeText(this, getString(R.string.tplt_video_recording_exceeded, length), Toast.LENGTH_LONG).show() }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        cameraHelper.camera?.setPreviewTexture(surface)
        cameraHelper.startLivePreview()
        cameraHelper.updateTextureViewAspectRatio(cameraView.textureView)
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) {
        cameraHelper.updateTextureViewAspectRatio(cameraView.textureView)
    }

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * What the host activity hears: the camera view's back button and the start and the end of a
     * recording.
     */
    interface Listener {
        fun onCameraViewBackPressed()
        fun onStartRecording()
        fun onStopRecording()
    }
}
