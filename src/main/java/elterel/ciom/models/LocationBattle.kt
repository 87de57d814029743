/*
 * Minimal id-and-name pair for a location tied to a battle.
 */
package elterel.ciom.models

data class LocationBattle(
    val _id: String,
    val name: String)
