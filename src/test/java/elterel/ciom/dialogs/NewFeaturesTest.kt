package elterel.ciom.dialogs

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The main screen tells of the new features once. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class NewFeaturesTest {

    private fun shown(id: Int) = ShadowDialog.getShownDialogs().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<View>(id) }

    @Test
    fun theNewFeaturesShowOnce() {
        val (activity, _) = LoggedIn.start()
        val text = activity.getString(R.string.new_features_wifiupload)
        TestBackend.waitFor("the new features") { shown(R.id.featurelist)?.let { views(it).any { v -> v is TextView && v.text == text } } == true }
        shown(R.id.featurelist)!!.rootView.findViewById<View>(R.id.ok).performClick()
        TestBackend.waitFor("the dialog closed") { shown(R.id.featurelist) == null }
        LoggedIn.start()
        assertEquals(null, shown(R.id.featurelist))
    }
}
