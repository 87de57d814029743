/*
 * Carries a count of new notifications, which may be null.
 */
package elterel.ciom.models

data class UnreadUserNotificationsResponse(
		val newNotifications: Int?
	)
