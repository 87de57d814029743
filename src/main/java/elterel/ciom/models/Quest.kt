/*
 * Immutable value linking a quest's id and name to its QuestType.
 */
package elterel.ciom.models

data class Quest(
    val _id: String,
    val name: String,
    val questtype: QuestType
)
