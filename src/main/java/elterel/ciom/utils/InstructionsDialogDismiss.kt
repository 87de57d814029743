/*
 * Closes the dialog first, then reports the cancellation; with a null callback it only dismisses.
 */
package elterel.ciom.utils

import android.app.Dialog
import android.view.View
import elterel.ciom.interfaces.DialogCallback

import kotlinx.coroutines.CoroutineScope

fun instructionsDialogDismiss(dialog: Dialog, callback: DialogCallback?) {
    dialog.dismiss()
    callback?.onCancel()
}

/** The close-icon handler of the instructions dialog; it runs instructionsDialogDismiss. */
class InstructionsClose(private val dialog: Dialog, private val callback: DialogCallback?) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = instructionsDialogDismiss(dialog, callback)
}
