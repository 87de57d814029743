/*
 * Describes a quest type with its goals, name, key, logos, Setting and subtype.
 */
package elterel.ciom.models

data class QuestTypes(
    val _id: String,
    val goals: List<String>,
    val name: String,
    val key:String,
    val __v: Int,
    val logo: String,
    val logoThumbnail: String,
    val setting: Setting,
    val subtype: String
)
