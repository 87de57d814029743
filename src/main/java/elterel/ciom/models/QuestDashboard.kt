/*
 * Same shape as Quest, but its type field is a QuestTypeDashboard.
 */
package elterel.ciom.models

data class QuestDashboard(
    val _id: String,
    val name: String,
    val questtype: QuestTypeDashboard
)
