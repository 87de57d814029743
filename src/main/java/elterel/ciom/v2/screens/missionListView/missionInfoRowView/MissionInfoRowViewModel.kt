/*
 * Holds one info row of a mission card: an optional icon, the text, its colour (a colour resource
 * id or a colour string) and optional size, font and gravity.
 */
package elterel.ciom.v2.screens.missionListView.missionInfoRowView

import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

class MissionInfoRowViewModel(
    @DrawableRes
    var icon: Int? = null,
    var title: String? = null,
    var color: Any? = null,
    var titleSize: Float? = null,
    @FontRes
    var titleFont: Int? = null,
    var gravity: Int? = null
)
