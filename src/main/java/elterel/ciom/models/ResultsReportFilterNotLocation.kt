/*
 * Same paged filter shape as ResultsReportFilterLocation, but its level is LevelNotLocation.
 */
package elterel.ciom.models

import java.util.HashMap

data class ResultsReportFilterNotLocation(
    val match: HashMap<String, Any>,
    val cardsFilters: String?=null,
    val level: LevelNotLocation,
    val page: Int,
    val pageSize: Int
)
