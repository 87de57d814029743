/*
 * Pairs a required Rol with a company string that defaults to null.
 */
package elterel.ciom.entities

data class RolesByCompany(
    var company:String?=null,
    var rol: Rol
)
