/*
 * Lists the review states a mission can have in history.
 */
package elterel.ciom.entities

enum class HistoryMissionType {
    IN_REVISION,
    REJECTED,
    APPROVED
}
