/*
 * Describes one named item in a category, with a mutable true/false value that starts null.
 */
package elterel.ciom.models

data class Additional (
    val id: String,
    val name: String,
    val category: Category,
    var value: Boolean? = null
)
