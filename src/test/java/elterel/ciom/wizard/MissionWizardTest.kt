package elterel.ciom.wizard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.NavController
import androidx.viewpager.widget.ViewPager
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.location.MapsLocation
import elterel.ciom.navigation.goals.GoalItemListItemView
import elterel.ciom.navigation.wizard.GoalCommentsView
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A logged-in user with a mission accepted from the backend stand-in opens it from the in-progress tab, works its goals and sends it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MissionWizardTest {
    private val email = "ana@example.com"
    private val dao get() = CIOMDatabase.getInstance().missionDao()
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun loginAndAccept() {
        LoggedIn.locate(-34.6037, -58.3816)
        LoggedIn.login(email)
        LoggedIn.accept("m3", 2)
    }

    private fun openGoals() {
        LoggedIn.launch().let { activity = it.first; nav = it.second }
        LoggedIn.openGoalList(activity, dao.getSyncMission("m3"))
    }


    private fun <T : View> dialogView(id: Int): T? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }?.findViewById(id)
    private fun pager() = activity.findViewById<ViewPager>(R.id.goal_pager)
    private fun next() = activity.findViewById<View>(R.id.next).performClick()

    private fun <T : View> shown(id: Int): T? = views(activity.window.decorView).firstOrNull { it.id == id && it.isShown } as T?

    /** From the goal list, a tap on the free-text goal opens its wizard page. */
    private fun openGoal() {
        openGoals()
        TestBackend.waitFor("the goal row") { views(activity.window.decorView).any { it is GoalItemListItemView && it.isShown } }
        views(activity.window.decorView).first { it is GoalItemListItemView }.performClick()
        TestBackend.waitFor("the free-text page") { pager()?.currentItem == 1 && shown<EditText>(R.id.answer) != null }
    }

    /** A blank answer leaves the goal not started, a typed one completes it, and the last goal done finishes the wizard. */
    @Test
    fun theFreeTextGoalKeepsOnlyATypedAnswer() {
        openGoal()
        shown<EditText>(R.id.answer)!!.setText("   ")
        next()
        TestBackend.waitFor("the group page") { pager()!!.currentItem == 0 }
        assertEquals(WizardItemStatus.NOT_STARTED, dao.getThisGoal("m3-q1").status)
        next()
        TestBackend.waitFor("the free-text page again") { pager()!!.currentItem == 1 }
        shown<EditText>(R.id.answer)!!.setText("Clean front")
        next()
        TestBackend.waitFor("the goal list, its goal counted") { nav.currentDestination?.id == R.id.goals && shown<TextView>(R.id.goal_counter)?.text == "1/1" }
        assertEquals(WizardItemStatus.COMPLETED, dao.getThisGoal("m3-q1").status)
        assertEquals("Clean front", dao.getThisGoal("m3-q1").execution!!.toFreetext().answer)
    }

    /** Started from the goal list's bottom label, a goal switched to "does not apply" needs a reason; with one it is done, not applying. */
    @Test
    fun notApplyingNeedsAReason() {
        openGoals()
        shown<View>(R.id.linearLayout)!!.performClick()
        TestBackend.waitFor("the group page") { pager()?.adapter != null && pager()!!.currentItem == 0 }
        next()
        TestBackend.waitFor("the free-text page") { pager()!!.currentItem == 1 }
        shown<View>(R.id.appliesSwitch)!!.performClick()
        TestBackend.waitFor("the reason dialog") { dialogView<View>(R.id.okButton) != null }
        dialogView<View>(R.id.okButton)!!.performClick()
        TestBackend.waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.not_applies_comment_required) }
        dialogView<EditText>(R.id.observationsInput)!!.setText("Closed")
        dialogView<View>(R.id.okButton)!!.performClick()
        TestBackend.waitFor("the dialog closed") { dialogView<View>(R.id.okButton) == null }
        next()
        TestBackend.waitFor("the stored reason") { dao.getThisGoal("m3-q1").status == WizardItemStatus.COMPLETED }
        assertEquals(false to "Closed", dao.getThisGoal("m3-q1").execution!!.let { it.applies to it.comments })
    }

    /** A comment typed, then "does not apply" given up by closing its reason dialog: the goal still applies and keeps the comment. */
    @Test
    fun closingTheReasonDialogKeepsTheComment() {
        openGoal()
        val comments = views(activity.window.decorView).filterIsInstance<GoalCommentsView>().first { it.isShown }
        comments.findViewById<EditText>(R.id.searchEditText).setText("Dusty")
        shown<View>(R.id.appliesSwitch)!!.performClick()
        TestBackend.waitFor("the reason dialog") { dialogView<View>(R.id.okButton) != null }
        dialogView<View>(R.id.closeButton)!!.performClick()
        TestBackend.waitFor("the dialog closed") { dialogView<View>(R.id.okButton) == null }
        assertEquals(true to "Dusty", comments.applies() to comments.getComments())
    }

    /** With its goal done, the goal list's bottom label sends the mission; the server holds it as sending, the app goes home. */
    @Test
    fun theBottomLabelSendsTheFinishedMission() {
        dao.updateWizardItemStatusSync("m3-q1", WizardItemStatus.COMPLETED)
        openGoals()
        shown<View>(R.id.linearLayout)!!.performClick()
        TestBackend.waitFor("home") { nav.currentDestination?.id == R.id.mainScreen }
        assertEquals("SENDING", TestBackend.backend.missionState("m3"))
    }

    @Test
    fun theAcceptedMissionOpensFromTheInProgressTabOnItsGoalList() {
        assertEquals(Mission.STATUS_STARTED, dao.getSyncMission("m3").local_status)
        LoggedIn.locate(-34.92, -57.95) // 53 km from m3's Obelisco
        openGoals()
        assertEquals(R.id.goals, nav.currentDestination?.id)
        assertEquals("m3", nav.getBackStackEntry(R.id.goals).arguments?.getString("MISSION_ID"))
        // the location banner's action opens the map with the distance to the place
        val action = activity.findViewById<View>(R.id.statusGps).findViewById<View>(R.id.actionTitle)
        TestBackend.waitFor("the banner") { action.isShown }
        action.performClick()
        var map: Intent? = null
        TestBackend.waitFor("the map") { shadowOf(activity).nextStartedActivity?.also { map = it }?.component?.className == MapsLocation::class.java.name }
        assertEquals(53.0, map!!.getDoubleExtra("EXTRA_6", 0.0), 2.0)
    }
}
