/*
 * Holds a role's id, name and list of Actions; every field is required and reassignable.
 */
package elterel.ciom.entities

data class Role(
    var _id: String,
    var name: String,
    var actions: List<Actions>
)
