/*
 * Holds a single required country string; data-class equality depends only on it.
 */
package elterel.ciom.entities

data class QueryState(
    val country: String
)
