/*
 * Role record whose id may be absent, carrying Actions entries in a mutable ArrayList.
 */
package elterel.ciom.entities

data class RolAll(
    var _id: String? = null,
    var name: String,
    var actions: ArrayList<Actions>
)
