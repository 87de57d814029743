/*
 * Hosts the recorder as a black full-screen activity, while the camera view itself belongs to
 * VideoRecorderService. Each onResume starts and binds the service, shows its camera view and
 * registers this activity as the service's listener; onPause undoes those steps in reverse order.
 * The service reports back through the Listener callbacks. Recording start locks the orientation,
 * and recording stop sets RESULT_OK and then either launches the caller's callback intent or backs
 * out.
 */
package cc.spds.circovideorecorder.camera

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cc.spds.Utils
import cc.spds.circovideorecorder.VideoRecorderSetup
import org.jetbrains.anko.backgroundColor

class VideoRecorderActivity : AppCompatActivity(), ServiceConnection, VideoRecorderService.Listener {

    companion object {
        private const val ARGS_RECORDER_SETUP = "recorder_setup"
        private const val ARGS_CALLBACK_INTENT = "callback_intent"

        /**
         * Puts the setup inside a nested Bundle under ARGS_RECORDER_SETUP, and serviceIntent
         * unwraps it with the same key. A null intent leaves the callback extra null.
         */
        fun buildIntent(
            applicationContext: Context,
            setup: VideoRecorderSetup,
            intent: Intent?
        ): Intent =
            Intent(applicationContext, VideoRecorderActivity::class.java)
                .apply {
                    putExtra(ARGS_CALLBACK_INTENT, intent)
                    putExtra(ARGS_RECORDER_SETUP, Bundle().apply {
                        putParcelable(ARGS_RECORDER_SETUP, setup)
                    })
                }
    }

    private val serviceIntent by lazy {

        VideoRecorderService.buildIntent(
            applicationContext,
            intent.getBundleExtra(ARGS_RECORDER_SETUP)?.getParcelable<VideoRecorderSetup>(ARGS_RECORDER_SETUP),
            callbackIntent
        )
    }

    private val callbackIntent by lazy {
        intent.extras?.getParcelable<Intent>(ARGS_CALLBACK_INTENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelled is the default result, so every exit other than onStopRecording reports
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Toast.makeText(this, "Android Oreo and up not supported", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        Utils.setFullScreen(this)
        Utils.setRotationAnimation(this)
        View(this).also {
            it.backgroundColor = Color.BLACK
            setContentView(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // The service is started before it is bound, so it keeps running after unbindService in
        // onPause.
        applicationContext.startService(serviceIntent)
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE)

        VideoRecorderService.INSTANCE?.showCameraView()
        VideoRecorderService.LISTENER = this
    }

    override fun onPause() {
        // The listener is cleared first so that no callback reaches this activity while it is
        // paused.
        VideoRecorderService.LISTENER = null
        VideoRecorderService.INSTANCE?.hideCameraView()

        unbindService(this)

        super.onPause()
    }

    override fun onCameraViewBackPressed() {
        super.onBackPressed()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {

    }

    override fun onServiceDisconnected(name: ComponentName?) {

    }

    override fun onStopRecording() {
        setResult(Activity.RESULT_OK)
        // Adding NEW_TASK and CLEAR_TASK makes the callback activity replace the whole current
        // task, this activity included.
        if (callbackIntent != null) {
            callbackIntent!!.flags =
                callbackIntent!!.flags or (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(callbackIntent)
        } else {
            super.onBackPressed()
        }
    }

    override fun onStartRecording() {
        Utils.lockOrientation(this)
    }
}
