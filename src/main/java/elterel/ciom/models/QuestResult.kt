/*
 * Same shape as Quest, but its type field holds a QuestTypeResult.
 */
package elterel.ciom.models

data class QuestResult(
    val _id: String,
    val name: String,
    val questtype: QuestTypeResult
)
