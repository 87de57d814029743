/*
 * The group an additional-data item belongs to: its id and display name.
 */
package elterel.ciom.models

data class Category(
    val _id: String? = null,
    val name: String? = null
)
