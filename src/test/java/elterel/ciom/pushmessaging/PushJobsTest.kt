package elterel.ciom.pushmessaging

import android.app.NotificationManager
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationCompat
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Preferences
import elterel.ciom.v2.screens.login.LoginType
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Push, server-notification sync and the messages check, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun login(): String {
        TestBackend.prepareHost()
        val email = "ana@example.com"
        var sent = false
        ApiRequest.sendOTP(email, object : ApiCallback() { override fun onSuccess(code: Int) { sent = true } })
        TestBackend.waitFor("sendOTP") { sent }
        WorkManagerDispatcher.initialize(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val bus = WorkManagerDispatcher.instance.login(LoginType.SYSTEM, email, TestBackend.backend.lastCode(email)!!)
        TestBackend.waitFor("login") { bus.value?.status?.isFinished == true }
        return CIOMDatabase.getInstance().preferencesDao().getSync("session_token")!!
    }

    private fun text(tag: String, id: Int) =
        notifications.getNotification(tag, id)?.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString()

    @Test
    fun aPushyBroadcastPostsTheUserNotificationItCarries() {
        val actions = """[{"command":"user_notification_new","params2":{"title":"Aviso","message":"Nueva misión cerca","showNotification":"true"}}]"""
        app.sendBroadcast(Intent("pushy.me").putExtra("actions", actions))
        TestBackend.waitFor("user notification") { text("912", 100) != null }
        assertEquals("Nueva misión cerca", text("912", 100))
    }

    @Test
    fun aSyncAppliesExportOnAndTheBackendSeesItReceived() {
        val token = login()
        PushMessageDispatcher.syncNotifications()
        TestBackend.waitFor("sync") { Preferences.isExportAvailable() == "true" && Preferences.isNotificationInProcessSync() == "false" }
        val pending = Request.Builder().header("authorization", "Bearer $token")
            .url("http://127.0.0.1:${TestBackend.port}/api/v1/mobilenotifications/findByDevice?deviceId=robolectric-0001").build()
        TestBackend.waitFor("markReceived") { OkHttpClient().newCall(pending).execute().body()!!.string() == "[]" }
    }
}
