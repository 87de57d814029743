/*
 * Holds optional appearance settings for CheckBoxInputView. Colours are resource ids, and
 * configureView replaces each null with its own default.
 */
package elterel.ciom.v2.viewComponents.checkBoxInputView

class CheckBoxInputViewStyle (
    var backgroundColorOn:Int? = null,
    var backgroundColorOff:Int? = null,
    var textColorOn:Int? = null,
    var textColorOff:Int? = null,
    var borderWidth:Int? = null,
    var borderColorOn:Int? = null,
    var borderColorOff:Int? = null,
    var paddingVertical:Int? = null,
    var cornerRadius:Float? = null,
    var numberOfLines:Int? = null,
)
