/*
 * One GPS reading as GpsController reports it: whether location is switched on and permitted, the
 * position (0,0 until a fix arrives) and, when the controller watches a place, the distance to
 * it in metres and whether that distance is within the allowed range.
 */
package elterel.ciom.v2.viewComponents.utils

import elterel.ciom.models.Geojsons

class GpsResult(
    val enabledGps: Boolean = false,
    val permissionGps: Boolean = false,
    val currentLocation: Geojsons = Geojsons(0.0, 0.0),
    val distanceToControlledLocation: Double? = null,
    val distanceInRange: Boolean? = null
) {
    val isValid: Boolean
        get() = hasLocationEnabled() && hasLocationValid()

    fun hasLocationEnabled() = enabledGps && permissionGps

    fun hasLocationValid() = currentLocation.latitude != null && currentLocation.longitude != null &&
        !(currentLocation.latitude == 0.0 && currentLocation.longitude == 0.0)
}
