/*
 * Holds an _id, a name, and start and end values kept as unparsed strings.
 */
package elterel.ciom.models

data class BattleMission (
    val _id: String,
    val name: String,
    val startsAt:String,
    val endsAt:String
)
