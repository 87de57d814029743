/*
 * The "none" and "all" buttons of a multiple-choice filter header, with their colours and the
 * actions called with the header id.
 */
package elterel.ciom.v2.viewComponents.customFilterView

import androidx.annotation.ColorRes

class CustomFilterOptionViewModel(
    var id: Int,
    @ColorRes
    var colorText: Int? = null,
    var colorBackground: Any? = null,
    var clickAnySelected: ((Int) -> Unit)? = null,
    var clickAllSelected: ((Int) -> Unit)? = null
)
