/*
 * Immutable record of four required, non-null text values.
 */
package elterel.ciom.models

data class DetailMissionHistory (
    val goalType: String,
    val goalName: String,
    val groupName: String,
    val penaltyMessage: String
)
