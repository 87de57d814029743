/*
 * Company summary whose id, style and logo default to null; only the name is required.
 */
package elterel.ciom.entities

data class RolesByCompanys(
    var _id: String? = null,
    var name: String,
    val style: StyleCompany? = null,
    val logo: String? = null
)
