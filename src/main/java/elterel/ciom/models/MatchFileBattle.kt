/*
 * Pairs a required quest string with a required battle string.
 */
package elterel.ciom.models

data class MatchFileBattle(
        val quest: String,
        val battle: String
)
