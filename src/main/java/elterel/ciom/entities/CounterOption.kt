/*
 * Pairs a required integer id with its display text.
 */
package elterel.ciom.entities

data class CounterOption (
    val _id: Int,
    val text: String
)
