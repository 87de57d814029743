/*
 * Receives Pushy's "pushy.me" broadcast, sent on Pushy's own delivery thread. The whole push payload
 * arrives as JSON text in the "__json" extra; its "actions" become a PushMessage that
 * PushMessageDispatcher carries out on the main thread.
 */
package elterel.ciom.pushmessaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import elterel.ciom.utils.AppLog

class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val payload = intent.getStringExtra("__json") ?: return
        try {
            val message = Gson().fromJson(payload, PushMessage::class.java)
            if (message?.actions != null) Handler(Looper.getMainLooper()).post { PushMessageDispatcher().onMessageReceived(message) }
        } catch (e: Exception) {
            AppLog.e(PushMessageDispatcher.TAG, "Invalid push payload: ${e.message}")
        }
    }
}
