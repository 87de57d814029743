/*
 * A flat immutable record of a quest's name, company, counts and status.
 */
package elterel.ciom.models

data class Desk(
    val nameQuest: String,
    val companyQuest: String,
    val repeatQuest: Int,
    val locationQuest: Int,
    val goalsQuest: Int,
    val statusQuest: String
)
