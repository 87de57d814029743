/*
 * Raises the seeded minimum app version so that the backend refuses the app. It then drives the
 * launcher activity past the intro until the upgrade dialog appears and checks the dialog's title
 * and description. Last, it checks that the dialog's button starts the store page for the package.
 * The seed path is a system property that is read when the backend starts, so it has to be set
 * before TestBackend.prepareHost.
 */
package elterel.ciom.guards

import android.content.Intent
import android.view.View
import android.widget.TextView
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.backend.Backend
import elterel.ciom.dialogView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** A backend that requires a newer app answers 412: the app asks for the upgrade and opens the store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class UpgradeTest {
    @Test
    fun a412OpensTheUpgradeDialog() {
        // Replacing 300 with 99999 only works if the seed holds that exact text. If it doesn't,
        // the seed is unchanged and the wait for the dialog runs out.
        val seed = File.createTempFile("seed", ".json").apply { writeText(Backend.loadSeed().replace("\"minVersion\": 300", "\"minVersion\": 99999")) }
        System.setProperty("backend.seed", seed.path)   // read once, when the backend stand-in starts
        TestBackend.prepareHost()
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        TestBackend.waitFor("the intro video") { activity.findViewById<View>(R.id.skipButton) != null }
        activity.findViewById<View>(R.id.skipButton).performClick()   // the main screen asks the backend for missions
        var update: View? = null
        // Scans every shown dialog and keeps the first update_button it finds. The lambda writes
        // update, so the button can be clicked after the wait ends.
        TestBackend.waitFor("the upgrade dialog") { update = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById(R.id.update_button) }; update != null }
        assertEquals(listOf(R.string.dialog_app_update_title, R.string.dialog_app_update_description).map(activity::getString),
            listOf(R.id.txtTitleHeader, R.id.description).map { dialogView<TextView>(it)!!.text.toString() })
        update!!.performClick()
        assertEquals("market://details?id=elterel.ciom", shadowOf(activity).nextStartedActivity.dataString)
    }
}
