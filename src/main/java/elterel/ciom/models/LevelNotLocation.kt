/*
 * Reference whose id and name are both optional and default to null.
 */
package elterel.ciom.models

data class LevelNotLocation(
    val _id: String? = null,
    val name: String? = null
)
