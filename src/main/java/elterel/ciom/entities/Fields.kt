/*
 * Pairs an optional list of field names with a required QueryCountriesActive query.
 */
package elterel.ciom.entities

data class Fields(
    val fields: List<String>? = null,
    val query: QueryCountriesActive
)
