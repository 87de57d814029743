/*
 * Holds paging values, defaulting to page 0 with 50 items per page.
 */
package elterel.ciom.entities

data class APIAvailableMissionRequest (

    val page: Int = 0,
    val pageSize: Int = 50
)
