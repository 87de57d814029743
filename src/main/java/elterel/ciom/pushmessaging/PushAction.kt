/*
 * Enumerates the action names recognised for push messages, covering mission, goal, app, logging
 * and notification operations. The set is fixed at compile time.
 */
package elterel.ciom.pushmessaging

enum class PushAction {
    NOTIFICATION_NEW,
    CHANGE_SETTINGS,
    RESET_MISSION,
    SEND_STATE,
    RESET_APP,
    UNCOMPLETE_MISSION,
    DELETE_MISSION,
    RETRY_MISSION_UPLOAD,
    UPDATE_GOAL_STATUS,
    CLEAR_GOAL_EXECUTION,
    SET_NA_GOAL_EXECUTION,
    CLOUDINARY_CHECK,
    MISSION_READY_CHECK,
    RELOGIN,
    PUSH_LOGS,
    TESTFAIRY_ON,
    TESTFAIRY_OFF,
    NEW_MESSAGES,
    USER_NOTIFICATION_NEW
}
