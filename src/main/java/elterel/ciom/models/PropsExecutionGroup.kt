/*
 * Same fields as PropsExecutionGoal, one for one, but a distinct type, so values never convert
 * between them implicitly.
 */
package elterel.ciom.models

import elterel.ciom.room.GPSLocation

data class PropsExecutionGroup(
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
