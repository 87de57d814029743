/*
 * Starts MainActivity from the app's launcher intent as on a fresh install, expects navigation to
 * reach the intro video, taps its skip button and then expects the main screen.
 */
package elterel.ciom

import android.content.Intent
import android.widget.TextView
import androidx.navigation.Navigation
import elterel.ciom.room.CIOMDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The launcher starts the app: the intro video first, then the main screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStartTest {
    @Test
    fun theLauncherShowsTheIntroVideoThenTheMainScreen() {
        TestBackend.prepareHost()
        // Setting the flag to "false" makes the intro play even when an earlier test in the same
        // database has already stored a value.
        CIOMDatabase.getInstance().preferencesDao().set("initial_video_seen", "false") // a fresh install
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is CiomApplication)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
        val nav = Navigation.findNavController(activity, R.id.fragment)

        // Navigation can follow work done on other threads, so the test polls the main looper
        // instead of asserting at once.
        TestBackend.waitFor("the intro video") { nav.currentDestination?.id == R.id.videoPlaybackFragment }
        val skip = activity.findViewById<TextView>(R.id.skipButton)!!
        assertEquals(activity.getString(R.string.title_skip_general_explanation), skip.text)
        // tap sends real touch events, so a view covering the skip button would take the tap and
        // the next wait would time out.
        tap(skip)
        TestBackend.waitFor("the main screen") { nav.currentDestination?.id == R.id.mainScreen }
        assertEquals(R.id.mainScreen, nav.currentDestination?.id)
    }
}
