/*
 * Holds one page of location cards, with page numbers, rows, total and counts.
 */
package elterel.ciom.models

import java.util.ArrayList

data class ResponseLocationsCards(
    val page: Int,
    val pageSize: Int,
    val rows: ArrayList<Rows>,
    val total: Int,
    val counts: Counts
)
