/*
 * Records video with the camera from a started service that shows no preview, driving CameraHelper
 * and passing its events on to the UI. onCreate opens the camera and the orientation listener.
 * onStartCommand stores the setup and the optional callback intent from the extras, and
 * startRecording must come after it because setup is lateinit. When CameraHelper reports that
 * recording has started, the service goes foreground with an ongoing notification and tells the
 * application if it implements VideoRecorderOberver. Other code reaches the live service through
 * the static INSTANCE and gets events through LISTENER; stop() clears both.
 */
package cc.spds.circovideorecorder.nopreview

import android.app.IntentService
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.util.Log
import android.widget.Toast

import androidx.core.app.NotificationCompat

import cc.spds.CameraHelper
import cc.spds.NotificationChannelsManager
import cc.spds.Utils
import cc.spds.VideoRecorderOberver
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup

import com.google.firebase.analytics.FirebaseAnalytics

import java.io.File

class VideoRecorderNoPreviewService : IntentService(VideoRecorderNoPreviewService::class.java.canonicalName),
    CameraHelper.Listener {


    /**
     * camera setup, read from the start intent extras
     */
    lateinit var setup: VideoRecorderSetup
    private var callbackIntent: Intent? = null

    private val fa by lazy { FirebaseAnalytics.getInstance(this) }
    /**
     * Created on first use with this service as both context and listener, so every CameraHelper
     * event arrives in the overrides below.
     */
    val cameraHelper by lazy { CameraHelper(this, this) }


    companion object {
        private const val TAG = "VideoRecorderNoPreview"
        private const val NOTIFICATION_ID = 475
        private const val ARGS_CALLBACK_INTENT = "callback_intent"

        /**
         * Set in onCreate and cleared in stop() and onDestroy, so it is non-null only while this
         * service is alive.
         */
        var INSTANCE: VideoRecorderNoPreviewService? = null

        /**
         * Receives the events forwarded from the CameraHelper callbacks; stop() sets it to null so
         * nothing is forwarded after shutdown.
         */
        var LISTENER: Listener? = null

        /**
         * setup may be null here, but onStartCommand throws when the setup extra is absent.
         */
        fun buildIntent(
            applicationContext: Context, setup: VideoRecorderSetup?,
            callbackIntent: Intent? = null
        ) = Intent(applicationContext, VideoRecorderNoPreviewService::class.java).also {
            it.putExtra("setup", setup)
            it.putExtra(ARGS_CALLBACK_INTENT, callbackIntent)
        }

    }

    /**
     * Empty because onStartCommand is overridden without calling super, so IntentService never
     * queues an intent for its worker thread.
     */
    override fun onHandleIntent(intent: Intent?) {

    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this

        //setup camera
        cameraHelper.initCamera()
        cameraHelper.startOrientationListener()
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        callbackIntent = intent?.extras?.getParcelable(ARGS_CALLBACK_INTENT)
        // A missing setup extra fails the start with IllegalArgumentException; START_NOT_STICKY
        // keeps the system from recreating a killed service with a null intent and no setup.
        setup = (intent?.extras?.getParcelable("setup") ?: throw IllegalArgumentException("setup extra is required"))
        return Service.START_NOT_STICKY
    }

    /**
     * Hiding the UI shuts the service down unless a recording is running, so a recording carries
     * on with the UI gone.
     */
    fun onUIShow(isShowing: Boolean) {
        if (!isShowing && !cameraHelper.isRecording) {
            stop()
        }
    }

    fun startRecording() {
        fa.logEvent("video_record_start", null)

        // set camera preview and start recording
        cameraHelper.camera?.setPreviewTexture(SurfaceTexture(123))
        // Records to the file path of setup.uri at setup.resolution, and throws if onStartCommand
        // has not yet set setup.
        cameraHelper.startRecording(setup.uri.path, setup.resolution)
    }

    override fun onCameraReady() {
        LISTENER?.onCameraReady()
    }

    override fun onRecordingStarted() {
        showNotification()

        LISTENER?.onStartRecording()
    }

    private fun showNotification() {
        val notificationBuilder =
            NotificationCompat.Builder(
                this,
                NotificationChannelsManager.getChannelId(applicationContext,
                    "CHANNEL_RECORDING_VIDEO")
            ).apply {
                setSmallIcon(R.drawable.ic_video)
                setContentTitle(getString(R.string.notification_video_recording))
                setContentText("")
                setOngoing(true)

            }

        // Create the pendingIntent
        PendingIntent.getActivity(
            this,
            0,
            packageManager.getLaunchIntentForPackage(application.packageName),
            PendingIntent.FLAG_UPDATE_CURRENT
        ).also { pendingIntent ->
            notificationBuilder.setContentIntent(pendingIntent)
        }

        // start notification
        startForeground(NOTIFICATION_ID, notificationBuilder.build())


        // Built from the same setup and callback intent, and passed to the application only when a
        // callback intent was given.
        val intent = API1NoPreviewCamera.buildIntent(this, setup, callbackIntent)

        // if callback set, call it
        applicationContext.let {
            val callbackIntent = callbackIntent
            if (it is VideoRecorderOberver && callbackIntent != null) {
                it.onRecordingStart(intent)
            }
        }
    }

    private fun removeNotification() {
        stopForeground(true)
        applicationContext.let {
            if (it is VideoRecorderOberver) {
                it.onRecordingStop()
            }
        }
    }

    /**
     * When recording, it logs the elapsed time since CameraHelper's start time, the file's current
     * size and its path, then stops the recorder. The notification removal, stopSelf and the
     * clearing of INSTANCE and LISTENER run even when nothing was recording.
     */
    fun stop() {
        if (cameraHelper.isRecording) {
            val videoFile = File(setup.uri.path!!)
            Bundle().apply {
                putLong(
                    "video_length",
                    System.currentTimeMillis() - cameraHelper.startRecordingTime!!
                )
                putLong("video_size", videoFile.length())
                putString("video_path", setup.uri.path!!)
                fa.logEvent("video_record_stop", this)
            }
            cameraHelper.stopRecording()
        }
        removeNotification()
        stopSelf()
        INSTANCE = null
        LISTENER = null
    }

    override fun onTimeExceeded(length: Long) {
        Toast.makeText(
            this,
            getString(R.string.tplt_video_recording_exceeded, length),
            Toast.LENGTH_LONG
        ).show()
        LISTENER?.onTimeExceeded(length)
    }

    override fun onOrientationChange(newOrientation: Int) {
        // if is recording, don't rotate Camera
        if (!cameraHelper.isRecording) {
            // forward the orientation change to the listener
            LISTENER?.onOrientationChange(newOrientation)
        }
    }

    override fun onError(message: String, fatal: Boolean) {
        Log.d(TAG, "Error: $message - Fatal:$fatal")

        Bundle().apply {
            putString("err_msg", message)
            putBoolean("err_fatal", fatal)
            fa.logEvent("video_error", this)
        }

        // A fatal error stops any recording and ends the service. The error notification below is
        // posted in both cases.
        if (fatal) {
            if (cameraHelper.isRecording) {
                stop()
            }
            stopSelf()
        }

        // Posted with NOTIFICATION_ID, the same id as the recording notification, so it replaces
        // that entry.
        val builder = NotificationCompat.Builder(
            this,
            NotificationChannelsManager.getChannelId(applicationContext,
                "CHANNEL_ERROR_RECORDING_VIDEO")
        )
            .setSmallIcon(R.drawable.ic_video)
            .setLargeIcon(Utils.getBitmap(this, R.drawable.ic_video))
            .setContentTitle(message)
            .setContentText("")
        // Get an instance of the NotificationManager service
        val notifyMgr = this.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Build the notification and issues it with notification manager.
        notifyMgr.notify(NOTIFICATION_ID, builder.build())
    }

    /**
     * Releases the camera opened in onCreate. LISTENER stays as it is here, because only stop()
     * clears it.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraHelper.release()
        INSTANCE = null
    }

    /**
     * All of these are called from this service's CameraHelper callbacks, and orientation changes
     * arrive only while not recording.
     */
    interface Listener {
        fun onCameraReady()
        fun onStartRecording()
        fun onTimeExceeded(length: Long)
        fun onOrientationChange(newOrientation: Int)
    }
}
