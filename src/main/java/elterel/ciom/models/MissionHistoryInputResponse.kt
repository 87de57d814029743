/*
 * Carries one page of MissionHistoryInput rows along with the total result count, the current page
 * and the page size.
 */
package elterel.ciom.models

data class MissionHistoryInputResponse (
  /**
  * MissionHistory list
  */
  val rows: ArrayList<MissionHistoryInput>,
  /**
  * total number of results
  */
  val total: Int,
  /**
  * Page currently
  */
  val page: Int,
  /**
  * Page size
  */
  val pageSize: Int
)
