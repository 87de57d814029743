/*
 * Same shape as RolesByCompanys, style included.
 */
package elterel.ciom.entities

data class RolesByCorporate(
    var _id: String? = null,
    var name: String,
    val style: StyleCompany? = null,
    val logo: String? = null
)
