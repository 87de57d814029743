/*
 * Holds what CustomButtonView shows: the title and its font, an optional icon, the background and
 * border, padding and layout flags, and the click action (plain, or with the id).
 */
package elterel.ciom.v2.viewComponents.customButtonView

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.FontRes

class CustomButtonViewModel(
    var title: String? = null,
    @FontRes
    var titleFont: Int? = null,
    var titleFontSize: Float? = null,
    @ColorRes
    var titleColor: Int? = null,
    @DrawableRes
    var iconResource: Int? = null,
    @ColorRes
    var iconColor: Int? = null,
    @ColorRes
    var backgroundColor: Int? = null,
    var borderWidth: Int? = null,
    @ColorRes
    var borderColor: Int? = null,
    var cornerRadius: Float? = null,
    var paddingHorizontal: Float? = null,
    var paddingVertical: Float? = null,
    var formatted: Boolean = false,
    var matchParentHorizontal: Boolean = false,
    var oneLine: Boolean = false,
    var justification: Boolean = false,
    var gravity: Int? = null,
    var onlyLabel: Boolean = false,
    var id: String? = null,
    var action: (() -> Unit)? = null,
    var actionWithId: ((String) -> Unit)? = null
)
