package elterel.ciom.models

/**
 * Area a notification belongs to, which UserNotification maps to a title and an icon.
 */
enum class UserNotificationSection {
    INFO,
    MISSION,
    PROFILE,
    HISTORY,
    DESK_QUEST
}
