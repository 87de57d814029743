package elterel.ciom.logout

import android.app.Activity
import android.view.View
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.navigation.LogoutWarningDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.v2.viewComponents.LoginDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Logout from the sidebar: after the warning, the session is dropped and the login screen opens, where the next login, with Google, goes in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LogoutTest {
    @Test
    fun theSidebarLogsOutToTheLoginScreenWhereTheNextLoginWithGoogleGoesIn() {
        TestBackend.prepareHost()
        val (activity, nav) = LoggedIn.launch()
        LoggedIn.loginThroughTheDialog(activity) // which stores the user's profile and remembers the code it sent
        activity.findViewById<View>(R.id.menu_item_logout)!!.performClick()
        var warning: LogoutWarningDialog? = null
        TestBackend.waitFor("the warning") { warning = find(activity.supportFragmentManager); warning?.view != null }
        warning!!.requireView().findViewById<View>(R.id.btnCancelV2).performClick()
        TestBackend.waitFor("the login screen") { nav.currentDestination?.id == R.id.loginFragment }
        TestBackend.waitFor("the session dropped") { CIOMDatabase.getInstance().preferencesDao().getSync("session_token") == null }
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
        // From the login screen, in the same app: the next login, another user's Google account, fetches its own profile and opens the main screen
        activity.findViewById<View>(R.id.initialStartSessionButton).performClick()
        var login: LoginDialog? = null
        TestBackend.waitFor("the login dialog") { login = find(activity.supportFragmentManager); login?.view != null }
        LoggedIn.signInWithGoogle(activity, login!!, Activity.RESULT_OK, LoggedIn.googleAccount("carla@example.com", "Carla Gil"))
        TestBackend.waitFor("the main screen") { nav.currentDestination?.id == R.id.mainScreen && !login!!.isAdded }
        assertEquals("carla@example.com", CIOMDatabase.getInstance().preferencesDao().getSync("user"))
    }

    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }
    private inline fun <reified T> find(fm: FragmentManager): T? = fragments(fm).filterIsInstance<T>().firstOrNull()
}
