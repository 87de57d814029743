/*
 * Same shape as MissionCompleteRequest, but goals use GoalIdExecutionPairTest and questId is
 * required. questId comes before rangeInOut, so positional calls must follow this order.
 */
package elterel.ciom.api

import elterel.ciom.entities.RangeInOut
import elterel.ciom.models.Mission
import elterel.ciom.models.MissionSize

data class MissionCompleteRequestTest(
    val missionID: String,
    val goals: ArrayList<GoalIdExecutionPairTest>,
    val sentMode: String? = null,
    val size: MissionSize,
    val mission: Mission? = null,
    val version: String = "341",
    val questId: String,
    val rangeInOut: RangeInOut? = null
)
