/*
 * Holds a quest type's name, logo and key as three strings.
 */
package elterel.ciom.models

data class QuestTypeResult(
    val name: String,
    val logo: String,
    val key: String,
)
