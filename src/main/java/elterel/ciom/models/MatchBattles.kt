/*
 * Wraps one required quest string, which is its only field.
 */
package elterel.ciom.models

data class MatchBattles(
        val quest: String
)
