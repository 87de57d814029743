/*
 * Tests account deletion from the sidebar. One helper drives the confirmation dialog and the code
 * dialog; another posts straight to the backend's sendOTP, where 200 means the user still exists
 * and 404 means it is gone. A wrong code must show an error toast and keep the user. The right
 * code must lead to the login screen, a done toast, a 404 and no stored session token.
 */
package elterel.ciom.account

import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import elterel.ciom.tap
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.v2.viewComponents.SendOtpDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

/** The sidebar's "delete account" after a login through the dialog: confirm, type the emailed code; the backend drops the user and the app logs out. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeleteAccountTest {
    /** From the sidebar of [activity]: "delete account", confirm, and type the code the backend sent to [email], as changed by [code]. */
    private fun deleteWithCode(activity: MainActivity, email: String, code: (String) -> String) {
        // The drawer opens without animation so the menu item is on screen at once and tap can
        // reach it.
        activity.findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(Gravity.START, false)
        tap(activity.findViewById(R.id.menu_item_delete_account)!!)
        var ok: View? = null
        TestBackend.waitFor("the confirmation") { ok = dialogView(R.id.okButton); ok != null }
        val title = dialogView<TextView>(R.id.titleDialog)!!
        // The whole title, measured with the view's paint, must fit within the view's width.
        assertTrue("the title reads whole", title.paint.measureText(title.text.toString()) <= title.width)
        tap(ok!!)
        var otp: Fragment? = null
        TestBackend.waitFor("the code dialog") { activity.supportFragmentManager.findFragmentByTag(SendOtpDialog.DIALOG_TAG)?.also { otp = it }?.view != null }
        val pin = otp!!.requireView().findViewById<EditText>(R.id.pvwCode)
        // The real code is passed through code first so a test can change it, and each character
        // is appended on its own as typing would.
        code(TestBackend.backend.lastCode(email)!!).forEach { pin.append(it.toString()) }
    }

    /**
     * Returns only the HTTP status, with no app code involved.
     */
    private fun sendOtpStatus(email: String) = (URL("http://127.0.0.1:${TestBackend.port}/api/v3/users/sendOTP").openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true; setRequestProperty("Content-Type", "application/json")
        outputStream.write("""{"email":"$email"}""".toByteArray()); responseCode
    }

    @Test
    fun aWrongCodeKeepsTheUserAndTheRightCodeDeletesItAndLogsOut() {
        TestBackend.prepareHost()
        val (activity, nav) = LoggedIn.launch()
        LoggedIn.loginThroughTheDialog(activity) // which stores the email the sidebar sends
        // The change always yields a different code: a real "000000" becomes "111111", and any
        // other code becomes "000000".
        deleteWithCode(activity, "ana@example.com") { if (it == "000000") "111111" else "000000" }
        val app = RuntimeEnvironment.getApplication()
        TestBackend.waitFor("the error toast") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.title_sidebar_delete_account_error) }
        // 200 shows the backend still knows the user after the wrong code.
        assertEquals(200, sendOtpStatus("ana@example.com"))

        deleteWithCode(activity, "ana@example.com") { it }
        TestBackend.waitFor("the login screen") { nav.currentDestination?.id == R.id.loginFragment }
        assertEquals(app.getString(R.string.title_sidebar_delete_account_done), ShadowToast.getTextOfLatestToast())
        assertEquals(404, sendOtpStatus("ana@example.com"))
        // takeUnless turns an empty token into null, so both a missing and an empty stored token
        // pass.
        assertEquals(null, CIOMDatabase.getInstance().preferencesDao().getSync("session_token").takeUnless { it.isNullOrEmpty() })
    }
}
