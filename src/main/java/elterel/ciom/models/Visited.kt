/*
 * Pairs a date string with a UserMission as a plain immutable value.
 */
package elterel.ciom.models

data class Visited(
    val date: String,
    val user: UserMission
)
