/*
 * Reports the leave-mission dialog's cancel choice through the callback's onCancel.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.DialogCallback

fun leaveMissionDialogCancel(callback: DialogCallback) {
    callback.onCancel()
}
