/*
 * Enum with three constants, ordered INPUT, REVIEW, QA.
 */
package elterel.ciom.entities

enum class MissionAction() {
    INPUT,
    REVIEW,
    QA
}
