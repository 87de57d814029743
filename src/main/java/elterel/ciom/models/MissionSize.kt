/*
 * Holds two Long sizes for a mission: one json, one multimedia.
 */
package elterel.ciom.models

data class MissionSize(
    val json:Long,
    val multimedia:Long
)
