/*
 * Closes the dialog first, then reports the cancellation; with a null callback it only dismisses.
 */
package elterel.ciom.utils

import android.app.Dialog
import elterel.ciom.interfaces.DialogCallback

fun instructionsDialogDismiss(dialog: Dialog, callback: DialogCallback?) {
    dialog.dismiss()
    callback?.onCancel()
}
