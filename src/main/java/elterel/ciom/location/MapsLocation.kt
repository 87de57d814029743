/*
 * Shows a mission's place on a map. Extras: EXTRA and EXTRA_2 are the place's latitude and
 * longitude, EXTRA_3 and EXTRA_4 the user's position, EXTRA_5 the allowed distance in metres and
 * EXTRA_6 the user's distance to the place in kilometres. The map marks the place, the allowed
 * circle and the user; the texts give both distances and whether the position is valid, and the
 * button opens directions to the place.
 */
package elterel.ciom.location

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import elterel.ciom.R
import elterel.ciom.databinding.ActivityMapsLocationBinding
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

import java.util.Locale

/**
 * onCreate reads the extras into place, user and maxDistance, fills the texts and the button, and
 * only then attaches the map; onMapReady runs later and draws from those three fields alone. A
 * missing coordinate pair leaves place or user null, which drops that marker. Without a place
 * there is no circle and no button, and the camera centres on the place, else on the user, else
 * stays where it is. configureTexts runs after maxDistance is read because the required-distance
 * and validity texts depend on it.
 */
class MapsLocation : AppCompatActivity(), OnMapReadyCallback {

    private lateinit var binding: ActivityMapsLocationBinding
    private var place: LatLng? = null
    private var user: LatLng? = null
    /**
     * In metres; null when EXTRA_5 is absent, which removes both the circle and the validity text.
     */
    private var maxDistance: Double? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMapsLocationBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)

        if (intent.hasExtra("EXTRA") && intent.hasExtra("EXTRA_2")) {
            // Both extras of a pair must be present, so the 0.0 defaults are never used for a
            // half-given position.
            place = LatLng(intent.getDoubleExtra("EXTRA", 0.0), intent.getDoubleExtra("EXTRA_2", 0.0))
        }
        if (intent.hasExtra("EXTRA_3") && intent.hasExtra("EXTRA_4")) {
            user = LatLng(intent.getDoubleExtra("EXTRA_3", 0.0), intent.getDoubleExtra("EXTRA_4", 0.0))
        }
        if (intent.hasExtra("EXTRA_5")) maxDistance = intent.getDoubleExtra("EXTRA_5", 0.0)
        // A missing EXTRA_6 passes null, which hides the current-distance text and the validity
        // text.
        configureTexts(if (intent.hasExtra("EXTRA_6")) intent.getDoubleExtra("EXTRA_6", 0.0) else null)

        binding.navigateButton.visibility = if (place != null) View.VISIBLE else View.GONE
        binding.navigateButton.refreshViewModel(CustomButtonViewModel(
            title = getString(R.string.how_to_go),
            titleColor = R.color.white,
            backgroundColor = R.color.clickable,
            action = ::navigate
        ))

        val mapFragment = SupportMapFragment.newInstance()
        // commitNow attaches the fragment at once, before getMapAsync registers this activity as
        // its callback.
        supportFragmentManager.beginTransaction().replace(R.id.lytMaps, mapFragment).commitNow()
        mapFragment.getMapAsync(this)
    }

    private fun configureTexts(distanceKm: Double?) {
        // Every text starts hidden and is shown only when its value is present, so no text from a
        // stale layout remains.
        binding.txvDistanceActual.visibility = View.GONE
        binding.txvDistanceRequired.visibility = View.GONE
        binding.txvUbicationValidate.visibility = View.GONE
        if (distanceKm != null) {
            binding.txvDistanceActual.text = "${getString(R.string.title_distance)}: ${String.format(Locale.getDefault(), "%.2f", distanceKm)} ${getString(R.string.distanceunit_kilometers)}"
            binding.txvDistanceActual.visibility = View.VISIBLE
        }
        // The maximum is shown truncated to whole metres, e.g. 150.9 is shown as 150.
        maxDistance?.let { max ->
            binding.txvDistanceRequired.text = "${getString(R.string.title_distance)} max: ${max.toInt()} ${getString(R.string.distanceunit_meters)}"
            binding.txvDistanceRequired.visibility = View.VISIBLE
            if (distanceKm != null) {
                // The kilometre distance is turned into metres before comparing: 0.35 km is 350 m,
                // valid for a max of 500; 0.6 km is 600 m, invalid. Equal counts as valid.
                binding.txvUbicationValidate.setText(if (distanceKm * 1000 <= max) R.string.title_ubication_validate else R.string.title_ubication_invalidate)
                binding.txvUbicationValidate.visibility = View.VISIBLE
            }
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        place?.let {
            googleMap.addMarker(MarkerOptions().position(it).title(getString(R.string.title_ubication_location)))
            // The radius is in metres, the same unit as maxDistance, and is drawn only around the
            // place, never around the user.
            maxDistance?.let { radius ->
                googleMap.addCircle(CircleOptions().center(it).radius(radius).strokeColor(Color.argb(60, 200, 0, 0)).fillColor(Color.argb(20, 200, 0, 0)))
            }
        }
        user?.let {
            googleMap.addMarker(MarkerOptions().position(it).title(getString(R.string.title_ubication_user)))
        }
        (place ?: user)?.let { googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(it, ZOOM)) }
    }

    private fun navigate() {
        // Returns without acting when there is no place; the button is hidden in that case anyway.
        val target = place ?: return
        // Directions URL whose destination is the place as "lat,lng"; it is handed to whichever
        // app handles ACTION_VIEW.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${target.latitude},${target.longitude}"))
        startActivity(intent)
    }

    companion object {
        /**
         * Zoom level used when the camera centres on the place or the user.
         */
        private const val ZOOM = 15f
    }
}
