/*
 * GoogleLogin prepares the host, launches the app and opens the sidebar's login dialog. It then
 * feeds a Google sign-in result into that dialog through LoggedIn.signInWithGoogle. The success
 * case checks the stored session token, the stored user and the main screen. The failure case
 * checks the toasts, that no login work is queued and that no session exists.
 */
package elterel.ciom.login

import android.app.Activity
import android.content.Intent
import androidx.navigation.Navigation
import androidx.work.WorkManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.WorkManagerDispatcher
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

/** The sidebar's login dialog from the launcher; [signIn] presses Google and, as the host of the sign-in, answers it. */
private class GoogleLogin {
    /**
     * Properties initialise in declaration order, so the host is prepared and the activity
     * launched before login is opened on that activity.
     */
    val activity = TestBackend.prepareHost().let { LoggedIn.launch().first }
    val login = LoggedIn.openLoginDialog(activity)

    fun signIn(code: Int, data: Intent) = LoggedIn.signInWithGoogle(activity, login, code, data)
}

/**
 * Null when no session has been stored, which the failure test asserts at its end.
 */
private fun sessionToken() = CIOMDatabase.getInstance().preferencesDao().getSync("session_token")

/** A Google account logs in with its ID token, as the email login does with a code. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GoogleSignInTest {
    @Test
    fun aGoogleAccountLogsInWithItsIdTokenAndClosesTheDialog() {
        val g = GoogleLogin()
        g.signIn(Activity.RESULT_OK, LoggedIn.googleAccount("ana@example.com", "Ana Arias"))
        TestBackend.waitFor("the login") { !g.login.isAdded }
        assertTrue(sessionToken().orEmpty().isNotEmpty())
        assertEquals("ana@example.com", CIOMDatabase.getInstance().preferencesDao().getSync("user"))
        assertEquals(R.id.mainScreen, Navigation.findNavController(g.activity, R.id.fragment).currentDestination?.id)
    }
}

/** The Google login's failures (in a JVM of their own, free of the other class's session). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GoogleSignInFailureTest {
    @Test
    fun aFailedSignInToastsAndQueuesNoLoginWhileACancelByTheUserIsSilent() {
        val g = GoogleLogin()
        val app = RuntimeEnvironment.getApplication()
        // A lambda, so the number of queued login works is read at each call rather than once.
        val logins = { WorkManager.getInstance(app).getWorkInfosByTag(WorkManagerDispatcher.TAG_LOGIN).get().size }
        g.signIn(Activity.RESULT_OK, Intent().putExtra(GoogleSignIn.EXTRA_STATUS, 7))
        assertEquals(app.getString(R.string.title_toast_error_get_data_google_account), ShadowToast.getTextOfLatestToast())
        assertEquals(0, logins())
        // Status 12501 with RESULT_CANCELED adds no toast, so the count stays at the one toast
        // from the first attempt.
        g.signIn(Activity.RESULT_CANCELED, Intent().putExtra(GoogleSignIn.EXTRA_STATUS, 12501))
        assertEquals(1, ShadowToast.shownToastCount())
        // The same cancel code with status 7 is reported, with the status appended to the message
        // as "(code 7)".
        g.signIn(Activity.RESULT_CANCELED, Intent().putExtra(GoogleSignIn.EXTRA_STATUS, 7))
        assertEquals("${app.getString(R.string.title_message_error_authentication_google)} (code 7)", ShadowToast.getTextOfLatestToast())
        assertNull(sessionToken())
        // None of the three results closes the dialog.
        assertTrue(g.login.isAdded)
    }
}
