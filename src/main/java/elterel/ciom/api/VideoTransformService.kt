/*
 * Queues per-goal video transforms and runs them one at a time through ffmpeg inside a started
 * foreground service. transform(goalId) starts the service with the goal id, and onStartCommand
 * looks the goal up on a background task that posts its request and then run() to a handler
 * thread. run picks one request, marks its mission as transforming, then chains encode, trim and
 * endTransform through ffmpeg callbacks. endTransform posts back to the handler thread, drops the
 * request and its stored transform, clears running and calls run again, which stops the service
 * once the queue is empty.
 */
package elterel.ciom.api

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.media.MediaMetadataRetriever
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.util.Log

import androidx.core.app.NotificationCompat

import cc.spds.FFMPEGHandler
import cc.spds.Utils

import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.entities.VideoTransform
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.MissionDao
import elterel.ciom.room.MissionUploadStatus
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.ensureNotificationChannel

import java.io.File

import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.notificationManager

/**
 * Service to transform videos.
 */
class VideoTransformService:Service() {

    companion object {
        const val TAG = "VideoTransformService"
        /**
         * The same id is used by onStartCommand and notify, so each progress update replaces the
         * foreground notification instead of adding another.
         */
        const val NOTIFICATION_ID = 156
        const val NOTIFICATION_TAG = "VideoTransformNotification"
        /**
         * Intent extra key that carries the goal id from transform(goalId) to onStartCommand.
         */
        const val PARAM_GOAL = "PARAM_GOAL"

        const val CHANNEL_ID = "videoTransform"
        const val CHANNEL_NAME = "videoTransform"

        /** Check if ffmpeg is supported for video transform. */
        fun isFFMpegSupported(): Boolean {
            // Builds a new handler from the application context on each call, so it works before
            // the service exists; transform(goal) calls it for every request.
            val ffmpeg = FFMPEGHandler(CiomApplication.app())
            return ffmpeg.isSupported
        }

        /** transform the video of that goal id. */
        fun transform(goalId: String) {
            // start this service
            val app = CiomApplication.app()
            val intent = Intent(app, VideoTransformService::class.java)
            intent.putExtra(PARAM_GOAL, goalId)
            // If the service is already running, the new intent reaches onStartCommand of the same
            // instance, so repeated calls add to its queue.
            app.startService(intent)
        }
    }

    /**
     * Class that represents a VideoTransformRequest
     * Containing a path to the original file and the transform.
     *
     * @property transform transform information
     * @property path original file path
     */
    private class VideoTransformRequest(val transform: VideoTransform, val path: String)

    /** get the handler thread. */
    private val handlerThread by lazy {
        /**
         * The thread is started on first access, before the handler takes its looper.
         */
        val thread = HandlerThread("VideoTransformHandler")
        thread.start()
        thread
    }

    /** handler running on the handler thread. */
    private val handler by lazy { Handler(handlerThread.looper) }

    /** missions dao. */
    private val dao:MissionDao = CIOMDatabase.getInstance().missionDao()

    /** should be running. */
    private var running:Boolean = false

    /** ffmpeg */
    private val ffmpeg by lazy {FFMPEGHandler(this)}

    /** list of requests, read and changed on the handler thread only. */
    private var requests = ArrayList<VideoTransformRequest>()

    /** the last start whose goal the handler thread has taken; stop() stops the service for it. */
    private var handledStartId = 0

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // A null intent, as in a sticky restart, carries no goal and is ignored.
        if(intent == null) return START_STICKY
        if(intent.extras != null){
            val goal = intent.extras!!.getString(PARAM_GOAL)
            if(goal != null){
                // The foreground notification is built only when no job is running; while one
                // runs, the service is already in the foreground.
                if(!running){
                    ensureNotificationChannel(notificationManager, CHANNEL_ID, CHANNEL_NAME)

                    val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
                        .setContentTitle(getString(R.string.notification_video_transform_title))
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setOngoing(true)
                        .build()

                    startForeground(NOTIFICATION_ID, notification)
                }
                // Runs transform(goal) on a background task so the synchronous database reads stay
                // off the main thread. run follows even when nothing was queued, so an idle service
                // stops.
                goal.doAsync {
                    transform(goal)
                    handler.post {
                        handledStartId = startId
                        run()
                    }
                }
            }
        }
        return START_STICKY
    }

    /** stop this service. */
    private fun stop(){
        // Passing true removes the foreground notification along with leaving the foreground
        // state.
        stopForeground(true)
        // A start that came after the last handled one keeps the service alive for its goal.
        stopSelf(handledStartId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // quitSafely lets messages already posted to the handler finish before the looper stops.
        handlerThread.quitSafely()
    }

    /**
     *  Transform the video for the selected goal & check if service needs to be stopped.
     *  Should be called asynchronous
     *
     *  @param goal goal id to transform the video
     */
    private fun transform(goal: String) {
        val item = dao.getWizardItemSync(goal)
        val path = item.mediaPath

        val transform = dao.getVideoTransform(goal)

        // Each early return leaves the stored transform in place; only a missing file below
        // deletes it, since that request can never be processed.
        if(!isFFMpegSupported()){
            AppLog.w(TAG, "ffmpeg is not supported!")
            return
        }

        if(transform == null){
            AppLog.w(TAG, "no transform for goal '$goal'.")
            return
        }

        if(path == null){
            AppLog.w(TAG, "no video file path for goal '$goal'.")
            return
        }

        val file = File(path)
        if(!file.exists()){
            AppLog.w(TAG, "file '$path' not exists. Ignoring transform.")
            dao.deleteVideoTransform(goal)
            return
        }

        // handle the transform, ignore goals that are already queued
        val request = VideoTransformRequest(transform, path)

        // continue
        handler.post {
            // Posting keeps the read of running and the queue on the handler thread. Matching is
            // by goal id, so a second start for a goal that is queued or running is dropped: two
            // calls for goal "a" give one job.
            val already = requests.find { x -> x.transform.goalId == request.transform.goalId }
            if(already == null)
                requests.add(request)
        }
    }

    /**
     * Run through all the stuff.
     */
    private fun run(){
        if(running) return

        if(requests.isNotEmpty()){
            running = true

            // random() takes any queued request, not the oldest; with three queued, any of them
            // can go first.
            val next = requests.random()
            // Marks the mission as transforming; endTransform later sets it back to queued.
            CIOMDatabase.getInstance().preferencesDao().setMissionUploadStatus(next.transform.missionId,
                MissionUploadStatus.MISSION_UPLOAD_STATUS_VIDEO_TRANSFORM
            )
            // Encode runs first, and its callbacks continue to trim; with neither flag set the
            // request ends at once.
            if(next.transform.detail.encode){
                encode(next)
            }else if(next.transform.detail.trim){
                trim(next)
            }else{
                endTransform(next)
            }
        }else{
            // Reached when the last endTransform, or a start that queued nothing, calls run with an
            // empty queue.
            stop()
        }
    }

    /** Encode the video. */
    private fun encode(request: VideoTransformRequest){
        // Get duration:
        var duration: Long? = null

        // Duration in milliseconds from the file metadata; on any failure it stays null and encode
        // progress is shown as indeterminate.
        val med = MediaMetadataRetriever()
        try {
            med.setDataSource(request.path)
            duration = med.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)!!.toLong()
        } catch (e: Exception) {
            AppLog.e(TAG, e)
        } finally {
            med.release()
        }

        // encode it:
        val output = Utils.appendBeforeExtension(request.path, ".encoded")
        // The result goes to a path built by Utils.appendBeforeExtension with ".encoded"; on
        // success it replaces the original.
        ffmpeg.transcodeVideo(request.path, output, 320, object: ExecuteBinaryResponseHandler() {
            override fun onSuccess(message: String?) {
                // The original is deleted and the output renamed to its path, so a following trim
                // works on the encoded file.
                File(request.path).delete()
                File(output).renameTo(File(request.path))
                if(request.transform.detail.trim){
                    trim(request)
                }else{
                    endTransform(request)
                }
            }

            override fun onFailure(message: String?) {
                super.onFailure(message)
                File(output).delete()

                File(output).delete()

                // A failed encode still goes on to trim or end, leaving the original file as it
                // was and removing the request from the queue.
                if(request.transform.detail.trim){
                    trim(request)
                }else{
                    endTransform(request)
                }
            }

            override fun onProgress(message: String?) {
                super.onProgress(message)
                val beforeString = "time="
                val afterString = "speed"

                try
                {
                    if (message != null && message.contains("frame=") && message.contains(beforeString) &&
                        message.contains(afterString))
                    {
                        // Get Progress:

                        val start = message.indexOf(beforeString)
                        // Takes the 11 characters after "time=", read as hh:mm:ss.xx.
                        val result = message.substring(start + beforeString.length, start + beforeString.length + 11)
                        val timeSplit = result.split(":")

                        // Example: "00:01:30.50" gives 0*3600000 + 1*60000 + 30.5*1000 = 90500 ms;
                        // with a duration of 181000 ms the notification shows 50%.
                        val durationCurrent = timeSplit[0].toInt() * 3600000 + timeSplit[1].toInt() * 60000 + timeSplit[2].toFloat()*1000

                        if (duration != null)
                        {
                            notify(getString(R.string.notification_video_transform_encode),
                                100, (100f*durationCurrent/duration.toFloat()).toInt(), false)
                            AppLog.i(TAG, "${(100f*durationCurrent/duration.toFloat()).toInt()}% " +
                                "FFMPEG for goal '${request.transform.goalId}: $message'")
                        }
                        else{
                            notify(getString(R.string.notification_video_transform_encode),
                                0, 0, true)
                            AppLog.i(TAG, "FFMPEG for goal '${request.transform.goalId}': $message")
                        }
                    }else{
                        AppLog.i(TAG, "FFMPEG for goal '${request.transform.goalId}': $message")
                    }
                }
                catch (e: Exception)
                {
                    // Errors from a short or malformed progress line are only logged, so parsing
                    // never interrupts the encode.
                    AppLog.e(TAG, e)
                }
            }
        })
    }

    /** Trim the video. */
    private fun trim(request: VideoTransformRequest){
        // trim it -> bam, done

        val output = Utils.appendBeforeExtension(request.path, ".trimmed")
        // trimFrom and trimTo are stored in milliseconds and passed as seconds strings: 1500
        // becomes "1.5".
        ffmpeg.trimVideo(request.path, output, ((request.transform.detail.trimFrom.toFloat() / 1000f).toString()),
            (request.transform.detail.trimTo.toFloat() / 1000f).toString(), object: ExecuteBinaryResponseHandler() {
                override fun onSuccess(message: String?) {
                    super.onSuccess(message)

                    // The same delete-and-rename as encode, so the trimmed file takes the original
                    // path.
                    File(request.path).delete()
                    File(output).renameTo(File(request.path))

                    AppLog.i(TAG, "successful trim for goal '${request.transform.goalId}'")
                    endTransform(request)
                }

                override fun onFailure(message: String?) {
                    super.onFailure(message)

                    AppLog.w(TAG, "error trim for goal '${request.transform.goalId}': ${message ?: "Unknown error"}")

                    File(output).delete()
                    // A failed trim still ends the request so the queue can move on.
                    endTransform(request)
                }

                override fun onProgress(message: String?) {
                    super.onProgress(message)
                    message?.let { Log.i(TAG, it) }

                    // Trim progress is always shown as indeterminate, since no duration is parsed
                    // here.
                    notify(getString(R.string.notification_video_transform_trim),
                        0, 0, true)
                }
            })
    }

    /** end this transform and remove it and stuff. */
    private fun endTransform(request: VideoTransformRequest){
        // Posted so that the queue change and the next run happen on the handler thread, like run
        // itself.
        handler.post {
            // first() throws if no request matches; it relies on this request still being queued,
            // and only endTransform removes requests.
            val item = requests.first{x->x.transform.goalId == request.transform.goalId }
            requests.remove(item)

            // remove the transform
            dao.deleteVideoTransform(request.transform.goalId)
            notificationManager.cancel(NOTIFICATION_TAG, NOTIFICATION_ID)

            // change the upload status from video_transform->queued
            CIOMDatabase.getInstance().preferencesDao().setMissionUploadStatus(request.transform.missionId,
                MissionUploadStatus.MISSION_UPLOAD_STATUS_QUEUED
            )

            dao.countVideoTransforms(request.transform.missionId)

            // Cleared just before run(), so the next request starts at once or the service stops.
            running = false
            run()
        }
    }

    /** show a notification. */
    private fun notify(text: String, max: Int, progress: Int, indeterminate: Boolean){
        val notification: Notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setContentTitle(getString(R.string.notification_video_transform_title, requests.size))
            .setContentText(text).setStyle(NotificationCompat.BigTextStyle().bigText(text))
            .setSmallIcon(R.drawable.ic_launcher_foreground)
            .setProgress(max, progress, indeterminate)
            .setOngoing(true)
            .build()

        // Calling startForeground again with the same id updates the visible notification in
        // place.
        startForeground(NOTIFICATION_ID, notification)
    }
}
