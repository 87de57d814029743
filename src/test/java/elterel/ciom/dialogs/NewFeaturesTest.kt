/*
 * Starts the logged-in app, waits for the new-features dialog to list the wifi-upload entry and
 * closes it with ok. A second start must then show no such dialog.
 */
package elterel.ciom.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.views
import elterel.ciom.dialogView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main screen tells of the new features once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewFeaturesTest {

    @Test
    fun theNewFeaturesShowOnce() {
        val (activity, _) = LoggedIn.start()
        val text = activity.getString(R.string.new_features_wifiupload)
        TestBackend.waitFor("the new features") { dialogView<View>(R.id.featurelist)?.let { views(it).any { v -> v is TextView && v.text == text } } == true }
        dialogView<View>(R.id.featurelist)!!.rootView.findViewById<View>(R.id.ok).performClick()
        TestBackend.waitFor("the dialog closed") { dialogView<View>(R.id.featurelist) == null }
        LoggedIn.start()
        // Checked at once, with no wait, right after the second start.
        assertEquals(null, dialogView<View>(R.id.featurelist))
    }
}
