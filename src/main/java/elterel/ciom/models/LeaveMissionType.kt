/*
 * Fixed set of reason codes for leaving a mission, matched by constant name.
 */
package elterel.ciom.models

enum class LeaveMissionType {
    LOCATION_CLOSED,
    APP_ERROR,
    DONT_LET_ME,
    DIFFICULT,
    DONT_LIKE,
    NOT_ENOUGH_TIME,
}
