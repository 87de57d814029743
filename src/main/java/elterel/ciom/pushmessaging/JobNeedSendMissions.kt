/*
 * The job scheduleJob schedules after a mission is finished: it starts the upload queue with the
 * first mission waiting to be sent; the queue goes on to the others by itself.
 */
package elterel.ciom.pushmessaging

import android.app.job.JobParameters
import android.app.job.JobService
import elterel.ciom.api.FileUploadHandlerV2
import elterel.ciom.room.CIOMDatabase

class JobNeedSendMissions : JobService() {

    override fun onStartJob(params: JobParameters?): Boolean {
        CIOMDatabase.getInstance().missionDao().getTodoMissionsToSend().firstOrNull()?.let {
            FileUploadHandlerV2.sendMission(it._id)
        }
        return false
    }

    override fun onStopJob(params: JobParameters?): Boolean = false
}
