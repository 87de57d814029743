/*
 * Holds optional mutable battle and quest string lists, both null by default.
 */
package elterel.ciom.models

data class MatchDashboard(
        val battle: MutableList<String>? = null,
        val quest: MutableList<String>? = null
)
