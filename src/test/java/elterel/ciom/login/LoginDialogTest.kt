package elterel.ciom.login

import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.navigation.Navigation
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.room.CIOMDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** From the launcher, the sidebar's Login opens the dialog; email, then the one-time code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginDialogTest {
    private val email = "ana@example.com"
    private lateinit var activity: MainActivity

    private fun openLoginAndTypeCode(code: (String) -> String): DialogFragment {
        TestBackend.prepareHost()
        activity = LoggedIn.launch().first
        val login = LoggedIn.openLoginDialog(activity)
        LoggedIn.typeEmailAndCode(login, email, code)
        return login
    }

    private fun sessionToken() = CIOMDatabase.getInstance().preferencesDao().getSync("session_token")

    @Test
    fun theIssuedCodeLogsInAndClosesTheDialogOnTheMainScreen() {
        val login = openLoginAndTypeCode { it }
        TestBackend.waitFor("the login") { !login.isAdded }
        assertTrue(sessionToken().orEmpty().isNotEmpty())
        assertEquals(R.id.mainScreen, Navigation.findNavController(activity, R.id.fragment).currentDestination?.id)
    }

    @Test
    fun aWrongCodeKeepsTheDialogAndToastsAFailedAttempt() {
        val login = openLoginAndTypeCode { if (it == "000000") "111111" else "000000" }
        val text = RuntimeEnvironment.getApplication().getString(R.string.title_activate_failed_attempt)
        TestBackend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == text }
        assertTrue(login.isAdded)
        assertNull(sessionToken())
    }
}

/** The same login with the code entered in one go (in a JVM of its own, free of the other class's session). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LoginDialogPastedCodeTest {
    /** The whole code entered at once, as a paste or autofill does, logs in and closes the dialog. */
    @Test
    fun aCodePastedAtOnceLogsIn() {
        TestBackend.prepareHost()
        val login = LoggedIn.openLoginDialog(LoggedIn.launch().first)
        LoggedIn.typeEmailAndCode(login) { "" } // the email only; the code follows at once
        val otp = login.childFragmentManager.findFragmentByTag("SendOtpDialog")!!
        otp.requireView().findViewById<EditText>(R.id.pvwCode).setText(TestBackend.backend.lastCode("ana@example.com"))
        TestBackend.waitFor("the login") { !login.isAdded }
        assertTrue(CIOMDatabase.getInstance().preferencesDao().getSync("session_token").orEmpty().isNotEmpty())
    }
}
