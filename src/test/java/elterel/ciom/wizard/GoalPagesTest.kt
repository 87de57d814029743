package elterel.ciom.wizard

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewpager.widget.ViewPager
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.models.Geojsons
import elterel.ciom.navigation.wizard.WizardAdapter
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.views
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J19 goal pages of m1 (every goal type): each page stores its answer only when its own check passes. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GoalPagesTest {
    private val dao get() = CIOMDatabase.getInstance().missionDao()
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun acceptM1() {
        LoggedIn.locate(-34.9214, -57.9545)
        LoggedIn.login()
        dao.deleteWizardItems("m1") // left by an earlier test of the class
        ApiRequest.getMissionDetail("m1", object : ApiCallback() {
            override fun onSuccess(mission: Mission) = ApiRequest.acceptMissionAvailables(mission, Geojsons(-34.9214, -57.9545), object : ApiCallback() {})
        })
        TestBackend.waitFor("the accepted goals") { dao.getAllWizardItems("m1").size == 15 }
        LoggedIn.launch().let { activity = it.first; nav = it.second }
    }

    private fun wizard() = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment?.view
    private fun pager() = wizard()?.findViewById<ViewPager>(R.id.goal_pager)
    private fun page(): View? = pager()?.let { p -> ((p.adapter as? WizardAdapter)?.getFragment(p.currentItem) as Fragment?)?.view }
    private fun labelled(text: String) = views(page()!!).first { it is TextView && it.text == text }

    /** Opens the wizard on [goal] as the goal list does. */
    private fun open(goal: String) {
        val old = wizard()
        nav.navigate(R.id.wizardScreen, bundleOf("MISSION_ID" to "m1", "ITEM_ID" to goal))
        val at = dao.getAllWizardItems("m1").indexOfFirst { it._id == goal }
        TestBackend.waitFor("the page of $goal") { wizard() !== old && pager()?.currentItem == at && page() != null }
    }

    /** Presses next and waits until the wizard leaves the page. */
    private fun next() {
        val from = pager()!!.currentItem
        wizard()!!.findViewById<View>(R.id.next).performClick()
        TestBackend.waitFor("the next page") { pager()!!.currentItem != from }
    }

    private fun status(goal: String) = dao.getThisGoal(goal).status

    @Test
    fun aChoiceGoalNeedsAChosenOption() {
        open("m1-q1")
        next()
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q1"))
        open("m1-q1")
        labelled("No").performClick()
        next()
        assertEquals(WizardItemStatus.COMPLETED, status("m1-q1"))
        assertEquals("2", dao.getThisGoal("m1-q1").execution!!.data!!.asString)
        open("m1-q2")
        next()
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q2"))
        open("m1-q2")
        labelled("Main").performClick(); labelled("Side").performClick()
        next()
        assertEquals("[1,2]", dao.getThisGoal("m1-q2").execution!!.data.toString())
    }

    @Test
    fun infoAndLegalNeedTheTick() {
        for (goal in listOf("m1-q6", "m1-q7")) {
            open(goal)
            next()
            assertEquals(WizardItemStatus.NOT_STARTED, status(goal))
            open(goal)
            page()!!.findViewById<CompoundButton>(R.id.answer).performClick()
            next()
            assertEquals(WizardItemStatus.COMPLETED, status(goal))
        }
    }

    /** J19i: counts typed in the dialog or stepped with + must match the goal's expected value. */
    @Test
    fun aCounterMustMatchTheExpectedCounts() {
        open("m1-q11")
        fun row(label: String) = labelled(label).parent as View
        row("Tills").findViewById<View>(R.id.addButton).performClick()
        row("Floor").findViewById<View>(R.id.addButton).performClick()
        wizard()!!.findViewById<View>(R.id.next).performClick()
        TestBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "Count again" }
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q11"))
        row("Tills").findViewById<View>(R.id.count).performClick()
        var input: EditText? = null
        TestBackend.waitFor("the input dialog") { input = views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<EditText>().firstOrNull(); input != null }
        input!!.setText("2")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        next()
        assertEquals(WizardItemStatus.COMPLETED, status("m1-q11"))
        assertEquals("""[{"_id":1,"count":2},{"_id":2,"count":1}]""", dao.getThisGoal("m1-q11").execution!!.data.toString())
    }

    /** J19f: with the receipt photo taken, an amount outside the goal's min/max is refused with its error. */
    @Test
    fun aPurchaseAmountMustBeWithinItsLimits() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES)
        val camera = ComponentName("camera", "camera.Capture")
        shadowOf(app.packageManager).run { addActivityIfNotPresent(camera); addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE)) }
        open("m1-q8")
        page()!!.findViewById<View>(R.id.take_photo).performClick()
        TestBackend.waitFor("the camera") { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val photo = FileUtils.getInstance().buildPhotoFile("m1", "m1-q8")
        File(photo.parentFile, "current_photo.jpg").writeBytes(ByteArray(9))
        // the camera's answer, handed to the page: Robolectric's receiveResult does not reach a pager page
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        val buy = (pager()!!.adapter as WizardAdapter).getFragment(pager()!!.currentItem) as Fragment
        buy.onActivityResult(Constants.REQUEST_IMAGE_CAPTURE, Activity.RESULT_OK, null)
        TestBackend.waitFor("the receipt") { photo.exists() }
        val amount = page()!!.findViewById<EditText>(R.id.amountInput)
        amount.setText("5000")
        wizard()!!.findViewById<View>(R.id.next).performClick()
        val error = activity.getString(R.string.buy_validation_price_great, 2000f, "ARS")
        TestBackend.waitFor("the refusal") { ShadowDialog.getLatestDialog()?.let { d -> views(d.window!!.decorView).any { it is TextView && it.text.contains(error) } } == true }
        assertEquals(WizardItemStatus.NOT_STARTED, status("m1-q8"))
        ShadowDialog.getLatestDialog().dismiss()
        amount.setText("500")
        next()
        assertEquals(WizardItemStatus.COMPLETED, status("m1-q8"))
        assertEquals(500f, dao.getThisGoal("m1-q8").execution!!.toBuy().amount)
    }
}
