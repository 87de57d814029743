/*
 * Sets a location, logs in, accepts mission m3 and launches the app on that mission's goal list.
 * It then reaches the dev helper: in the debug build by tapping the control, and otherwise by
 * navigating there with the same missionid bundle. After delete_mission is clicked and the
 * confirmation toast appears, the local database must no longer hold the mission or its wizard
 * items.
 */
package elterel.ciom.devhelp

import android.os.Bundle
import android.view.View
import elterel.ciom.BuildConfig
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.navigation.MissionAwareScreen
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.tap
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The dev helper, opened by MainActivity's dev-help control (debug build) from a mission's goal list, deletes that mission locally. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DevHelperTest {
    @Test
    fun theDevHelperDeletesTheCurrentMission() {
        // The location is set first, before login and accepting, which come next.
        LoggedIn.locate(-34.6037, -58.3816)
        LoggedIn.login()
        val m = LoggedIn.accept("m3", 2)
        val (activity, nav) = LoggedIn.launch()
        LoggedIn.openGoalList(activity, m)
        val control = activity.findViewById<View>(R.id.devhelpAccess)
        // The control must be shown exactly when the build flag is on, and hidden otherwise.
        assertEquals(BuildConfig.SHOW_DEVHELP, control.isShown)
        if (BuildConfig.SHOW_DEVHELP) tap(control) // the debug build (mvn -Pdebug)
        else { // the release build has no control: the bundle it hands on
            val host = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager
            // If the current screen is not a MissionAwareScreen, the safe cast gives null and the
            // bundle carries a null mission id.
            nav.navigate(R.id.devHelperFragment, Bundle().apply { putString("missionid", (host.primaryNavigationFragment as? MissionAwareScreen)?.currentMissionId) })
        }
        TestBackend.waitFor("the dev helper") { activity.findViewById<View>(R.id.delete_mission) != null }
        activity.findViewById<View>(R.id.delete_mission).performClick()
        val dao = CIOMDatabase.getInstance().missionDao()
        // The toast marks the deletion as finished, so the queries below see its result.
        TestBackend.waitFor("done") { ShadowToast.getTextOfLatestToast() == "delete mission: done" }
        assertNull(dao.getSyncMission("m3"))
        assertTrue(dao.getAllWizardItems("m3").isEmpty())
    }
}
