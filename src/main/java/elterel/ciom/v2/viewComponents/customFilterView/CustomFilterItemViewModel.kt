/*
 * One option row of a filter: its header id, text, value, state and colours, and the click action
 * (header id, value, search now).
 */
package elterel.ciom.v2.viewComponents.customFilterView

class CustomFilterItemViewModel(
    var id: Int? = null,
    var description: String? = null,
    var value: String? = null,
    var checked: Boolean? = null,
    var multiple: Boolean? = null,
    var enabled: Boolean? = null,
    var inverted: Boolean? = null,
    var textColor: Any? = null,
    var checkColor: Any? = null,
    var clickAction: ((Int, String, Boolean) -> Unit)? = null
)
