/*
 * Like QuestType without an id, and its name field is namev.
 */
package elterel.ciom.models

data class QuestTypeDashboard(
    val namev: String,
    val key: String,
    val logo: String,
    val logoThumbnail: String
)
