/*
 * One money line of a mission detail section: the amount text, an optional icon and description,
 * and whether the card is highlighted in the primary colour.
 */
package elterel.ciom.v2.screens.missionDetail.missionDetailFinancialListItemView

import androidx.annotation.DrawableRes

class MissionDetailFinancialListItemViewModel(
    var value: String? = null,
    @DrawableRes
    var iconResource: Int? = null,
    var description: String? = null,
    var highlight: Boolean = false
)
