package elterel.ciom.models

/**
 * Action labels that getTitle turns into fixed button texts.
 */
enum class UserNotificationActionLabel {
    SEE_DETAIL,
    GO,
    CONTACT
}
