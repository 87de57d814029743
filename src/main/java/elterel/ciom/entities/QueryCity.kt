/*
 * Immutable pair of state and status strings, nested in QueryFilterCity.
 */
package elterel.ciom.entities

data class QueryCity(
    val state: String,
    val status: String
)
