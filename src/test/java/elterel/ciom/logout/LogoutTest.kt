package elterel.ciom.logout

import android.view.View
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.navigation.LogoutWarningDialog
import androidx.fragment.app.FragmentManager
import elterel.ciom.room.CIOMDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Logout from the sidebar: after the warning, the session is dropped and the login screen opens. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LogoutTest {
    @Test
    fun theSidebarLogsOutToTheLoginScreen() {
        val (activity, nav) = LoggedIn.start()
        activity.findViewById<View>(R.id.menu_item_logout)!!.performClick()
        var warning: LogoutWarningDialog? = null
        TestBackend.waitFor("the warning") { warning = find(activity.supportFragmentManager); warning?.view != null }
        warning!!.requireView().findViewById<View>(R.id.btnCancelV2).performClick()
        TestBackend.waitFor("the login screen") { nav.currentDestination?.id == R.id.loginFragment }
        TestBackend.waitFor("the session dropped") { CIOMDatabase.getInstance().preferencesDao().getSync("session_token") == null }
        assertEquals(R.id.loginFragment, nav.currentDestination?.id)
    }

    private fun find(fm: FragmentManager): LogoutWarningDialog? =
        fm.fragments.firstNotNullOfOrNull { it as? LogoutWarningDialog ?: find(it.childFragmentManager) }
}
