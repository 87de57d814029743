/*
 * Holds a GeoJSONMap area together with a numeric range.
 */
package elterel.ciom.entities

data class APIgetMapMissionListRequest (
    val geojson: GeoJSONMap,
    val range: Double

    )
