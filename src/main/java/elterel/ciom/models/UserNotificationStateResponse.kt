package elterel.ciom.models

/**
 * Reply carrying how many notifications the state request processed.
 */
data class UserNotificationStateResponse(
    val countProcessed: Int
)
