/*
 * Holds entity Mission rows with a total count kept apart from the rows' size.
 */
package elterel.ciom.models

data class MissionArroundOfMe(
        val rows: ArrayList<elterel.ciom.entities.Mission>,
        val total: Int
)
