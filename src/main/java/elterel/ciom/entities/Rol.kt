/*
 * The role under the name RolesByCompany uses.
 */
package elterel.ciom.entities

typealias Rol = Role
