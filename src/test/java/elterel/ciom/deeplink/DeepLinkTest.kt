package elterel.ciom.deeplink

import android.content.Intent
import android.net.Uri
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import androidx.viewpager2.widget.ViewPager2
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.navigation.MainScreen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A VIEW intent with a known path segment takes the running app to that destination. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeepLinkTest {
    @Test
    fun aDeepLinkOpensTheInProgressTab() {
        val (activity, nav) = LoggedIn.start()
        LoggedIn.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example.com/inProgressMissionList")))
        val pager = { activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<ViewPager2>(R.id.viewPager) }
        // the main screen selects the asked tab 100 ms after it is drawn
        TestBackend.waitFor("the in-progress tab") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            pager().currentItem == MainScreen.IN_PROGRESS_MISSION_LIST_TAB_NUMBER
        }
        assertEquals(R.id.mainScreen, nav.currentDestination?.id)
        assertEquals(MainScreen.IN_PROGRESS_MISSION_LIST_TAB_NUMBER, pager().currentItem)
    }

    /** A mission detail link without its id, or a link to an unknown page, leaves the running app on the main screen. */
    @Test
    fun anIncompleteOrUnknownDeepLinkKeepsTheMainScreen() {
        val (_, nav) = LoggedIn.start()
        for (link in listOf("https://app.example.com/availableMissionDetail", "https://app.example.com/somethingUnknown")) {
            LoggedIn.controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(link, R.id.mainScreen, nav.currentDestination?.id)
        }
    }
}
