// Stand-in for SphericalUtil of android-maps-utils (a part of the map library that answers only
// through the Play services app): great-circle geometry on a sphere of the Earth's mean radius.
package com.google.maps.android

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object SphericalUtil {
    private const val EARTH_RADIUS = 6371009.0

    /** The point [distance] metres from [from] along the initial [heading], in degrees clockwise from north. */
    @JvmStatic
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng {
        val angle = distance / EARTH_RADIUS
        val bearing = Math.toRadians(heading)
        val lat = Math.toRadians(from.latitude)
        val toLat = asin(sin(lat) * cos(angle) + cos(lat) * sin(angle) * cos(bearing))
        val dLng = atan2(sin(bearing) * sin(angle) * cos(lat), cos(angle) - sin(lat) * sin(toLat))
        return LatLng(Math.toDegrees(toLat), from.longitude + Math.toDegrees(dLng))
    }
}
