package elterel.ciom.missions

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.Execution
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.models.LeaveMissionType
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.views
import elterel.ciom.dialogView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Leaving, sending and refreshing a mission accepted from the backend stand-in, from the app's tabs. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class LeaveMissionTest {
    private val dao get() = CIOMDatabase.getInstance().missionDao()

    /** Logs in, starts the app, accepts [id] with its [items], opens [tab], runs [before] and finds the mission's row there. */
    private fun row(tab: Int, id: String = "m3", items: Int = 2, before: () -> Unit = {}): Pair<MainActivity, View> {
        val (activity, _) = LoggedIn.start()
        val mission = LoggedIn.accept(id, items)
        before()
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tab)!!.select()
        return activity to shown(activity, mission.name)
    }

    /** The row of mission [name] once the open tab shows it. */
    private fun shown(activity: MainActivity, name: String): View {
        var row: View? = null
        TestBackend.waitFor("the row") { // a page's list filled while the pager lays out waits for another layout pass, which no frame brings here
            views(activity.window.decorView).filterIsInstance<RecyclerView>().forEach { it.requestLayout() }
            row = views(activity.window.decorView).firstOrNull { it.id == R.id.cardLinearLayout && it.isShown && texts(it).contains(name) }
            row != null
        }
        return row!!
    }

    @Test
    fun aMissionLeftFromItsGoalListMenuIsGoneHereAndOnTheServer() {
        val (activity, row) = row(1)
        TestBackend.waitFor("its goal count") { "0/1" in texts(row) } // its group's one goal, none answered
        row.performClick()
        TestBackend.waitFor("the goal list") { activity.findViewById<View>(R.id.menu_button)?.isShown == true }
        activity.findViewById<View>(R.id.menu_button).performClick()
        activity.findViewById<ViewGroup>(R.id.items_container).getChildAt(0).performClick()
        TestBackend.waitFor("the leave dialog") { dialogView<View>(R.id.successTitleTextView) != null }
        dialogView<View>(R.id.successTitleTextView)!!.performClick()
        TestBackend.waitFor("the reason dialog") { dialogView<View>(R.id.edtComment) != null }
        (dialogView<View>(R.id.edtComment) as EditText).setText("no time")
        dialogView<View>(R.id.btnSendComment)!!.performClick()
        TestBackend.waitFor("the mission to go") { inProgress().none { it == "m3" } }
        assertEquals("AVAILABLE", TestBackend.backend.missionState("m3"))
    }

    @Test
    fun aSendingMissionCountsItsUploadedMediaAndOpensFromTheSendingTabOnItsUploads() {
        val (activity, row) = row(2, "m1", 15) {
            dao.updateExcecutionGoal("m1-q3", WizardItemStatus.MEDIA_UPLOAD_COMPLETED, Execution(true, "", 0, null, JsonPrimitive("/q3.jpg")))
            dao.updateExcecutionGoal("m1-g1", WizardItemStatus.COMPLETED, Execution(true, "", 0, null, JsonObject().apply { addProperty("url", "/g1.jpg") }))
            dao.updateStatus("m1", Mission.STATUS_SENDING)
        }
        TestBackend.waitFor("its upload count") { "1 de 1" in texts(row) } // the uploaded photo; groups aren't counted
        row.performClick()
        TestBackend.waitFor("the upload row") { activity.findViewById<RecyclerView>(R.id.uploads_list)?.childCount == 1 }
        assertEquals(R.id.uploads, Navigation.findNavController(activity, R.id.fragment).currentDestination?.id)
    }

    /** Drops m3 on the server while it shows on the in-progress tab with m9, then pulls the list down. */
    private fun pullAfterTheServerDropsIt(): MainActivity {
        var left = false
        val (activity, row) = row(1) {
            LoggedIn.accept("m9", 3)
            ApiRequest.leaveMission("m3", LeaveMissionType.DONT_LIKE, "", object : ApiCallback() { override fun onSuccess(data: String) { left = true } })
            TestBackend.waitFor("the server to drop it") { left }
        }
        val list = generateSequence(row.parent as View) { it.parent as? View }.first { it is SwipeRefreshLayout }
        // the pull's end calls the listener from the spinner's animation, which Robolectric doesn't run
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(list) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        return activity
    }

    @Test
    fun aMissionTheServerNoLongerHoldsIsDeletedOnPullToRefresh() {
        LoggedIn.locate(-34.6, -58.4)
        val activity = pullAfterTheServerDropsIt()
        TestBackend.waitFor("the refresh") { inProgress().none { it == "m3" } }
        shown(activity, "Fuel prices Ushuaia") // m9, which has no battle, stays
    }

    @Test
    fun withoutAValidLocationThePullIsRefusedAndTheMissionStays() {
        pullAfterTheServerDropsIt()
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_ubication_invalidate), ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("m3", "m9"), inProgress().filter { it in setOf("m3", "m9") }.sorted())
    }

    private fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.text?.toString() }

    /** The missions in progress here, by id: the class's tests share the database, each with its own missions. */
    private fun inProgress() = dao.findInProgressSync().map { it._id }
}
