/*
 * Pairs required strings, and positional construction takes quest first, then battle.
 */
package elterel.ciom.models

data class MatchLocation(
        val quest: String,
        val battle: String
)
