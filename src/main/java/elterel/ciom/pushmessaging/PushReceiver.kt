/*
 * Receives Pushy's "pushy.me" broadcast. The push payload's "actions" entry arrives as JSON text;
 * it becomes a PushMessage that PushMessageDispatcher carries out.
 */
package elterel.ciom.pushmessaging

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import elterel.ciom.utils.AppLog

class PushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val actions = intent.extras?.get("actions")?.toString() ?: return
        try {
            val payload = JsonObject()
            payload.add("actions", JsonParser.parseString(actions))
            PushMessageDispatcher().onMessageReceived(Gson().fromJson(payload, PushMessage::class.java))
        } catch (e: Exception) {
            AppLog.e(PushMessageDispatcher.TAG, "Invalid push payload: ${e.message}")
        }
    }
}
