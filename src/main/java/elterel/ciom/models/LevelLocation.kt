/*
 * Location reference whose id, name and battle id all default to null.
 */
package elterel.ciom.models

data class LevelLocation(
    val _id: String? = null,
    val name: String? = null,
    val battleId: String? = null
)
