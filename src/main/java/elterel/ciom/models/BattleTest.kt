/*
 * Pairs a required _id string with a required name.
 */
package elterel.ciom.models

data class BattleTest (
    val _id: String,
    val name: String
)
