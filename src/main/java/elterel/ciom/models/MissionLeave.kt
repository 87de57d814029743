package elterel.ciom.models

/**
 * Holds a mission ID, a LeaveMissionType and a free-text reason, plus a full
 * MissionSendStateRequest as inputInfo.
 */
data class MissionLeave (
  /**
  * ID de la mision
  */
  val missionID: String,
  val type: LeaveMissionType,
  /**
  * Motivo que explica la baja de la misión
  */
  val comments: String,
  val inputInfo: MissionSendStateRequest
)
