/*
 * Handles an agreement checkbox change in an instructions dialog. On the detail screen it keeps
 * the accept button's enabled state and colour in step with the checkbox. Elsewhere a checked box
 * confirms at once through the callback.
 */
package elterel.ciom.utils

import android.content.Context
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import elterel.ciom.R
import elterel.ciom.interfaces.DialogCallback

import kotlinx.coroutines.CoroutineScope

fun instructionsDialogAgreement(
    detailScreen: Boolean,
    acceptAndUnderstandButton: Button,
    agreementCheckBox: CheckBox,
    context: Context,
    callback: DialogCallback?,
    checked: Boolean
) {
    // On the detail screen the accept button follows the checkbox; elsewhere checking it confirms directly
    if (detailScreen) {
        // This branch reads the checkbox's own state and ignores the checked argument.
        acceptAndUnderstandButton.isEnabled = agreementCheckBox.isChecked

        // A checked box gives principal_login, an unchecked one grayLight, so the colour always
        // matches the enabled state.
        acceptAndUnderstandButton.setBackgroundColor(
            context.resources.getColor(
                if (agreementCheckBox.isChecked)
                    R.color.principal_login
                else
                    R.color.grayLight
            )
        )
    } else {
        // An unchecked box or a null callback does nothing here.
        if (checked) {
            callback?.onSuccess()
        }
    }
}

/** The checkbox handler of the instructions dialog; it runs instructionsDialogAgreement. */
class InstructionsCheckedChange(
    private val detailScreen: Boolean,
    private val acceptAndUnderstandButton: Button,
    private val agreementCheckBox: CheckBox,
    private val context: Context,
    private val callback: DialogCallback?
) : suspend (CoroutineScope, CompoundButton?, Boolean) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, button: CompoundButton?, checked: Boolean) =
        instructionsDialogAgreement(detailScreen, acceptAndUnderstandButton, agreementCheckBox, context, callback, checked)
}
