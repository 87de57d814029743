/*
 * Tells StatusGpsView whether its banner stays visible, and the place and maximum distance in
 * metres its GpsController checks the position against.
 */
package elterel.ciom.v2.viewComponents.statusGpsView

import elterel.ciom.models.Geojsons

class StatusGpsViewModel(
    var alwaysVisible: Boolean? = null,
    var location: Geojsons? = null,
    var maxDistanceToLocation: Double? = null
)
