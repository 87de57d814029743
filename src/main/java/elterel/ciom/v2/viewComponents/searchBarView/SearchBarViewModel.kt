/*
 * What SearchBarView shows and reports: hint and text style, whether it searches on every change
 * or is a plain text field opening a dialog (with its title and description), the search and
 * filter actions, and an optional style.
 */
package elterel.ciom.v2.viewComponents.searchBarView

import androidx.annotation.ColorRes

class SearchBarViewModel(
    var hint: String? = null,
    var textSize: Float? = null,
    @ColorRes
    var textColor: Int? = null,
    var onlyText: Boolean? = null,
    var searchOnWrite: Boolean? = null,
    var dialogTitle: String? = null,
    var dialogDescription: String? = null,
    var onSearch: ((String?) -> Unit)? = null,
    var onFilterSearch: (() -> Unit)? = null,
    var style: SearchBarViewStyle? = null
)
