/*
 * Every field is nullable and defaults to null, and serializing needs non-null Geojsons and
 * MissionExecution values to be serializable too.
 */
package elterel.ciom.models

import java.io.Serializable

data class Mission(
        val epochMultimedia: Long? = null,
        val geojsonMultimedia: Geojsons? = null,
        val data: MissionExecution? = null,
        val distanceMultimedia: Double? = null
) : Serializable
