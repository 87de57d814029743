package elterel.ciom.models

/**
 * Severity of a notification, which getIconColor maps to a color resource.
 */
enum class UserNotificationType {
    INFO,
    SUCCESS,
    WARNING,
    ERROR
}
