/*
 * Each test brings about one blocking condition and waits for its block to appear. A tiny free
 * space on the data directory triggers the block on resume. A mock GPS fix triggers the fake-GPS
 * dialog. A Play Store installed without Play services triggers the install dialog at launch.
 * texts gathers a dialog's visible text, so a block can be recognized by its title.
 */
package elterel.ciom.guards

import android.Manifest
import android.content.Context
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.os.Environment
import android.view.ViewGroup
import android.widget.TextView
import android.view.View
import com.google.android.gms.common.SupportErrorDialogFragment
import elterel.ciom.LoggedIn
import elterel.ciom.NotEnoughFreeSpaceBlockDialog
import elterel.ciom.R
import elterel.ciom.TestBackend
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs

/** The guards that block the app while their condition holds: too little free space, a faked location, no Play services. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GuardsTest {
    /**
     * Walks the view tree depth first and joins the text of every TextView, each followed by a
     * newline. Other views add nothing.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    @Test
    fun tooLittleFreeSpaceBlocksTheAppOnResume() {
        val (activity, _) = LoggedIn.start()
        val block = { activity.supportFragmentManager.fragments.filterIsInstance<NotEnoughFreeSpaceBlockDialog>().firstOrNull() }
        // Before the free space is shrunk, no block dialog may be present.
        assertTrue(block() == null)
        // Registers the data directory with 1000 blocks in total, of which 10 are free and 10
        // available.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 10, 10)
        // Pausing and resuming makes the app run its free-space check again, now against the
        // registered stats.
        LoggedIn.controller.pause().resume()
        TestBackend.waitFor("the block") { block()?.view != null }
    }

    @Test
    fun aMockLocationBlocksTheMissionList() {
        val app = RuntimeEnvironment.getApplication()
        // Permission and an enabled GPS provider are set before the app starts, so its location
        // updates can arrive.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        LoggedIn.start()
        val title = app.getString(R.string.title_fake_gps)
        // No fake-GPS dialog may be showing before the mock fix is sent.
        assertFalse(ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains(title) })
        // The fix is marked isMock, which is the condition this guard reacts to.
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -34.92; longitude = -57.95; time = 1; isMock = true })
        TestBackend.waitFor("the fake-GPS block") { ShadowDialog.getShownDialogs().any { texts(it.window!!.decorView).contains(title) } }
    }

    @Test
    fun withoutPlayServicesTheirInstallDialogShowsAtTheStart() {
        // Prepares the test backend before the app is launched.
        TestBackend.prepareHost()
        // the Play Store without Play services; with no Store either (Robolectric's default) the library has no dialog to offer
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
        val (activity, _) = LoggedIn.launch()
        TestBackend.waitFor("the Play services dialog") {
            activity.supportFragmentManager.fragments.any { it is SupportErrorDialogFragment && it.dialog?.isShowing == true }
        }
    }
}
