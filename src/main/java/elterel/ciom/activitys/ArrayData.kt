/*
 * Immutable value pairing a name with a title, compared by both fields.
 */
package elterel.ciom.activitys

data class ArrayData(
    val name: String,
    val title: String
)
