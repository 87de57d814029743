/*
 * Logs in and opens the history from the sidebar. On its tabs it checks the row counts, a rejected
 * row's reason dialog, an approved row's no-penalties dialog and another approved row's detail
 * with its one penalised goal. The history's RecyclerViews are found by walking the view tree with
 * collect. texts flattens a view's text, so assertions can match it with contains or with
 * equality.
 */
package elterel.ciom.history

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertTrue
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A logged-in user opens the history from the sidebar, sees the backend's reports per tab and a penalised report's detail. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class HistoryTest {
    @Test
    fun theHistoryTabsShowTheReportsAndTheirOutcome() {
        val (activity, nav) = LoggedIn.start()
        activity.findViewById<View>(R.id.menu_item_history)!!.performClick()
        TestBackend.waitFor("the history") { nav.currentDestination?.id == R.id.mainHistoryMission }
        // The history screen is the primary navigation fragment inside the fragment hosted at
        // R.id.fragment. Its view is the root that collect walks.
        val screen = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!.requireView()
        // Cleared and refilled on every poll, because the tabs' lists may not exist yet. drop(1)
        // skips the revision tab's list, and the indexes used below follow view-tree order.
        val lists = ArrayList<RecyclerView>()
        // tabs: revision, rejected, approved; the seed has one rejected and two approved reports
        TestBackend.waitFor("history rows") { lists.clear(); collect(screen, lists); lists.drop(1).map { it.adapter?.itemCount } == listOf(1, 2) }

        // a rejected row gives its reason
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        TestBackend.waitFor("the rejected row") { lists[1].childCount == 1 }
        lists[1].getChildAt(0).findViewById<View>(R.id.cardLinearLayout).performClick()
        TestBackend.waitFor("the reason") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains("The photo shows another store"))
        ShadowDialog.getLatestDialog().dismiss()

        // an approved row at 100% has no penalties to show
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        TestBackend.waitFor("the approved rows") { lists[2].childCount == 2 }
        lists[2].getChildAt(1).findViewById<View>(R.id.cardLinearLayout).performClick()
        TestBackend.waitFor("the no-penalties dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(texts(ShadowDialog.getLatestDialog().window!!.decorView).contains(activity.getString(R.string.message_mission_without_penalties)))
        // The no-penalties case only shows a dialog, so the destination is still the history.
        assertEquals(R.id.mainHistoryMission, nav.currentDestination?.id)
        ShadowDialog.getLatestDialog().dismiss()

        // the newest approved row, with a penalty, opens its detail: the stand-in's penalised goal
        lists[2].getChildAt(0).findViewById<View>(R.id.cardLinearLayout).performClick()
        TestBackend.waitFor("the detail") { nav.currentDestination?.id == R.id.historyMissionDetailFragment }
        val goals = { activity.findViewById<RecyclerView>(R.id.rvHistoryGoals) }
        TestBackend.waitFor("the penalties") { goals()?.childCount == 1 }
        // texts gives each TextView's text plus a newline in depth-first order, so this string is
        // the three TextViews of the one goal row.
        assertEquals("FRONT\nNo photo of the store front\nFront photo\n", texts(goals().getChildAt(0)))
    }

    /**
     * Views that are neither TextViews nor ViewGroups add nothing, so images vanish from the
     * result and only text in tree order is left.
     */
    private fun texts(v: View): String = when (v) {
        is TextView -> v.text.toString() + "\n"
        is ViewGroup -> (0 until v.childCount).joinToString("") { texts(v.getChildAt(it)) }
        else -> ""
    }

    private fun collect(v: View, out: MutableList<RecyclerView>) {
        // A matched RecyclerView is also a ViewGroup, so the walk goes on into its children after
        // adding it.
        if (v is RecyclerView && v.id == R.id.historyRecyclerView) out += v
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i), out)
    }
}
