/*
 * Turns an alert broadcast that carries a list of messages into a system notification. onReceive
 * checks the intent action and that the "messages" list is not empty. showMessagesNotification
 * then creates the channel and builds a tap intent into MainActivity with the same action and
 * messages. It posts the notification under a fixed tag and id.
 */
package elterel.ciom

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.fromHtml
import org.jetbrains.anko.notificationManager

class AlertBroadcastReceiver : BroadcastReceiver() {
    companion object {
        const val TAG = "ALERT_RECEIVER"
        /**
         * Used with TAG when posting, so each new alert replaces the one already shown instead of
         * stacking beside it.
         */
        const val NOTIFICATION_ID = 10
        const val CHANNEL_NAME = "ALERTS_CHANNEL"
        const val CHANNEL_ID = "ALERTS_CHANNEL"
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        AppLog.d(TAG, "onReceive")
        if (intent != null && context != null) {
            val intentAction = intent.action.orEmpty()

            // A null context or intent, any other action, or a missing or empty list ends here
            // without a notification.
            if (intentAction == "elterel.ciom.BROADCAST_ALERT") {
                val messages = intent.extras?.getStringArrayList("messages")
                if (!messages.isNullOrEmpty()) {
                    showMessagesNotification(context, messages)
                }
            }
        }
    }

    private fun showMessagesNotification(ctx: Context, messages: ArrayList<String>) {
        // Channels exist only from Android O; creating one whose id already exists does not add a
        // second channel, so this can run on every alert.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            channel.enableLights(true)
            channel.setSound(null, null);
            ctx.notificationManager.createNotificationChannel(channel)
        }

        val alertIntent = Intent(ctx, MainActivity::class.java)
        alertIntent.action = "elterel.ciom.BROADCAST_ALERT"
        alertIntent.putExtra("messages", messages)

        val pendingIntent = PendingIntent.getActivity(ctx, 0, alertIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
        val notification =
                NotificationCompat.Builder(ctx, CHANNEL_ID)
                        .setContentTitle(ctx.getString(R.string.dialog_alert_title))
                        .setContentText(messages[0].fromHtml())
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true).build()

        ctx.notificationManager.notify(TAG, NOTIFICATION_ID, notification)
    }


}
