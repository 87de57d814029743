/*
 * Paged results report filter: match criteria, optional card filters and a LevelLocation level.
 */
package elterel.ciom.models

import java.util.HashMap

data class ResultsReportFilterLocation(
    val match: HashMap<String, Any>,
    val cardsFilters: String?=null,
    val level: LevelLocation,
    val page: Int,
    val pageSize: Int
)
