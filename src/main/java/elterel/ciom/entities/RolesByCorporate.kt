/*
 * Same shape as RolesByCompanys, but the optional style is a StyleCorporate.
 */
package elterel.ciom.entities

data class RolesByCorporate(
    var _id: String? = null,
    var name: String,
    val style: StyleCorporate? = null,
    val logo: String? = null
)
