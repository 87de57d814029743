package elterel.ciom.missions

import android.view.View
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A user in testing opens the test mission from the list's banner, through the welcome screen and the test video, into its wizard. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class TestMissionTest {
    @Test
    fun theBannerLeadsThroughTheWelcomeAndTheVideoToTheTestMissionsWizard() {
        System.setProperty("java.vm.name", "Dalvik") // Retrofit then answers on the main thread, as on a device
        val (activity, nav) = LoggedIn.start("ben@example.com")
        TestBackend.waitFor("the banner") { activity.findViewById<View>(R.id.missionTestCardView) != null }
        activity.findViewById<View>(R.id.missionTestCardView).performClick()
        TestBackend.waitFor("the welcome screen") { nav.currentDestination?.id == R.id.welcomeMissionTest }
        activity.findViewById<View>(R.id.btnWelcomeCiom).performClick()
        TestBackend.waitFor("the test video") { nav.currentDestination?.id == R.id.videoPlaybackFragment }
        activity.findViewById<View>(R.id.skipButton).performClick()
        TestBackend.waitFor("the wizard") { nav.currentDestination?.id == R.id.wizardScreen }
        assertEquals("m5", nav.currentBackStackEntry!!.arguments!!.getString("MISSION_ID"))
    }
}
