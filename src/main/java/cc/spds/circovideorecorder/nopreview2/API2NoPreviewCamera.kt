/*
 * Runs a recording screen with no camera preview that drives a background recording service. On
 * start it checks runtime permissions, then starts and binds the service with the setup and camera
 * id taken from the launch intent. The bound binder is used directly as the recorder, and the
 * screen registers itself as its listener. Recorder callbacks and button handlers all go through
 * setMode, which switches the views between initializing, ready and recording and runs a timer
 * while recording. The chosen lens facing and a one-time help flag persist in shared preferences,
 * and the result stays cancelled unless the recorder reports the end of a recording.
 */
package cc.spds.circovideorecorder.nopreview2

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowInsets
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cc.spds.circovideorecorder.ErrorDialog
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup
import cc.spds.circovideorecorder.databinding.Api2NopreviewBinding
import com.google.firebase.analytics.FirebaseAnalytics
import java.util.Locale
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Acts both as the service connection that receives the recorder binder and as the recorder's
 * listener, so one instance handles binding and recording events.
 */
class API2NoPreviewCamera: AppCompatActivity(), ServiceConnection, API2NoPreviewRecorder.Listener {
    /**
     * Both extras are written by buildIntent under the same keys; each is null when the activity
     * was started without it.
     */
    private val callbackIntent by lazy { intent.extras?.getParcelable<Intent?>(ARGS_CALLBACK_INTENT) }
    private val setup by lazy { intent.getParcelableExtra<VideoRecorderSetup?>(ARGS_RECORDER_SETUP) }
    private val fa by lazy { FirebaseAnalytics.getInstance(this) }
    private lateinit var binding: Api2NopreviewBinding
    /**
     * Holds the selected lens facing and the flag that the help overlay was shown; lazy because it
     * needs the activity context.
     */
    private val prefs: SharedPreferences by lazy {
        getSharedPreferences(PREFS_NAME_WITH_SPY_SUPPORT, MODE_PRIVATE)
    }

    /**
     * Defaults to the rear lens until onCreate loads the saved value.
     */
    private var currentFacing = CameraCharacteristics.LENS_FACING_BACK

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Set first so that any exit before onRecordEnd reports cancellation to a calling
        // activity.
        setResult(RESULT_CANCELED)

        binding = Api2NopreviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // From API 35 the window draws edge to edge, so the black band is made by padding the
        // decor view by the status-bar inset and painting its background, instead of setting a
        // status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
                val insets = windowInsets.getInsets(WindowInsets.Type.statusBars())
                view.setBackgroundColor(ContextCompat.getColor(this, R.color.black))
                view.setPadding(0, insets.top, 0, 0)
                windowInsets
            }
        } else {
            window.statusBarColor = ContextCompat.getColor(this, R.color.black)
        }

        // Hides all controls until the service is bound and the recorder's state is known.
        setMode(STATUS_INITIALIZING)

        // Both buttons do nothing while no recorder is bound; the view change comes back through
        // the listener callbacks, not from these handlers.
        binding.btnRecord.onClick { recorder?.startRecording(0) }
        binding.btnStop.onClick { recorder?.stopRecording() }
        // Sends the user to the home screen; recording continues because the service was started,
        // not only bound, and onStop leaves it running while recording.
        binding.btnSpy.onClick {
            val i = Intent(Intent.ACTION_MAIN)
            i.addCategory(Intent.CATEGORY_HOME)
            i.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(i)
        }

        binding.cameraSpyHelpOk.onClick {
            binding.cameraSpyHelp.visibility = View.GONE
        }

        binding.close.onClick {
            setResult(RESULT_CANCELED)
            finish()
        }

        // Restores the facing chosen in an earlier session so the indicator and initRecorder use
        // the same lens.
        currentFacing = prefs.getInt(PREFS_SELECTED_FACING, CameraCharacteristics.LENS_FACING_BACK)
        updateCameraIndicator(currentFacing)

        // Maps front to back and any other facing to front, then saves the choice.
        binding.btnCameraSwitch.onClick {
            currentFacing = if (currentFacing == CameraCharacteristics.LENS_FACING_FRONT) {
                CameraCharacteristics.LENS_FACING_BACK
            } else {
                CameraCharacteristics.LENS_FACING_FRONT
            }

            // Forza aggiornamento UI indipendentemente dallo stato del recorder
            setMode(STATUS_INITIALIZING)

            // Prova a fare lo switch live solo se il recorder esiste
            val targetId = findCameraByFacing(currentFacing)
            // The id falls back to the first id in the setup, then to an empty string, when no
            // lens of that facing exists. With no recorder bound, the new facing is only used when
            // initRecorder next builds the service intent.
            recorder?.switchCamera(targetId ?: setup?.cameraIds?.get(0) ?: "")

            prefs.edit().putInt(PREFS_SELECTED_FACING, currentFacing).apply()
            updateCameraIndicator(currentFacing)
        }

        // Blinking indicator: the interpolator returns 1 only for an input of exactly 1 and 0
        // otherwise, so alpha steps instead of fading, with a 250 ms offset and 125 ms phase,
        // repeating forever in reverse.
        val anim: Animation = AlphaAnimation(1f, 0f)
        with(anim) {
            duration = 125
            startOffset = 250
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
            interpolator = Interpolator { input: Float ->
                if (input == 1f) {
                    return@Interpolator 1f
                } else {
                    return@Interpolator 0f
                }
            }
        }
        // The animation is attached once here; setMode only toggles the view's visibility.
        binding.recordingIndicator.startAnimation(anim)
        binding.recordingIndicator.visibility = View.GONE
    }

    /**
     * Whites the active lens icon, dims the other with white66, and sets both the idle and
     * in-recording labels so they agree whichever mode is shown.
     */
    private fun updateCameraIndicator(facing: Int) {
        if (facing == CameraCharacteristics.LENS_FACING_FRONT) {
            // Front attivo → icona front bianca, rear grigia
            binding.icCameraFront.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
            binding.icCameraRear.setColorFilter(ContextCompat.getColor(this, R.color.white66), PorterDuff.Mode.SRC_IN)
            binding.cameraIndicator.setTextResource(R.string.camera_front_camera)
            binding.cameraIndicatorRecording.setTextResource(R.string.camera_using_front_camera)
        } else {
            // Rear attivo → icona rear bianca, front grigia
            binding.icCameraFront.setColorFilter(ContextCompat.getColor(this, R.color.white66), PorterDuff.Mode.SRC_IN)
            binding.icCameraRear.setColorFilter(ContextCompat.getColor(this, R.color.white), PorterDuff.Mode.SRC_IN)
            binding.cameraIndicator.setTextResource(R.string.camera_rear_camera)
            binding.cameraIndicatorRecording.setTextResource(R.string.camera_using_rear_camera)
        }
    }

    /**
     * Set only in setupRecorder and cleared on disconnect; every use is null-safe because buttons
     * and callbacks can run before binding completes.
     */
    private var recorder: API2NoPreviewRecorder? = null

    /**
     * Returns the first camera id whose LENS_FACING matches, or null when none does, e.g. asking
     * for front on a device with only a rear camera.
     */
    private fun findCameraByFacing(facing: Int): String? {
        val manager = getSystemService(Context.CAMERA_SERVICE) as android.hardware.camera2.CameraManager
        return manager.cameraIdList.firstOrNull { cameraId ->
            val chars = manager.getCameraCharacteristics(cameraId)
            chars.get(android.hardware.camera2.CameraCharacteristics.LENS_FACING) == facing
        }
    }

    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Re-posts itself every 10 ms on the main thread until stopTimer removes it; the label changes
     * only once the recorder reports a positive start time.
     */
    private val timerRunnable: Runnable = object : Runnable {
        override fun run() {
            if ((recorder?.startRecordingTime ?: 0L) > 0) {
                val millisFromStart = System.currentTimeMillis().minus(recorder?.startRecordingTime!!)
                binding.timer.text = formatTimer(millisFromStart)
            }
            timerHandler.postDelayed(this, 10)
        }
    }

    /**
     * Permissions are rechecked on every start, since they can be revoked while the activity is
     * stopped; the recorder is initialised only when all are granted.
     */
    override fun onStart() {
        super.onStart()
        getDeniedPermissions().let { deniedPermissions ->
            if (deniedPermissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(
                    this,
                    deniedPermissions.toTypedArray(),
                    REQUEST_PERMISSIONS
                )
            } else {
                initRecorder()
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Decides from the current permission state rather than grantResults, so the outcome
        // matches what getDeniedPermissions reports.
        if (requestCode == REQUEST_PERMISSIONS) {
            val deniedPermissions = getDeniedPermissions()
            if (deniedPermissions.isNotEmpty()) {
                ErrorDialog.newInstance(getString(R.string.request_permission_denied))
                    .show(fragmentManager, FRAGMENT_DIALOG)
            } else {
                initRecorder()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Unbinding throws IllegalArgumentException when the service was never bound, for example
     * after permissions were denied; this is logged and ignored.
     */
    override fun onStop() {
        super.onStop()
        try {
            unbindService(this)
        } catch (e: IllegalArgumentException) {
            Log.e(this.javaClass.canonicalName, "error unbinding service", e)
        }

        // A running recording keeps the started service alive after unbinding; otherwise the
        // service is stopped so it does not linger.
        if (recorder?.isRecording() == true) {
            fa.logEvent("video_onstop_recording", null)
        } else {
            stopService(Intent(this, VideoRecorder2NoPreviewService::class.java))
            recorder = null
        }
        stopTimer()
    }

    /**
     * Starts the service before binding it, so it outlives the unbind in onStop. A recorder still
     * bound from an earlier start is reused and only re-attached.
     */
    private fun initRecorder() {
        if (null == recorder) {
            val setup = intent.getParcelableExtra<VideoRecorderSetup>(ARGS_RECORDER_SETUP)
            // Trova la telecamera corretta della facing salvata
            val targetCameraId = findCameraByFacing(currentFacing)
            val serviceIntent = VideoRecorder2NoPreviewService.buildIntent(
                applicationContext,
                setup,
                targetCameraId ?: setup?.cameraIds?.get(0) ?: "",
                callbackIntent
            )
            applicationContext.startService(serviceIntent)
            bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)
            setMode(STATUS_INITIALIZING)
        } else {
            setupRecorder(recorder!!)
        }
    }

    /**
     * Dropping the reference makes the buttons and timer ignore the recorder until a new binding
     * arrives.
     */
    override fun onServiceDisconnected(name: ComponentName?) {
        recorder = null
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // ServiceConnection passes binders as IBinder objects
        // unless they come from an internal process ¯\_(ツ)_/¯
        service?.let { setupRecorder(it as API2NoPreviewRecorder) }
    }

    /**
     * Restores the ready or recording view from the recorder's own state; does nothing while no
     * recorder is bound.
     */
    override fun onInit() {
        recorder?.let {
            if(it.isRecording()) {
                setMode(STATUS_RECORDING)
            } else {
                setMode(STATUS_RECORDER_READY)
            }
        }
    }

    override fun onStartRecording() {
        setMode(STATUS_RECORDING)
    }

    /**
     * Calls the superclass onBackPressed directly, so the guard in this class's override, which
     * blocks back while recording, is skipped.
     */
    override fun onRecordEnd() {
        setResult(RESULT_OK)
        if(callingActivity != null) finish()
        else super.onBackPressed()
    }

    /**
     * Whatever the message, acknowledging the dialog finishes the activity.
     */
    override fun onError(message: String, fatal: Boolean) {
        val dialog = AlertDialog.Builder(this)
        with(dialog) {
            setTitle(R.string.err)
            setMessage(message)
            setPositiveButton(R.string.btn_ok) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            create().show()
        }
    }

    /**
     * Back is ignored while recording, so the user has to stop first or leave with the spy button.
     */
    override fun onBackPressed() {
        if(recorder?.isRecording()==true)
            return
        super.onBackPressed()
    }

    /**
     * Registers the listener before storing the recorder, then shows the state the service is
     * already in; isRecording true here means the service was recording before this binding, which
     * the analytics event marks.
     */
    private fun setupRecorder(aRecorder: API2NoPreviewRecorder) {
        aRecorder.listener = this
        recorder = aRecorder

        if(recorder?.isRecording() == true) {
            setMode(STATUS_RECORDING)
            fa.logEvent("video_onstart_recording", null)
        } else {
            setMode(STATUS_RECORDER_READY)
        }
    }
    
    /**
     * Removing first keeps a single chain of timer posts; otherwise each call would add another 10
     * ms loop.
     */
    private fun startTimer() {
        stopTimer()
        timerHandler.post(timerRunnable)
    }

    private fun stopTimer() {
        timerHandler.removeCallbacks(timerRunnable)
    }

    /**
     * Listener callbacks may arrive off the main thread, so the call is re-posted to the UI thread
     * before views are touched. The timer is stopped on every change and restarted only for
     * recording; any other mode, such as STATUS_INITIALIZING, hides all controls.
     */
    private fun setMode(mode: Int) {
        if(Looper.getMainLooper().thread.id != Thread.currentThread().id) {
            runOnUiThread { setMode(mode) }
            return
        }
        stopTimer()
        when(mode) {
            STATUS_RECORDING -> {
                startTimer()
                binding.recordingIndicator.visibility = View.VISIBLE
                binding.timer.visibility = View.VISIBLE
                binding.cameraIndicatorRecording.visibility = View.VISIBLE
                binding.spyContainer.visibility = View.VISIBLE
                binding.cameraSelectorContainer.visibility = View.INVISIBLE
                binding.btnRecord.visibility = View.INVISIBLE
                binding.btnStop.visibility = View.VISIBLE
                binding.blackScreenRationale.visibility = View.GONE
                // video_onstart_recording is logged once useful, i.e. is recorder is not null, not here

                showSpyHelp()
            }
            STATUS_RECORDER_READY -> {
                binding.recordingIndicator.visibility = View.GONE
                binding.timer.visibility = View.VISIBLE
                binding.cameraIndicatorRecording.visibility = View.INVISIBLE
                binding.spyContainer.visibility = View.INVISIBLE
                binding.cameraSelectorContainer.visibility = View.VISIBLE
                binding.btnRecord.visibility = View.VISIBLE
                binding.btnStop.visibility = View.INVISIBLE
                binding.blackScreenRationale.visibility = View.VISIBLE
                binding.cameraSpyHelp.visibility = View.INVISIBLE
            }
            else -> {
                binding.recordingIndicator.visibility = View.GONE
                binding.timer.visibility = View.INVISIBLE
                binding.cameraIndicatorRecording.visibility = View.INVISIBLE
                binding.spyContainer.visibility = View.INVISIBLE
                binding.cameraSelectorContainer.visibility = View.INVISIBLE
                binding.btnRecord.visibility = View.INVISIBLE
                binding.btnStop.visibility = View.INVISIBLE
                binding.blackScreenRationale.visibility = View.GONE
                binding.cameraSpyHelp.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Shows the help overlay only the first time recording mode is entered; the flag is saved at
     * once, so it stays hidden on later recordings even if never dismissed.
     */
    private fun showSpyHelp() {
        val hasShownHelp = prefs.getBoolean(PREFS_SHOWN_SPY_HELP, false)
        if(!hasShownHelp) {
            binding.cameraSpyHelp.visibility = View.VISIBLE
            prefs?.edit()?.putBoolean(PREFS_SHOWN_SPY_HELP, true)?.apply()
        }
    }

    /**
     * API 33 replaced broad storage access with per-media read permissions, hence two lists; the
     * result holds only permissions not yet granted and is empty when all are.
     */
    private fun getDeniedPermissions(): List<String> {
        val requiredPermissions = if(Build.VERSION.SDK_INT >= 33) REQUIRED_PERMISSIONS
        else REQUIRED_PERMISSIONS_OLD_ANDROID
        return requiredPermissions.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
    }

    /**
     * Minutes and hours are whole totals wrapped with rem. For 3,725,500 ms: hours 1, minutes 62
     * becomes 2, seconds 3725 becomes 5, millis 500, giving 01:02:05.500. Under an hour the hour
     * part is omitted, so 65,250 ms gives 01:05.250.
     */
    private fun formatTimer(millis: Long): String {
        val result = StringBuilder()
        val milliSeconds = millis.rem(1_000)
        val seconds = millis.div(1_000)
        val minutes = if (millis >= 60_000) millis.div(60_000) else 0
        val hours = if (millis >= 3_600_000) millis.div(3_600_000) else 0

        if (hours > 0) {
            result.append(String.format(Locale.getDefault(),"%02d:", hours))
        }
        result.append(String.format(Locale.getDefault(),"%02d:%02d.%03d", minutes.rem(60), seconds.rem(60), milliSeconds))
        return result.toString()
    }

    companion object {
        private const val REQUEST_PERMISSIONS = 1
        private val REQUIRED_PERMISSIONS_OLD_ANDROID = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        private val REQUIRED_PERMISSIONS = arrayOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO
        )
        private const val FRAGMENT_DIALOG = "FRAGMENT_DIALOG"
        private const val ARGS_CALLBACK_INTENT = "callback_intent"
        private const val ARGS_RECORDER_SETUP = "recorder_setup"
        private const val PREFS_NAME_WITH_SPY_SUPPORT = "videoRecorderCamera1WithSpySupport"
        private const val PREFS_SHOWN_SPY_HELP = "shown_spy_help"
        private const val PREFS_SELECTED_FACING = "API2NoPreviewCamera_SELECTED_FACING"

        /**
         * Mode values for setMode; only the ready and recording values have their own branch.
         */
        private const val STATUS_RECORDER_READY = 0
        private const val STATUS_RECORDING = 1
        private const val STATUS_INITIALIZING = 4

        /**
         * Builds the launch intent whose extras are read back by the lazy properties and
         * initRecorder.
         */
        fun buildIntent(applicationContext: Context, setup: VideoRecorderSetup, callbackIntent: Intent?): Intent {
            return Intent(applicationContext, API2NoPreviewCamera::class.java)
                .putExtra(ARGS_CALLBACK_INTENT, callbackIntent)
                .putExtra(ARGS_RECORDER_SETUP, setup)
        }
    }
}
