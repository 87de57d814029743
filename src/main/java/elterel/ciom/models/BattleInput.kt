/*
 * Pairs a required _id string with a required name.
 */
package elterel.ciom.models

data class BattleInput(
    val _id: String,
    val name: String
)
