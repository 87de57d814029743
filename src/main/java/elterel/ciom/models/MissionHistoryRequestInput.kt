/*
 * Query for mission history inputs: the status list is required, action and query may be null, and
 * paging defaults to page 0 with 20 items.
 */
package elterel.ciom.models

import elterel.ciom.entities.QueryFilter

data class MissionHistoryRequestInput (
  /**
  * results of page
  */
  val page: Int = 0,
  /**
  * page size x item
  */
  val pageSize: Int = 20,
  /**
  * mission statttus
  */
  val status: ArrayList<String>,
  /**
  * mission action
  */
  val action: String? = null,
  val query: QueryFilter? = null
)
