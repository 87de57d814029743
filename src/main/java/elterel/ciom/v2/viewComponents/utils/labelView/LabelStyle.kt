/*
 * Optional styling for LabelView; every null field gets a default there, and the border, corner,
 * background and alpha fields are passed on to BackgroundView.
 */
package elterel.ciom.v2.viewComponents.utils.labelView

import androidx.annotation.ColorRes
import androidx.annotation.FontRes

class LabelStyle (
    @ColorRes
    var iconColor: Int? = null,
    var iconSize: Int? = null,
    @ColorRes
    var titleColor: Int? = null,
    var titleSize: Float? = null,
    @FontRes
    var titleFont: Int? = null,
    var borderWidth: Int? = null,
    @ColorRes
    var borderColor: Int? = null,
    var cornerRadius: Float? = null,
    var numberOfLines: Int? = null,
    var backgroundColor: Any? = null,
    var alpha: Int? = null,
    var gravity: Int? = null
)
