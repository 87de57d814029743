/*
 * Groups four required strings for battle, location, mission and quest.
 */
package elterel.ciom.models

data class MatchFileLocation(
        val battle: String,
        val location: String,
        val mission: String,
        val quest: String
)
