/*
 * Holds what one mission card shows: the mission id and title, its type, the client-app revenue
 * lines, goal count, points and money, the badge tint, whether it is assigned, its local status,
 * its position for the distance row, the status-time model and the click, reject and send actions
 * (each called with the mission id).
 */
package elterel.ciom.v2.screens.missionListView

import elterel.ciom.entities.Financial
import elterel.ciom.entities.MissionGaming
import elterel.ciom.entities.MissionType
import elterel.ciom.room.GPSLocation
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeViewModel

class MissionListItemViewModel(
    var missionId: String,
    var missionTitle: String? = null,
    var type: MissionType? = null,
    var infoByRevenue: InfoByRevenue? = null,
    var goalCount: Int? = null,
    var gaming: MissionGaming? = null,
    var money: Financial? = null,
    var additional: Financial? = null,
    var refund: Financial? = null,
    var colorTint: Any? = null,
    var isAssigned: Boolean = false,
    var status: Int? = null,
    var locationCoordinates: GPSLocation? = null,
    var statusTimeViewModel: StatusTimeViewModel? = null,
    var clickAction: ((String) -> Unit)? = null,
    var rejectAction: ((String) -> Unit)? = null,
    var sendAction: ((String) -> Unit)? = null
) {
    class InfoByRevenue(
        val companyName: String?,
        val locationName: String?,
        val questName: String?,
        val battleName: String?
    )
}
