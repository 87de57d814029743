/*
 * Drives mission m9's pages through Wizard: the not-applies switch of the group page and the offer
 * observation of the oil price page. Both flows open a comments dialog that comment fills in and
 * accepts. Refusals are read from a toast or from a dialog's detail text.
 */
package elterel.ciom.wizard

import android.view.View
import android.widget.EditText
import android.widget.TextView
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import elterel.ciom.entities.WizardItemStatus
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** m9, a PRICING_OIL mission: its group does not apply only with a reason; its price page keeps an offer only with its observation. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GroupAndOilPricesTest {
    private lateinit var w: Wizard

    @Before
    fun acceptM9() {
        w = Wizard("m9", 3, -54.8019, -68.3030)
    }

    /** Writes [text] in the open comments dialog and accepts it. */
    private fun comment(text: String) {
        // The dialog opens after the click, so the helper waits until its accept button is found.
        TestBackend.waitFor("the comments dialog") { dialogView<View>(R.id.accept) != null }
        dialogView<EditText>(R.id.comments)!!.setText(text)
        dialogView<View>(R.id.accept)!!.performClick()
    }

    @Test
    fun aGroupDoesNotApplyOnlyWithAReasonAndTakesItsGoalsAlong() {
        w.open("m9-g1")
        w.page()!!.findViewById<View>(R.id.not_applies_switch).performClick()
        // A blank comment of one space has to be refused.
        comment(" ")
        TestBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == w.activity.getString(R.string.not_applies_comment_required) }
        comment("Station closed")
        // Not applying marks every goal of the group completed.
        TestBackend.waitFor("the goals not applying") { w.dao.getAllGoalsOfThisGroup("m9-g1").all { it.status == WizardItemStatus.COMPLETED } }
        assertEquals(false, w.dao.getThisGoal("m9-g1").isGroupApply)
        // Both goals of the group carry applies false and the group's comment.
        assertEquals(listOf(false to "Station closed", false to "Station closed"), w.dao.getAllGoalsOfThisGroup("m9-g1").map { it.execution!!.applies to it.execution!!.comments })
        w.page()!!.findViewById<View>(R.id.not_applies_switch).performClick()
        // Clicking the switch again undoes it: every goal goes back to NOT_STARTED with applies
        // true.
        TestBackend.waitFor("the goals applying again") { w.dao.getAllGoalsOfThisGroup("m9-g1").all { it.status == WizardItemStatus.NOT_STARTED && it.execution!!.applies } }
    }

    @Test
    fun anOfferPriceNeedsItsObservation() {
        w.open("m9-p1")
        // A price typed without an observation is refused when the page moves on.
        w.page()!!.findViewById<EditText>(R.id.price).setText("1250.5")
        w.view()!!.findViewById<View>(R.id.next).performClick()
        val error = w.activity.getString(R.string.price_validation_observation_ofe)
        TestBackend.waitFor("the refusal") { dialogView<TextView>(R.id.detail)?.text?.contains(error) == true }
        assertEquals(WizardItemStatus.NOT_STARTED, w.dao.getThisGoal("m9-p1").status)
        // The refusal dialog is closed before the observation is added.
        dialogView<View>(R.id.ok)!!.performClick()
        w.page()!!.findViewById<View>(R.id.btn_comments).performClick()
        comment("2x1 on Sundays")
        w.next()
        val done = w.dao.getThisGoal("m9-p1")
        assertEquals(WizardItemStatus.MEDIA_UPLOAD_COMPLETED, done.status) // done, with no media of its own to upload
        // The price is saved as a single OFE entry with its exact decimal value and the
        // observation.
        assertEquals(listOf(Triple("OFE", BigDecimal("1250.5"), "2x1 on Sundays")), done.execution!!.toExecutionPricing(true).prices!!.map { Triple(it.type, it.price, it.comments) })
    }
}
