/*
 * Holds paging, sort and range, plus an optional geojson area and query filter for a mission
 * search.
 */
package elterel.ciom.entities

import elterel.ciom.models.Geojsons

data class APIAvailableMissionAroundOfMeRequest (

    val page: Int,
    val pageSize: Int,
    val geojson: Geojsons? ,
    val sort:String,
    val range: String,
    val query: QueryFilter?

)
