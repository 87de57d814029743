/*
 * Holds a section header of the mission list: its title, optional style overrides and the action
 * run with the section (9 assigned, 6 available) when the header is tapped.
 */
package elterel.ciom.v2.screens.missionListView

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

class SectionItemViewModel(
    var title: String? = null,
    @ColorRes
    var titleColor: Int? = null,
    @FontRes
    var titleFont: Int? = null,
    var titleSize: Float? = null,
    var gravity: Int? = null,
    var height: Int? = null,
    var clickAction: ((Int) -> Unit)? = null
)
