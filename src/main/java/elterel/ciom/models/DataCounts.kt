/*
 * Pairs a name with an integer quantity as an immutable value.
 */
package elterel.ciom.models

data class DataCounts(
    val name: String,
    val quantity: Int
)
