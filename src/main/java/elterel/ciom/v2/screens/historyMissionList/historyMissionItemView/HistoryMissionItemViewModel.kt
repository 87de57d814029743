/*
 * What one history row shows; clickAction receives missionId when the card is tapped.
 */
package elterel.ciom.v2.screens.historyMissionList.historyMissionItemView

import elterel.ciom.entities.HistoryMissionType
import elterel.ciom.entities.MissionAction
import elterel.ciom.entities.MissionFinancial
import elterel.ciom.entities.MissionType

/**
 * financial and payments share one type, and so do actionCompletedAt and completedAt, so swapped
 * positional arguments still compile. Only missionId and historyMissionType are non-null.
 * clickAction defaults to null.
 */
class HistoryMissionItemViewModel(
    val missionId: String,
    val missionTitle: String?,
    val alias: String?,
    val actionCompletedAt: String?,
    val completedAt: String?,
    val missionType: MissionType?,
    val historyMissionType: HistoryMissionType,
    val financial: MissionFinancial?,
    val payments: MissionFinancial?,
    val successfullyTransferred: Boolean?,
    val quality: Double?,
    val action: MissionAction?,
    val clickAction: ((String) -> Unit)? = null
)
