/*
 * What LabelView shows: an optional icon, the title, an optional style and the tap action.
 */
package elterel.ciom.v2.viewComponents.utils.labelView

import androidx.annotation.DrawableRes

class LabelViewModel(
    @DrawableRes
    var icon: Int? = null,
    var title: String? = null,
    var style: LabelStyle? = null,
    var action: (() -> Unit)? = null
)
