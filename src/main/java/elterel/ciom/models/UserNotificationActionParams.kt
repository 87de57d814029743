package elterel.ciom.models

/**
 * Optional id and message carried by an action, both defaulting to null.
 */
data class UserNotificationActionParams(
    val _id: String? = null,
    val message: String? = null
)
