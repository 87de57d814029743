/*
 * One choice of CheckBoxInputView: its id and text, whether it is checked, enabled, mirrored or
 * one of several, an optional style and the action called with the id on change.
 */
package elterel.ciom.v2.viewComponents.checkBoxInputView

class CheckBoxInputViewModel(
    var id: Int = 0,
    var text: String? = null,
    var value: Boolean? = null,
    var enabled: Boolean? = null,
    var inverted: Boolean? = null,
    var multiple: Boolean? = null,
    var style: CheckBoxInputViewStyle? = null,
    var onChange: ((Int) -> Unit)? = null
)
