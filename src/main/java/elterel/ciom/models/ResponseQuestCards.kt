/*
 * Holds one page of quest card rows with paging fields and total.
 */
package elterel.ciom.models

import java.util.ArrayList

data class ResponseQuestCards(
    val page: Int,
    val pageSize: Int,
    val rows: ArrayList<Rows>,
    val total: Int
)
