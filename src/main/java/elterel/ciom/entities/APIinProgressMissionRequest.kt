/*
 * Holds a device id and paging; only page has a default, 0.
 */
package elterel.ciom.entities

data class APIinProgressMissionRequest (

    val deviceId: String,
    val page: Int = 0,
    val pageSize: Int

)
