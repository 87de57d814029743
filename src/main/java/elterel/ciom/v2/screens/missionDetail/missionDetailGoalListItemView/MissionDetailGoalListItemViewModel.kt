/*
 * One goal line of a mission detail section: its icon and title.
 */
package elterel.ciom.v2.screens.missionDetail.missionDetailGoalListItemView

import androidx.annotation.DrawableRes

class MissionDetailGoalListItemViewModel(
    @DrawableRes
    var iconResource: Int,
    var title: String? = null
)
