/*
 * Groups a match map, optional entity id and filters with level and chart type.
 */
package elterel.ciom.models

data class ChartsReport (
    val match: HashMap<String, Any>,
    val entityId: String?
    , val level: String
    , val chartType: String,
    val filters: List<Any>?
)
