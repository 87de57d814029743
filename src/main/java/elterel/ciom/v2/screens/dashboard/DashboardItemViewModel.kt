/*
 * What one dashboard or desk card shows; pinned changes in place when the card is pinned or
 * unpinned.
 */
package elterel.ciom.v2.screens.dashboard

import elterel.ciom.models.BattleDashboard
import elterel.ciom.models.Chart
import elterel.ciom.models.LocationBattle
import elterel.ciom.models.QuestDashboard

class DashboardItemViewModel(
    val _id: String,
    val name: String?,
    val quest: QuestDashboard?,
    val battle: BattleDashboard?,
    val location: LocationBattle?,
    val companyName: String?,
    val repetitionsPerQuest: Int?,
    val locationsPerBattle: Int?,
    val goalsPerLocation: Int?,
    val section: String?,
    val status: String?,
    val questTypeKey: String?,
    val effectiveness: Float?,
    val progressPercentage: Float?,
    val chart: Chart?,
    var pinned: Boolean = false
)
