/*
 * Holds an optional list of quest strings that is null when omitted.
 */
package elterel.ciom.models

data class Match(
        val quest: ArrayList<String>? = null
)
