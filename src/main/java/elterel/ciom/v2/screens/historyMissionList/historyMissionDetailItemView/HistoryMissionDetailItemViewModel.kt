/*
 * What one penalty row of the history detail shows.
 */
package elterel.ciom.v2.screens.historyMissionList.historyMissionDetailItemView

class HistoryMissionDetailItemViewModel(
    val groupName: String?,
    val name: String?,
    val message: String?,
    val icon: Int?
)
