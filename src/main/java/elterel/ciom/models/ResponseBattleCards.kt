/*
 * Holds one page of Rows with its page number, size and total.
 */
package elterel.ciom.models

data class ResponseBattleCards(
    val page: Int,
    val pageSize: Int,
    val rows: ArrayList<Rows>,
    val total: Int
)
