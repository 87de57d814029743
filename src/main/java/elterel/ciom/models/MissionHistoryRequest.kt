/*
 * Paging values for a mission history query, defaulting to page 0 with 50 items per page.
 */
package elterel.ciom.models

data class MissionHistoryRequest (
  /**
  * Results of page
  */
  val page: Int = 0,
  /**
  * page size x item
  */
  val pageSize: Int = 50
)
