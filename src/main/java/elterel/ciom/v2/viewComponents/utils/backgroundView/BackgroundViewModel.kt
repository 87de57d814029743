/*
 * Nullable styling fields for BackgroundView; each null falls back to a default in configureView.
 */
package elterel.ciom.v2.viewComponents.utils.backgroundView

import androidx.annotation.ColorRes

open class BackgroundViewModel (
    var solidColor: Any? = null,
    @ColorRes
    var borderColor: Int? = null,
    var borderWidth: Int? = null,
    var cornerRadius: Float? = null,
    var alpha: Int? = null
)
