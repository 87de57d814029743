/*
 * Completion request for a mission: the id, goal pairs and size are required. sentMode, mission
 * and rangeInOut default to null, and version defaults to a fixed string.
 */
package elterel.ciom.api

import elterel.ciom.entities.RangeInOut
import elterel.ciom.models.Mission
import elterel.ciom.models.MissionSize

data class MissionCompleteRequest(
    val missionID: String,
    val goals: ArrayList<GoalIdExecutionPair>,
    val sentMode: String? = null,
    val size: MissionSize,
    val mission: Mission? = null,
    val version: String = "341",
    val rangeInOut: RangeInOut? = null
)
