/*
 * Immutable execution record pairing a required flag, comments, payload and multimedia type with
 * nullable location, epoch and distance values.
 */
package elterel.ciom.models

import elterel.ciom.room.GPSLocation

data class PropsExecutionGoal(
    val applies: Boolean,
    val comments: String,
    val payload: String,
    val geojson: GPSLocation?,
    val epochMultimedia: Long?,
    val geojsonMultimedia: GPSLocation?,
    val distance: Long?,
    val distanceMultimedia: Long?,
    val typeMultimedia: String
)
