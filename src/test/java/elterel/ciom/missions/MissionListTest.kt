/*
 * Exercises the Available tab's list in a launched app. Two file-level helpers log in at a fixed
 * position and read the list's rows. startInLaPlata launches twice, so the list reads the roles
 * that the first launch stored. rows polls the recycler until the caller's condition on the row
 * texts holds, then returns those texts. Each test drives one control (view switch, search, filter
 * dialog, distance bar, section titles, assigned rows, support button) and checks the rows or the
 * screen it leads to. The conditions name the missions that must be in or out, so each check waits
 * for the reload a control starts rather than reading the list before it changes.
 */
package elterel.ciom.missions

import android.content.Intent
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.navigation.Navigation
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.tap
import elterel.ciom.TestBackend
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Logs [email] in at a GPS fix in La Plata and starts the app twice: the first start stores the user's roles, the list reads them when it is created. */
internal fun startInLaPlata(email: String = "ana@example.com", located: Boolean = true): MainActivity {
    // Skipping the fix leaves the app with no location, which the GPS-section test relies on.
    if (located) LoggedIn.locate(-34.96, -57.95) // 4.3 km from m1, 6.1 km from m6
    LoggedIn.start(email)
    // The wait ends when the stored assigned-mission permission reads true, taken as the sign that
    // the roles are saved.
    TestBackend.waitFor("the roles") { PreferencesProfileUser.getMobilePublicAssignedMission() }
    // The first activity is torn down through pause, stop and destroy, in lifecycle order, before
    // the second start.
    LoggedIn.controller.pause().stop().destroy()
    // Only the second start's activity is returned; its navigation controller is not used.
    return LoggedIn.start(email).first
}


/** The texts of the list's rows, top to bottom, once [done] holds for them. */
internal fun rows(activity: MainActivity, done: (List<String>) -> Boolean): List<String> {
    // Declared outside the wait, so the texts from the pass that satisfied done are the ones
    // returned.
    var texts = listOf<String>()
    TestBackend.waitFor("the rows") {
        // A section header adds its title view's text and a mission row adds its title view's
        // text. All other views map to null and are dropped, so the result interleaves headers and
        // missions in view-tree order.
        texts = views(activity.findViewById(R.id.missionRecyclerView))
            .mapNotNull { (if (it.id == R.id.section) it.findViewById(R.id.title) else it.takeIf { it.id == R.id.missionTitleTextView }) as TextView? }
            .map { it.text.toString() }
        // done decides when the list has settled.
        done(texts)
    }
    return texts
}

/** The Available tab of a logged-in user, from the launcher. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class MissionListTest {
    /**
     * These are the titles of the three missions that the tests expect in the backend's data.
     */
    private val assigned = "Assigned audit Buenos Aires"
    private val centre = "Audit La Plata centre"
    private val station = "On-site audit La Plata station"

    @Test
    fun theListShowsTheAssignedAndTheAvailableMissionsInTheirSections() {
        val activity = startInLaPlata()
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.list).visibility) // the map comes first
        // The switch is an included layout, so the click goes to its inner button.
        activity.findViewById<View>(R.id.switchViewButton).findViewById<View>(R.id.button).performClick()
        TestBackend.waitFor("the list") { activity.findViewById<View>(R.id.list).isShown }
        // Section headers show in upper case, so the expected header strings are uppercased as
        // well.
        val available = activity.getString(R.string.mainscreen_tab_available).uppercase()
        // Order matters: the assigned header and its mission come before the available header and
        // its two missions.
        assertEquals(listOf(activity.getString(R.string.text_mission_assigned).uppercase(), assigned, available, centre, station),
            rows(activity) { station in it })
    }

    @Test
    fun withoutALocationTheAvailableSectionAsksForTheGps() {
        val activity = startInLaPlata(located = false)
        val gps = activity.getString(R.string.gps_no_available)
        // Only the assigned mission and the GPS message are kept, so headers and other rows do not
        // affect the comparison. The assigned section still lists its mission when there is no
        // location.
        assertEquals(listOf(assigned, gps), rows(activity) { gps in it }.filter { it == assigned || it == gps })
    }

    @Test
    fun searchingReloadsTheAvailableMissionsThatMatchOrSaysNoneDo() {
        val activity = startInLaPlata()
        rows(activity) { station in it }
        val search = activity.findViewById<EditText>(R.id.searchEditText)
        search.setText("station")
        // The search starts from the editor's search action, after the text is set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The wait requires the station in and the centre out, so only the reloaded result passes.
        // The case-insensitive "audit" filter then drops the headers.
        assertEquals(listOf(assigned, station), rows(activity) { station in it && centre !in it }.filter { it.contains("audit", true) })
        search.setText("nowhere")
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // With no match, the available section shows the no-results message while the assigned
        // mission stays.
        rows(activity) { activity.getString(R.string.message_not_data_filter_result) in it && assigned in it }
    }

    @Test
    fun aSmallerRangeFromTheFilterDialogReloadsTheNearerMissionsAndClearBringsAllBack() {
        val activity = startInLaPlata()
        rows(activity) { station in it }
        activity.findViewById<View>(R.id.filterIcon).performClick()
        var dialog: View? = null
        // The dialog's root view is kept, so later lookups such as the clear button search the
        // whole dialog.
        TestBackend.waitFor("the filter dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.filterRecyclerView)?.also { dialog = it.rootView } != null }
        // The 5 range option is picked by its label: the number, a space, then the range unit
        // string.
        views(dialog!!).first { it.id == R.id.radioButton && (it as TextView).text == "5 ${activity.getString(R.string.title_rang_detail)}" }.performClick()
        // The 5 range keeps the centre and drops the station.
        assertEquals(listOf(assigned, centre), rows(activity) { centre in it && station !in it }.filter { it.contains("audit", true) })
        // After clearing, the station must come back.
        tap(dialog!!.findViewById(R.id.clearButton))
        rows(activity) { centre in it && station in it }
    }

    @Test
    fun theDistanceBarStepsThroughItsSixRangesAndReloadsTheNearerMissions() {
        val activity = startInLaPlata()
        rows(activity) { station in it }
        val bar = activity.findViewById<SeekBar>(R.id.distanceSeekBar)
        val label = activity.findViewById<TextView>(R.id.selectedDistanceTextView)
        // The track width in pixels leaves out the padding on both sides of the bar.
        val track = bar.width - bar.paddingLeft - bar.paddingRight
        // Tapping at fifths of the track picks one of six positions, 0 to 5. For position 2 the x
        // is paddingLeft + track * 2 / 5. at returns the label text after the tap.
        val at = { position: Int -> tap(bar, bar.paddingLeft + track * position / 5f); label.text.toString() }
        // Position 0 is the smallest range.
        assertEquals("5Kms", at(0))
        assertEquals(listOf(assigned, centre), rows(activity) { centre in it && station !in it }.filter { it.contains("audit", true) })
        // Positions 1 to 5 give the other five labels, in ascending order.
        assertEquals(listOf("25Kms", "50Kms", "100Kms", "250Kms", "300Kms"), (1..5).map(at))
    }

    @Test
    fun tappingASectionTitleHidesAndShowsItsMissions() {
        val activity = startInLaPlata()
        rows(activity) { station in it }
        val title = activity.getString(R.string.text_mission_assigned).uppercase()
        // Finds the assigned section's header by its uppercased title. It is a local function, so
        // each call searches the views as they are after the list rebinds.
        fun tapTitle() = views(activity.findViewById(R.id.missionRecyclerView)).first { it.id == R.id.section && views(it).any { t -> (t as? TextView)?.text == title } }.performClick()
        tapTitle()
        // Collapsing the assigned section hides its mission while the available ones stay.
        rows(activity) { assigned !in it && station in it }
        tapTitle()
        rows(activity) { assigned in it }
    }

    @Test
    fun tappingAnAssignedRowOpensItsDetailAndWithoutPermissionTellsWhy() {
        val activity = startInLaPlata()
        rows(activity) { assigned in it }
        // This is a lambda, so the row is looked up again before each click instead of being kept
        // across a rebind.
        val row = { views(activity.findViewById(R.id.missionRecyclerView)).first { it.id == R.id.cardLinearLayout && views(it).any { t -> (t as? TextView)?.text == assigned } } }
        // With the detail permission off, tapping the row only shows a toast.
        PreferencesProfileUser.setMobilePublicAssignedMissionDetail(false)
        row().performClick()
        TestBackend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.title_available_not_authorization_detail) }
        PreferencesProfileUser.setMobilePublicAssignedMissionDetail(true)
        row().performClick()
        val nav = Navigation.findNavController(activity, R.id.fragment)
        TestBackend.waitFor("the mission detail") { nav.currentDestination?.id == R.id.mission_detail }
        // The detail counts as loaded once a shown view holds the location name.
        TestBackend.waitFor("its location") { views(activity.window.decorView).any { it.isShown && (it as? TextView)?.text.toString().contains("Acme Obelisco") } }
        activity.findViewById<View>(R.id.backButton).performClick() // the left detail hears no later fix: a fake one blocks only the list
        TestBackend.waitFor("the list") { nav.currentDestination?.id == R.id.mainScreen }
        // This is a GPS fix at the start position, flagged as mock, with a fixed timestamp of 1.
        shadowOf(activity.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -34.96; longitude = -57.95; time = 1; isMock = true })
        // Any dialog that shows counts as the block.
        TestBackend.waitFor("the fake-GPS block") { ShadowDialog.getShownDialogs().any { it.isShowing } }
    }

    @Test
    fun contactSupportOpensWhatsAppOrSaysItIsMissing() {
        val activity = LoggedIn.start().first
        activity.findViewById<View>(R.id.menu_item_call_support).performClick()
        // Without the messaging app's package installed, the first tap only shows a toast.
        TestBackend.waitFor("the toast") { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.text_whatsapp_not_installed) }
        // Registering the package makes the second tap start a view intent instead.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        activity.findViewById<View>(R.id.menu_item_call_support).performClick()
        var intent: Intent? = null
        // Intents are taken from the activity's queue of started activities. Any started intent
        // whose action is not VIEW is consumed and skipped.
        TestBackend.waitFor("the intent") { shadowOf(activity).nextStartedActivity?.also { intent = it }?.action == Intent.ACTION_VIEW }
        // The action and the data string are compared together as a pair.
        assertEquals(Intent.ACTION_VIEW to "https://wa.me/15550100123", intent!!.action to intent!!.dataString)
    }
}
