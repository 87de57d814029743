/*
 * Drives the goal pages of mission m1 through the Wizard helper under Robolectric, at a fixed
 * screen size. Each check first moves on from a page with no answer and expects the goal to stay
 * NOT_STARTED, then fills in an answer and expects COMPLETED along with the stored data.
 * PurchaseGoalTest builds its own Wizard inside its single test, in a separate class.
 */
package elterel.ciom.wizard

import android.view.View
import android.widget.EditText
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.FileUtils
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The goal pages of m1 (every goal type): each page stores its answer only when its own check passes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GoalPagesTest {
    private val dao get() = CIOMDatabase.getInstance().missionDao()
    /**
     * Replaced before every test by acceptM1, so no test sees another test's page state.
     */
    private lateinit var w: Wizard

    @Before
    fun acceptM1() {
        w = Wizard("m1", 15, -34.9214, -57.9545)
    }

    /**
     * The first view on the open page whose text equals the given text exactly. It throws
     * NoSuchElementException when there is none.
     */
    private fun labelled(text: String) = views(w.page()!!).first { it is TextView && it.text == text }

    /**
     * Reads the goal's stored status straight from the DAO, not from the page.
     */
    private fun status(goal: String) = dao.getThisGoal(goal).status

    @Test
    fun aChoiceGoalNeedsAChosenOption() {
        w.open("m1-q1")
        w.next()
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q1"))
        w.open("m1-q1")
        // Choosing No is expected to store 2 as the goal's data.
        labelled("No").performClick()
        w.next()
        assertEquals(WizardItemStatus.COMPLETED, status("m1-q1"))
        assertEquals("2", dao.getThisGoal("m1-q1").execution!!.data!!.asString)
        w.open("m1-q2")
        w.next()
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q2"))
        w.open("m1-q2")
        // Clicking two options gives a multiple answer stored as the array [1,2].
        labelled("Main").performClick(); labelled("Side").performClick()
        w.next()
        assertEquals("[1,2]", dao.getThisGoal("m1-q2").execution!!.data.toString())
    }

    @Test
    fun infoAndLegalNeedTheTick() {
        for (goal in listOf("m1-q6", "m1-q7")) {
            w.open(goal)
            w.next()
            assertEquals(WizardItemStatus.NOT_STARTED, status(goal))
            w.open(goal)
            // The tick is the page's answer view, and one click checks it.
            w.page()!!.findViewById<CompoundButton>(R.id.answer).performClick()
            w.next()
            assertEquals(WizardItemStatus.COMPLETED, status(goal))
        }
    }

    /** Counts typed in the dialog or stepped with + must match the goal's expected value. */
    @Test
    fun aCounterMustMatchTheExpectedCounts() {
        w.open("m1-q11")
        // A row is reached through its label's parent view.
        fun row(label: String) = labelled(label).parent as View
        row("Tills").findViewById<View>(R.id.addButton).performClick()
        row("Floor").findViewById<View>(R.id.addButton).performClick()
        // One + on each row, then next clicked on the view itself. The counter refuses this with
        // the Count again toast.
        w.view()!!.findViewById<View>(R.id.next).performClick()
        TestBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Count again" }
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q11"))
        row("Tills").findViewById<View>(R.id.count).performClick()
        var input: EditText? = null
        // Polls until the count dialog shows an EditText.
        TestBackend.waitFor("the input dialog") { input = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().firstOrNull(); input != null }
        input!!.setText("2")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        w.next()
        assertEquals(WizardItemStatus.COMPLETED, status("m1-q11"))
        // Tills, typed as 2, and Floor, stepped once to 1, are stored with their ids 1 and 2.
        assertEquals("""[{"_id":1,"count":2},{"_id":2,"count":1}]""", dao.getThisGoal("m1-q11").execution!!.data.toString())
    }
}

/** The purchase page on its own JVM: FileUtils keeps the first test's external files dir, which the camera's FileProvider must contain. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PurchaseGoalTest {
    private val dao get() = CIOMDatabase.getInstance().missionDao()

    /** With the receipt photo taken, an amount outside the goal's min/max is refused with its error. */
    @Test
    fun aPurchaseAmountMustBeWithinItsLimits() {
        // A fresh Wizard for m1, built inside the test because this class has no @Before.
        val w = Wizard("m1", 15, -34.9214, -57.9545)
        w.open("m1-q8")
        w.page()!!.findViewById<View>(R.id.take_photo).performClick()
        val photo = w.photo("m1-q8")
        // Waits for the photo file at the path that w.photo gives for the goal.
        TestBackend.waitFor("the receipt") { photo.exists() }
        val amount = w.page()!!.findViewById<EditText>(R.id.amountInput)
        amount.setText("5000")
        w.view()!!.findViewById<View>(R.id.next).performClick()
        // The expected error comes from the same string resource, with 2000 as the maximum and ARS
        // as the currency.
        val error = w.activity.getString(R.string.buy_validation_price_great, 2000f, "ARS")
        TestBackend.waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { d -> views(d.window!!.decorView).any { it is TextView && it.text.contains(error) } } == true }
        assertEquals(WizardItemStatus.NOT_STARTED, dao.getThisGoal("m1-q8").status)
        // The refusal dialog is closed before the amount is entered again.
        ShadowDialog.getLatestDialog().dismiss()
        amount.setText("500")
        w.next()
        assertEquals(WizardItemStatus.COMPLETED, dao.getThisGoal("m1-q8").status)
        // The stored purchase amount is the float 500.
        assertEquals(500f, dao.getThisGoal("m1-q8").execution!!.toBuy().amount)
    }
}
