/*
 * Hosts a full-screen camera preview and records one video with spy mode turned off, using a
 * VideoRecorderSetup passed in through its intent. CameraHelper opens the camera in onCreate, and
 * the TextureView callback attaches the preview once its surface exists. The CameraView listener
 * turns button presses into helper calls. Rotation, surface-size and orientation events all set
 * the view's mode from setup.orientation, but only while no recording is running. The result
 * starts as cancelled and becomes OK once recording begins, and pausing always stops the recording
 * and finishes the activity.
 */
package cc.spds.circovideorecorder.nospycamera

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT
import android.graphics.Color
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.Surface
import android.view.TextureView
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cc.spds.CameraHelper
import cc.spds.Utils
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup
import cc.spds.circovideorecorder.camera.CameraView
import cc.spds.circovideorecorder.databinding.ActivityNospyBinding

class VideoRecorderNoSpyActivity : AppCompatActivity(), TextureView.SurfaceTextureListener, CameraHelper.Listener {
    companion object {
        const val ARGS_SPY_DEACTIVATION_MODE = "spy_deactivation_mode"
        private const val ARGS_RECORDER_SETUP = "recorder_setup"
        /**
         * The setup is wrapped in its own Bundle under the same key, so the setup property must
         * unwrap the bundle extra before reading the parcelable.
         */
        fun buildIntent(applicationContext: Context, setup: VideoRecorderSetup): Intent {
            val intent = Intent(applicationContext, VideoRecorderNoSpyActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(ARGS_RECORDER_SETUP, setup)
            intent.putExtra(ARGS_RECORDER_SETUP, bundle)
            return intent
        }
    }

    private lateinit var binding: ActivityNospyBinding
    /**
     * Starts a background HandlerThread on first use, so onStartRecording can wait a second
     * without blocking the UI thread.
     */
    private var handlerThread: HandlerThread? = null
    private val handler by lazy { HandlerThread("Camera1NoSpy").let { it.start(); handlerThread = it; Handler(it.looper) } }
    private var cameraView: CameraView? = null
    private val cameraHelper by lazy { CameraHelper(this, this) }
    /**
     * Null when the intent lacks the bundle or parcelable, so callers fall back to resolution 0,
     * an empty camera id array or a null path.
     */
    private val setup by lazy { intent?.getBundleExtra(ARGS_RECORDER_SETUP)?.getParcelable<VideoRecorderSetup>(ARGS_RECORDER_SETUP) }
    /**
     * Defaults to 1 when the caller did not put this extra.
     */
    private val spyDeactivationMode by lazy { intent.getIntExtra(ARGS_SPY_DEACTIVATION_MODE, 1) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNospyBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Any exit before recording starts reports cancellation, and onStartRecording later
        // replaces this with RESULT_OK.
        setResult(Activity.RESULT_CANCELED)

        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        Utils.setFullScreen(this)
        Utils.setRotationAnimation(this)

        // The camera must be initialised before initCameraView, which reads cameraHelper.camera to
        // detect flash and facing.
        cameraHelper.startOrientationListener()
        cameraHelper.initCamera()
        initCameraView()
    }

    override fun onDestroy() {
        super.onDestroy()
        cameraHelper.stopOrientationListener()
        handlerThread?.quitSafely()
    }

    override fun onPause() {
        // Exceptions from stopping are swallowed, so finish is always reached and the activity
        // never outlives a pause.
        try {
            cameraHelper.stopRecording()
        } catch (e: Exception) {
        }
        finish()
        super.onPause()
    }

    /**
     * Also re-run after a camera switch, where it refreshes flash and switch-button state for the
     * new camera and registers the listener again.
     */
    private fun initCameraView() {
        binding.nospyCameraview.setSpyModeDeactivationMode(spyDeactivationMode)
        binding.nospyCameraview.hasFlash = Utils.cameraHasFlash(this, cameraHelper.camera)
        binding.nospyCameraview.setupSwitchCameraButton(Camera.getNumberOfCameras(), cameraHelper.isCurrentCameraBackFacing())
        binding.nospyCameraview.setMode(0)
        binding.nospyCameraview.allowSpyMode = false
        // Registering here means onSurfaceTextureAvailable attaches the preview once the texture
        // is ready.
        binding.nospyCameraview.textureView.surfaceTextureListener = this

        binding.nospyCameraview.listener = object : CameraView.Listener {
            override fun onBackPressed() {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
            override fun onFlash(enabled: Boolean) { cameraHelper.turnFlash(enabled) }
            override fun checkFlashSupport(enabled: Boolean) = cameraHelper.checkFlashSupport(enabled)

            override fun onStartRecording() {
                binding.nospyCameraview.setMode(4)
                (this@VideoRecorderNoSpyActivity).startRecording()
                setResult(Activity.RESULT_OK)
                val activity = this@VideoRecorderNoSpyActivity
                // The one-second sleep runs on the background looper, and the mode change is
                // posted back to the view so it runs on the UI thread.
                handler.post { Thread.sleep(1_000); activity.binding.nospyCameraview.post { activity.binding.nospyCameraview.setMode(1) } }
            }
            override fun onStopRecording() { this@VideoRecorderNoSpyActivity.onBackPressed() }
            override fun onCameraSwitch() {
                // Switching is ignored during recording, so the running recorder keeps its camera.
                if (!cameraHelper.isRecording) {
                    cameraHelper.switchCamera(setup?.cameraIds ?: arrayOf())
                    if (cameraHelper.camera != null) {
                        cameraHelper.setPreviewSize(setup?.resolution ?: 0)
                        // The preview is bound to the existing texture directly, because
                        // onSurfaceTextureAvailable does not fire again for a surface that is
                        // already live.
                        cameraHelper.camera?.setPreviewTexture(binding.nospyCameraview.textureView.surfaceTexture)
                    }
                    initCameraView()
                }
            }
            override fun onSpyMode(enabled: Boolean) {}
        }

        binding.nospyCameraview.setMode(0)
    }

    private fun updateRotation() {
        // Skipped while recording, after startRecording has locked the orientation.
        if (!cameraHelper.isRecording && cameraHelper.camera != null) {
            Utils.updateCameraDisplayOrientation(cameraHelper.camera, this)
            cameraHelper.updateTextureViewAspectRatio(binding.nospyCameraview.textureView)
            checkValidScreenRotation()
        }
    }

    /**
     * For example, setup.orientation 1 with the display at ROTATION_180 gives mode 3, while
     * ROTATION_90 gives mode 0. A null setup or an unlisted value leaves the mode unchanged.
     */
    private fun checkValidScreenRotation() {
        val display = Utils.getCurrentScreenRotation(this)
        when (setup?.orientation) {
            0 -> {
                binding.nospyCameraview.setMode(0)
            }
            1 -> {
                if (display == Surface.ROTATION_0 || display == Surface.ROTATION_180) binding.nospyCameraview.setMode(3)
                else binding.nospyCameraview.setMode(0)
            }
            2 -> {
                if (display == Surface.ROTATION_90 || display == Surface.ROTATION_270) binding.nospyCameraview.setMode(2)
                else binding.nospyCameraview.setMode(0)
            }
        }
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) { updateRotation() }
    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}

    /**
     * Preview size and aspect ratio are applied before the texture is attached and the preview is
     * started. Nothing happens if initCamera produced no camera.
     */
    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        if (cameraHelper.camera != null) {
            cameraHelper.setPreviewSize(setup?.resolution ?: 0)
            cameraHelper.setAspectRatio(binding.nospyCameraview.textureView, setup?.resolution ?: 0, width, height)
            cameraHelper.camera?.setPreviewTexture(surface)
            cameraHelper.startLivePreview()
            Utils.updateCameraDisplayOrientation(cameraHelper.camera, this)
            if (!cameraHelper.isRecording) { checkValidScreenRotation(); updateRotation() }
        }
    }

    /**
     * Returning true lets TextureView release the SurfaceTexture; the camera was released in
     * onPause.
     */
    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture) = true

    override fun onError(message: String, fatal: Boolean) {
        val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
        toast.show()
        finish()
    }

    /**
     * The timer start is delayed one second on the main looper, matching the one-second wait
     * before setMode(1).
     */
    override fun onRecordingStarted() { Handler(Looper.getMainLooper()).postDelayed({ binding.nospyCameraview.startTimer() }, 1_000) }
    override fun onTimeExceeded(length: Long) {
        Toast.makeText(this, getString(R.string.tplt_video_recording_exceeded, length), Toast.LENGTH_LONG).show()
        val activity = this
        // Posting to the view ensures the colour change runs on the UI thread whichever thread
        // reported the overrun.
        binding.nospyCameraview.post { activity.binding.nospyCameraview.timer.setTextColor(Color.RED) }
    }

    fun startRecording() {
        // The orientation is locked before recording begins, so the screen cannot rotate
        // mid-recording.
        Utils.lockOrientation(this)
        cameraHelper.startRecording(setup?.uri?.path, setup?.resolution ?: 0)
    }

    /**
     * Mirrors checkValidScreenRotation but works from activity orientation constants, for example
     * portrait with setup.orientation 1 gives mode 3 and landscape with 2 gives mode 2.
     */
    override fun onOrientationChange(newOrientation: Int) {
        if (!cameraHelper.isRecording) when (newOrientation) {
            SCREEN_ORIENTATION_PORTRAIT, SCREEN_ORIENTATION_REVERSE_PORTRAIT -> {
                if (setup?.orientation == 1) binding.nospyCameraview.setMode(3)
                else binding.nospyCameraview.setMode(0)
            }
            SCREEN_ORIENTATION_LANDSCAPE, SCREEN_ORIENTATION_REVERSE_LANDSCAPE -> {
                if (setup?.orientation == 2) binding.nospyCameraview.setMode(2)
                else binding.nospyCameraview.setMode(0)
            }
        }
    }
    override fun onCameraReady() {}
}
