/*
 * Fetches the messages sent since the epoch it is given and hands them on as the
 * BROADCAST_ALERT broadcast: to MainActivity's local receiver when it is resumed, else to
 * AlertBroadcastReceiver, which shows them as a notification.
 */
package elterel.ciom.api

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import elterel.ciom.CiomApplication
import java.util.Date

class MessagesCheckWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        val query = MessageQuery(MessageCriteria(MessageDate(Date(inputData.getLong("epoch", 0)))))
        val response = try {
            CiomApplication.app().getCIOMAPIClient().checkMessages(query).execute()
        } catch (e: Exception) {
            return Result.retry()
        }
        if (!response.isSuccessful) return Result.failure()

        val messages = ArrayList(response.body().orEmpty().map { it.message })
        if (messages.isNotEmpty()) {
            val intent = Intent("elterel.ciom.BROADCAST_ALERT").putStringArrayListExtra("messages", messages)
            if (!LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)) {
                applicationContext.sendBroadcast(intent.setPackage(applicationContext.packageName))
            }
        }
        return Result.success()
    }
}
