/*
 * Drives the launcher through login, the mission list and a mission's detail to accept missions,
 * with each test checking a different outcome of the accept tap. logIn sets a position and the
 * email, then loads the profile's permissions through the API and waits for them. openDetail
 * builds on it: it launches the app, finds the named row in the main screen's list page, and waits
 * for the detail's accept area. accept taps that area's inner button. The tests either step
 * through the dialogs that follow an accept, or edit the backend's data before each tap, wait for
 * the dialog naming the refusal, and restore the edit.
 */
package elterel.ciom.missions

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.navigation.Navigation
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.CorporateUser
import elterel.ciom.navigation.MainScreen
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.PermissionProfileUser
import elterel.ciom.v2.screens.missionDetail.MissionDetailFragment
import elterel.ciom.v2.screens.missionListView.MissionListFragment
import elterel.ciom.views
import elterel.ciom.dialogView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** A logged-in user accepts an available mission from its detail screen; it shows in the in-progress tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi") // room for every row of the list
class AcceptMissionTest {
    /**
     * This email has to match the takenBy value in the refusal table, since that table uses it for
     * the user's own mission in progress and another email for a mission held by someone else.
     */
    private val email = "ana@example.com"

    /**
     * The roles are saved and processed before the app launches, so the screens opened afterwards
     * can read the permissions.
     */
    private fun logIn() {
        LoggedIn.locate(-34.92, -57.95)
        LoggedIn.login(email)
        // The callback sets this flag only after both permission steps have run, and the wait
        // below reads it.
        var roles = false
        ApiRequest.getProfilePermission(object : ApiCallback() {
            override fun onSuccess(data: CorporateUser) {
                PermissionProfileUser.saveRolesByCompany(data); PermissionProfileUser.processPermissionByUser(data); roles = true
            }
        })
        // Without this wait, the launch could read permissions that are not stored yet.
        TestBackend.waitFor("the profile") { roles }
    }

    /** From the launcher, logged in: taps the mission's row, then accept on its detail. */
    private fun acceptFromDetail(name: String) = openDetail(name).also(::accept)

    /**
     * The named mission must be among the list page's rows. The row is looked up again on every
     * poll, because the list fragment and its view may not exist yet when polling starts.
     */
    private fun openDetail(name: String): MainActivity {
        logIn()
        val (activity, nav) = LoggedIn.launch()
        // At launch, the main screen is the host's first fragment. The first test's later lookup
        // filters by a live view instead.
        val main = host(activity).fragments.first() as MainScreen
        var row: View? = null
        TestBackend.waitFor("the mission's row") {
            // firstOrNull keeps the poll from throwing before the list fragment is attached. A row
            // matches when it has the card id and any TextView under it holds the name.
            row = main.childFragmentManager.fragments.filterIsInstance<MissionListFragment>().firstOrNull()?.view
                ?.let { views(it).firstOrNull { r -> r.id == R.id.cardLinearLayout && texts(r).contains(name) } }
            row != null
        }
        // The wait above ensures that row is not null here.
        row!!.performClick()
        TestBackend.waitFor("the mission detail") { nav.currentDestination?.id == R.id.mission_detail }
        // The area must exist and also be VISIBLE before accept taps its button.
        TestBackend.waitFor("the accept button") { activity.findViewById<View>(R.id.layoutAcceptService)?.visibility == View.VISIBLE }
        return activity
    }

    /**
     * The accept control is an included layout, so the click goes to its inner button rather than
     * to the outer container.
     */
    private fun accept(activity: MainActivity) = activity.findViewById<View>(R.id.acceptButton).findViewById<View>(R.id.button).performClick()

    /**
     * Returns the child manager of the navigation host in the activity's container. The
     * double-bang fails the test at once if the container holds no fragment.
     */
    private fun host(activity: MainActivity) = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager

    @Test
    fun anAcceptedMissionIsFoundInTheInProgressTab() {
        val activity = acceptFromDetail("Audit La Plata centre")
        val nav = Navigation.findNavController(activity, R.id.fragment)
        // Two dialogs come in order: the agreement checkbox first, then the instructions-read
        // checkbox. Each box must be checked before the same button id is clicked.
        TestBackend.waitFor("the instructions") { dialogView<CheckBox>(R.id.agreementCheckBox) != null }
        dialogView<CheckBox>(R.id.agreementCheckBox)!!.isChecked = true
        dialogView<View>(R.id.acceptAndUnderstandButton)!!.performClick()
        TestBackend.waitFor("the terms") { dialogView<CheckBox>(R.id.instructionsReadedCheckBox) != null }
        dialogView<CheckBox>(R.id.instructionsReadedCheckBox)!!.isChecked = true
        dialogView<View>(R.id.acceptAndUnderstandButton)!!.performClick()

        TestBackend.waitFor("the main screen again") { nav.currentDestination?.id == R.id.mainScreen }
        // Filters on a non-null view, so a main screen whose view is gone is skipped.
        val home = host(activity).fragments.first { it is MainScreen && it.view != null } as MainScreen
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tabLayout)
        // After the accept, the app has already selected tab 1.
        assertEquals(1, tabs.selectedTabPosition)
        // Selecting another tab and then tab 1 again gives a fresh selection. The wait below
        // checks that it moved the pager to page 1.
        tabs.getTabAt(0)!!.select(); tabs.getTabAt(1)!!.select()
        TestBackend.waitFor("the in-progress row") {
            // ViewPager2 tags its page fragments as "f" plus the item id. With default ids, f1 is
            // the page at position 1, and its view must list the accepted mission.
            home.requireView().findViewById<ViewPager2>(R.id.viewPager)?.currentItem == 1 && home.childFragmentManager.fragments
                .any { it.tag == "f1" && it.view?.let { v -> texts(v).contains("Audit La Plata centre") } == true }
        }
    }

    @Test
    fun anAcceptRefusedAsOutOfRangeShowsWhyAndLeavesNothingInProgress() {
        val activity = acceptFromDetail("On-site audit La Plata station") // 1.9 km away, allowed 300 m
        // The title is read from the activity's resources, so it matches whatever locale the
        // dialog uses.
        val title = activity.getString(R.string.dialog_title_user_out_of_range)
        TestBackend.waitFor("the out-of-range dialog") {
            ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(title) }
        }
        // The refusal leaves the user on the detail screen.
        assertEquals(R.id.mission_detail, Navigation.findNavController(activity, R.id.fragment).currentDestination?.id)
        // Nothing is in progress in the local store after the refusal.
        assertEquals(0, CIOMDatabase.getInstance().missionDao().countInProgress())
    }

    /** Each refusal the server computes from its data, on ana's assigned mission: its message, and the phone's copy dropped when the mission is gone. */
    @Test
    fun eachRefusalShowsItsMessageAndDropsAMissionThatIsGone() {
        // The detail is opened without accepting, so the same screen serves every refusal case
        // below.
        val activity = openDetail("Assigned audit Buenos Aires") // m3
        val dao = CIOMDatabase.getInstance().missionDao()
        // The detail fragment's mission object is reused and inserted again before each case.
        val mission = host(activity).fragments.filterIsInstance<MissionDetailFragment>().single().mission.also { it.dateofvalidation = "" } // as a stored copy has it
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). On a Tuesday it gives 3, which in the
        // 0 = Sunday scheme is Wednesday. On a Saturday, 7 % 7 = 0, which is Sunday.
        val tomorrow = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) % 7 // the app's day numbers, 0 = Sunday
        // Each entry is a backend collection paired with a document id, and it becomes the first
        // item of each Triple.
        val (m3, ana) = ("missions" to "m3") to ("users" to "u1")
        // These are the refusals that mean the mission is gone. For them the local copy must be
        // dropped; for every other refusal it must stay.
        val gone = listOf(R.string.title_mission_expired, R.string.title_entity_not_found, R.string.title_not_status).map(activity::getString)
        // Each Triple holds the document to edit, the JSON change, and the expected message id. An
        // id of 0 stands for a message given as literal text.
        listOf(
            Triple(ana, """{"roles": []}""", R.string.title_not_allowed),
            Triple(m3, """{"takenBy": "ana@example.com", "state": "IN_PROGRESS"}""", R.string.title_mission_already_in_progress),
            Triple(m3, """{"state": "DONE"}""", R.string.title_assigned_expired),
            Triple(m3, """{"takenBy": "ben@example.com", "state": "IN_PROGRESS"}""", R.string.title_not_status),
            Triple(m3, """{"_id": "m3-deleted"}""", R.string.title_entity_not_found),
            Triple(m3, """{"assignedTo": "ben@example.com"}""", 0),
            Triple(m3, """{"startDate": "2035-01-01T00:00:00.000Z"}""", R.string.title_assigned_not_started),
            Triple(m3, """{"endDate": "2020-01-01T00:00:00.000Z"}""", R.string.title_mission_expired),
            Triple(m3, """{"requiredAdditional": ["ad-smart"]}""", R.string.title_data_additional),
            Triple(m3, """{"availability": {"enabled": true, "days": ["$tomorrow"]}}""", R.string.title_schedule_not_available),
            Triple(m3, """{"locations": [{"id": "l3", "geojson": {"type": "Point", "coordinates": [-58.3816, -34.6037]}, "userLimit": 0}]}""", R.string.title_location_limited_reached),
            Triple(ana, """{"trainedLocations": ["l3"]}""", R.string.mission_restriction_by_training_or_inspection),
            Triple(ana, """{"inProgressLimit": 0}""", R.string.title_progress_limited_reached)
        ).forEach { (entry, change, id) ->
            val text = if (id == 0) "The mission is assigned to another user" else activity.getString(id) // the server's own message
            // The copy is reinserted every round, because the case before may have deleted it.
            dao.insert(mission) // the phone's copy
            // edit returns a function that restores the document. It runs once the dialog is
            // dismissed, so each case starts from unchanged data.
            val undo = TestBackend.backend.edit(entry.first, entry.second, change)
            accept(activity)
            TestBackend.waitFor(text) { ShadowDialog.getShownDialogs().any { it.isShowing && texts(it.window!!.decorView).contains(text) } }
            // The condition holds when the copy's presence differs from being gone. For example,
            // title_mission_expired is in gone, so the wait passes once the copy is absent.
            // title_not_allowed is not, so the wait passes while the copy is present.
            TestBackend.waitFor("the copy kept or dropped on $text") { dao.dumpMissions().any { it._id == mission._id } != text in gone }
            // Every shown dialog is dismissed, so the next case's text check cannot match a
            // leftover dialog.
            ShadowDialog.getShownDialogs().forEach { it.dismiss() }
            undo()
        }
        // Last comes a user in testing: accepting then leads to the test mission's welcome screen
        // instead of a refusal.
        val undo = TestBackend.backend.edit("users", "u1", """{"status": "IN_TESTING"}""")
        accept(activity)
        TestBackend.waitFor("the test mission first") { Navigation.findNavController(activity, R.id.fragment).currentDestination?.id == R.id.welcomeMissionTest }
        undo()
    }

    /**
     * Returns the text of every TextView under v, taken from the flattened views.
     */
    private fun texts(v: View) = views(v).mapNotNull { (it as? TextView)?.text?.toString() }
}
