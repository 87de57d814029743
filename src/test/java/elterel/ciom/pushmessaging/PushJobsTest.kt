package elterel.ciom.pushmessaging

import android.app.NotificationManager
import android.content.Intent
import androidx.core.app.NotificationCompat
import elterel.ciom.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push broadcast reaches the dispatcher through the manifest's receiver. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun text(tag: String, id: Int) =
        notifications.getNotification(tag, id)?.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString()

    @Test
    fun aPushyBroadcastPostsTheUserNotificationItCarries() {
        val actions = """[{"command":"user_notification_new","params2":{"title":"Aviso","message":"Nueva misión cerca","showNotification":"true"}}]"""
        app.sendBroadcast(Intent("pushy.me").putExtra("actions", actions))
        TestBackend.waitFor("user notification") { text("912", 100) != null }
        assertEquals("Nueva misión cerca", text("912", 100))
    }
}
