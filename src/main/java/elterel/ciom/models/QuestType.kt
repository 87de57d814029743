/*
 * Describes a quest type by id, name, key and two logo strings.
 */
package elterel.ciom.models

data class QuestType(
    val _id: String,
    val name: String,
    val logo: String,
    val logoThumbnail: String,
    val key: String
)
