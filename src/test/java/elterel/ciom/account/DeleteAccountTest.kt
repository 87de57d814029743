package elterel.ciom.account

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import elterel.ciom.tap
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.viewComponents.SendOtpDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The sidebar's "delete account": confirm, type the emailed code; the backend drops the user and the app logs out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeleteAccountTest {
    private lateinit var nav: NavController

    private fun deleteWithCode(email: String, code: (String) -> String) {
        PreferencesProfileUser.setEmail(RuntimeEnvironment.getApplication(), email)   // as the login dialog stores it
        val (activity, n) = LoggedIn.start(email)
        nav = n
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START, false)
        tap(activity.findViewById(R.id.menu_item_delete_account)!!)
        var ok: View? = null
        TestBackend.waitFor("the confirmation") { ok = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById(R.id.okButton) }; ok != null }
        val title = dialogView<TextView>(R.id.titleDialog)!!
        assertTrue("the title reads whole", title.paint.measureText(title.text.toString()) <= title.width)
        tap(ok!!)
        var otp: Fragment? = null
        TestBackend.waitFor("the code dialog") { activity.supportFragmentManager.findFragmentByTag(SendOtpDialog.DIALOG_TAG)?.also { otp = it }?.view != null }
        val pin = otp!!.requireView().findViewById<EditText>(R.id.pvwCode)
        code(TestBackend.backend.lastCode(email)!!).forEach { pin.append(it.toString()) }
    }

    private fun sendOtpStatus(email: String) = (URL("http://127.0.0.1:${TestBackend.port}/api/v3/users/sendOTP").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.write("""{"email":"$email"}""".toByteArray()); responseCode
    }

    @Test
    fun theRightCodeDeletesTheUserAndLogsOut() {
        deleteWithCode("ana@example.com") { it }
        TestBackend.waitFor("the login screen") { nav.currentDestination?.id == R.id.loginFragment }
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_sidebar_delete_account_done), ShadowToast.getTextOfLatestToast())
        assertEquals(404, sendOtpStatus("ana@example.com"))
        assertEquals(null, CIOMDatabase.getInstance().preferencesDao().getSync("session_token").takeUnless { it.isNullOrEmpty() })
    }

    @Test
    fun aWrongCodeKeepsTheUser() {
        deleteWithCode("carla@example.com") { if (it == "000000") "111111" else "000000" }
        val error = RuntimeEnvironment.getApplication().getString(R.string.title_sidebar_delete_account_error)
        TestBackend.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == error }
        assertEquals(200, sendOtpStatus("carla@example.com"))
    }
}
