package elterel.ciom.models

/**
 * Bundles a mission's state by mission ID: device, size, goal statistics and status, goal and
 * group lists, integrity strings, and nullable multimedia status and mission item.
 */
data class MissionSendStateRequest (
  val missionId: String,
  val device: Device,
  val size: MissionSize,
  val statistics: GoalStatistics,
  val goalsStatus: GoalsStatus,
  val multimediaStatus: MultimediaStatus?,
  val goals: ArrayList<PropsGoals>,
  val groups: ArrayList<PropsGroups>,
  val mission: MissionItem?,
  val integrity: ArrayList<String>
)
