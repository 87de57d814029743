/*
 * Start request for a mission, pairing its id and size with the MissionSendStateRequest input
 * info.
 */
package elterel.ciom.api

import elterel.ciom.models.MissionSendStateRequest
import elterel.ciom.models.MissionSize

data class MissionSendStartRequest(
    val missionID: String,
    val size: MissionSize,
    val inputInfo: MissionSendStateRequest
)
