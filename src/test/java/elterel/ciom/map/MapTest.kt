package elterel.ciom.map

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.location.MapsLocation
import elterel.ciom.missions.rows
import elterel.ciom.missions.startInLaPlata
import elterel.ciom.tap
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The missions on the Available tab's map, and a mission's place on a map of its own. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class MapTest {
    /** The marker shown on [activity]'s map with the title [title], once there is one. */
    private fun marker(activity: Activity, title: String): View {
        var marker: View? = null
        TestBackend.waitFor("the marker $title") { views(activity.window.decorView).firstOrNull { it.isShown && it.contentDescription == title }.also { marker = it } != null }
        return marker!!
    }

    private fun button(activity: Activity, id: Int) = activity.findViewById<View>(id).findViewById<View>(R.id.button)

    @Test
    fun theMapClustersNearMissionsWithTheirRewardsAndATappedMarkerOpensItsCardAndDetail() {
        LoggedIn.locate(-36.5, -57.8) // 170 km from m2 in Mar del Plata, 170-220 km from the missions around La Plata and Buenos Aires
        val activity = startInLaPlata(located = false)
        button(activity, R.id.switchViewButton).performClick() // to the list
        button(activity, R.id.switchViewButton).performClick() // and back to the map
        marker(activity, "+4k\nARS") // m1, m6 and m3 around La Plata and Buenos Aires: 1800 + 0 + 2000 ARS
        val card = activity.findViewById<View>(R.id.missionOnMapDetail)
        assertEquals(false, card.isShown) // until a marker is tapped
        val name = "Price check Mar del Plata"
        marker(activity, name).performClick()
        TestBackend.waitFor("the card") { card.isShown && card.findViewById<TextView>(R.id.missionTitleTextView).text == name }
        marker(activity, name).performClick()
        TestBackend.waitFor("the card to close on a second tap") { !card.isShown }
        marker(activity, name).performClick()
        TestBackend.waitFor("the card") { card.isShown }
        tap(button(activity, R.id.detailButton))
        val nav = Navigation.findNavController(activity, R.id.fragment)
        TestBackend.waitFor("the mission detail") { nav.currentDestination?.id == R.id.mission_detail }
        activity.onBackPressedDispatcher.onBackPressed()
        marker(activity, name) // the map is drawn again
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun theDetailsMapButtonShowsTheMissionsPlaceInTheMiddleOfAMapAndItsDirections() {
        val activity = startInLaPlata()
        button(activity, R.id.switchViewButton).performClick()
        val name = "Assigned audit Buenos Aires"
        rows(activity) { name in it }
        views(activity.findViewById(R.id.missionRecyclerView)).first { it.id == R.id.cardLinearLayout && views(it).any { t -> (t as? TextView)?.text == name } }.performClick()
        TestBackend.waitFor("the mission detail") { activity.findViewById<View>(R.id.showMapButton)?.isShown == true }
        button(activity, R.id.showMapButton).performClick()
        var intent: Intent? = null // after the detail's permission request
        TestBackend.waitFor("the map") { shadowOf(activity).nextStartedActivity?.also { intent = it }?.component?.className == MapsLocation::class.java.name }
        val maps = Robolectric.buildActivity(MapsLocation::class.java, intent).setup().get()
        val place = marker(maps, maps.getString(R.string.title_ubication_location))
        val map = place.parent as View
        assertEquals(map.width / 2 to map.height / 2, (place.left + place.right) / 2 to place.bottom) // the camera is on the place
        tap(button(maps, R.id.navigateButton))
        assertEquals(true, shadowOf(maps).nextStartedActivity.dataString?.startsWith("https://www.google.com/maps/dir/?api=1&destination="))
    }
}
