package elterel.ciom.desk

import android.os.Handler
import android.os.HandlerThread
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.navigation.NavController
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.Chart
import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.bottomnavigation.BottomNavigationView
import elterel.ciom.MainActivity
import elterel.ciom.activitys.Graphics
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.v2.screens.dashboard.DashboardListAdapter
import elterel.ciom.v2.viewComponents.CustomFilterItemAdapter
import elterel.ciom.tap
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A manager's desk: the company's quests as cards, filtered by type, pinned to the dashboard and exported. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeskTest {

    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    /** Opens the desk from the sidebar and waits for [count] cards; returns the list. */
    private fun openDesk(count: Int = 2): RecyclerView {
        LoggedIn.start().let { activity = it.first; nav = it.second }
        activity.findViewById<View>(R.id.menu_item_desk)!!.performClick()
        return cards(count)
    }

    private fun cards(count: Int): RecyclerView {
        TestBackend.waitFor("the cards") { activity.findViewById<RecyclerView>(R.id.deskRecyclerView)?.let { it.childCount > 0 && (it.adapter as DashboardListAdapter).items.size == count } == true }
        return activity.findViewById(R.id.deskRecyclerView)
    }

    /** Opens the options of the card at [i] and taps one of its tiles. */
    private fun tile(list: RecyclerView, i: Int, id: Int) {
        list.scrollToPosition(i)
        TestBackend.waitFor("card $i") { list.findViewHolderForAdapterPosition(i) != null }
        val card = list.findViewHolderForAdapterPosition(i)!!.itemView
        card.findViewById<View>(R.id.cardHistoryMissionDashboard).performClick()
        card.findViewById<View>(id).performClick()
    }

    @Test
    fun theDeskFiltersPinsAndExportsAQuest() {
        val list = openDesk()
        val adapter = list.adapter as DashboardListAdapter

        // the type filter without "Pricing" leaves the audit quest
        val desk = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment!!
        desk.requireView().findViewById<View>(R.id.filterIcon).performClick()
        var pricing: View? = null
        TestBackend.waitFor("the filter") {
            val rows = ShadowDialog.getShownDialogs().flatMap { views(it.window!!.decorView) }.filterIsInstance<RecyclerView>().firstOrNull { it.adapter is CustomFilterItemAdapter }
            rows?.scrollToPosition((rows.adapter as CustomFilterItemAdapter).itemList!!.indexOfFirst { it.description == "Pricing" })
            pricing = rows?.let { views(it).firstOrNull { v -> v is CompoundButton && v.text == "Pricing" } }
            pricing != null
        }
        pricing!!.performClick()
        TestBackend.waitFor("the filtered cards") { adapter.items.map { it.name } == listOf("Store audit 2027") }

        cards(1)
        list.getChildAt(0).findViewById<View>(R.id.imgPinchDashboard).performClick()
        list.getChildAt(0).findViewById<View>(R.id.imgDashboardExcel).performClick()
        var ok: View? = null
        TestBackend.waitFor("the export confirmation") { ok = ShadowDialog.getShownDialogs().firstNotNullOfOrNull { it.findViewById(R.id.okButton) }; ok != null }
        ok!!.performClick()
        val file = File(activity.getExternalFilesDir(null), "Ciom_documents/report_q1.xlsx")
        TestBackend.waitFor("the exported file") { file.exists() && file.length() > 0 }
        assertTrue(file.readText().startsWith("Quest;Battle;Location;Mission;Status;Effectiveness"))

        // the pinned quest is on the dashboard
        tap(activity.findViewById(R.id.btnBack))
        TestBackend.waitFor("the sidebar") { activity.findViewById<View>(R.id.menu_item_dashboard)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.menu_item_dashboard).performClick()
        TestBackend.waitFor("the dashboard") { nav.currentDestination?.id == R.id.deskListFragment }
        val pinned = activity.findViewById<RecyclerView>(R.id.deskRecyclerView).adapter as DashboardListAdapter
        TestBackend.waitFor("the pinned card") { pinned.items.isNotEmpty() }
        assertEquals(listOf("Store audit 2027"), pinned.items.map { it.name })
    }

    @Test
    fun aQuestDrillsDownToItsRepetitionsTheirResultsAndLocations() {
        tile(openDesk(), 0, R.id.lytNivelDashboard)
        TestBackend.waitFor("the repetitions") { (cards(2).adapter as DashboardListAdapter).items.map { it.name } == listOf("Wave 1", "Wave 2") }
        val waves = cards(2)
        tile(waves, 1, R.id.lytResultDashboard)
        TestBackend.waitFor("the results") { nav.currentDestination?.id == R.id.resultsScreen }
        val groups = { activity.findViewById<ExpandableListView>(R.id.expListResult)?.expandableListAdapter }
        TestBackend.waitFor("the groups") { groups()?.groupCount == 1 }
        assertEquals(2, groups()!!.getChildrenCount(0))

        // back on the repetitions, the second one's locations: its four missions
        activity.findViewById<View>(R.id.btnBackResult).performClick()
        TestBackend.waitFor("the repetitions again") { nav.currentDestination?.id == R.id.deskListFragment }
        tile(cards(2), 1, R.id.lytNivelDashboard)
        TestBackend.waitFor("the locations") { activity.findViewById<TextView>(R.id.txvTotal)?.text == "4" }
        assertEquals(4, (cards(4).adapter as DashboardListAdapter).itemCount)
    }

    /** Opens the charts of the card at [i] and returns its tab's chart [chart] once drawn (the first tab opens at the start, and draws first). */
    private fun <T : Chart<*>> chart(list: RecyclerView, i: Int, tab: Int, chart: Int): Pair<Graphics, T> {
        tile(list, i, R.id.lytChartsDashboard)
        val graphics = Robolectric.buildActivity(Graphics::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        drawn<BarChart>(graphics, R.id.nav_efectivity, R.id.barChartEffectivess)
        return graphics to drawn(graphics, tab, chart)
    }

    private fun <T : Chart<*>> drawn(graphics: Graphics, tab: Int, chart: Int): T {
        // a tab selected again replaces its page, whose answer may then land on a destroyed view
        graphics.findViewById<BottomNavigationView>(R.id.bottom_navigation).let { if (it.selectedItemId != tab) it.selectedItemId = tab }
        TestBackend.waitFor("the chart") { graphics.findViewById<T>(chart)?.data != null }
        return graphics.findViewById(chart)
    }

    private fun bars(chart: BarChart) = chart.data!!.dataSet.entries.map { it.y }

    /** Waits, without running the main looper, until the app has the answers to all the requests it has sent. */
    private fun answered() {
        val requests = Thread.getAllStackTraces().keys.filterIsInstance<HandlerThread>().single { it.name == "ApiRequest" }
        val done = CountDownLatch(1)
        Handler(requests.looper).post { done.countDown() }
        assertTrue(done.await(20, TimeUnit.SECONDS))
    }

    @Test
    fun theChartsTileDrawsTheQuestsEffectivenessAndEvolution() {
        val (graphics, effectiveness) = chart<BarChart>(openDesk(), 0, R.id.nav_efectivity, R.id.barChartEffectivess)
        // one bar per group over the quest's reports: "Front", three of m7's and m8's four goals answered
        assertEquals(listOf(75f), bars(effectiveness))
        // one bar per repetition with reports: Wave 2
        assertEquals(listOf(75f), bars(drawn(graphics, R.id.nav_evolution, R.id.barChartEvolution)))
    }

    /** The user taps through the tabs faster than the answers come, each page's answer arriving after it was left: nothing throws and the last tab draws. */
    @Test
    fun tabsLeftBeforeTheirAnswersCameLetTheLastTabDraw() {
        val (graphics, _) = chart<BarChart>(openDesk(), 0, R.id.nav_efectivity, R.id.barChartEffectivess)
        val tabs = graphics.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        for (tab in listOf(R.id.nav_evolution, R.id.nav_efectivity, R.id.nav_TMS, R.id.nav_sucursales)) {
            tabs.selectedItemId = tab
            // the page being left gets its answer before the tap takes effect, then the tapped page opens and asks for its own
            answered()
            graphics.supportFragmentManager.executePendingTransactions()
        }
        // the quest's locations (m7, m8)
        assertEquals(listOf(100f, 50f), bars(drawn(graphics, R.id.nav_sucursales, R.id.barChartSucursal)))
    }

    @Test
    fun aRepetitionsChartsDrawEachTabsOwnSeries() {
        tile(openDesk(), 0, R.id.lytNivelDashboard)
        TestBackend.waitFor("the repetitions") { (cards(2).adapter as DashboardListAdapter).items.map { it.name } == listOf("Wave 1", "Wave 2") }
        // Wave 2's reports in the order they came (m7, m8 rejected, m8 again), then its locations (m7, m8)
        val (graphics, tms) = chart<BarChart>(cards(2), 1, R.id.nav_TMS, R.id.barChartTms)
        assertEquals(listOf(100f, 50f, 50f), bars(tms))
        assertEquals(listOf(100f, 50f), bars(drawn(graphics, R.id.nav_sucursales, R.id.barChartSucursal)))
        // the quest's range: low from 40, medium from 80, high at 100
        assertEquals(listOf(40f, 80f, 100f), drawn<PieChart>(graphics, R.id.nav_range, R.id.pieChartRange).data!!.dataSet.entries.map { it.value })
    }
}
