package elterel.ciom.models

/**
 * Wraps only a list of MissionHistory rows, with none of the total or paging values that
 * MissionHistoryInputResponse carries.
 */
data class MissionHistoryResponse (
  /**
  * MissionHistory list
  */
  val rows: ArrayList<MissionHistory>
)
