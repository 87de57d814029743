/*
 * Carries one page of UserNotification rows alongside page, pageSize and total values.
 */
package elterel.ciom.models

data class NotificationsUserResponse(
    val rows: ArrayList<UserNotification>,
    val page: Int,
    val pageSize: Int,
    val total: Int
)
