/*
 * Bundles one company, one corporate and one RolAll; all three are required, read-only references.
 */
package elterel.ciom.entities

data class RolesTodo(
  val company : RolesByCompanys,
  val corporate : RolesByCorporate,
  val  rol: RolAll
)
