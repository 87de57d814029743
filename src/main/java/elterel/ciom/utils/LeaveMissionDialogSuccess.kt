/*
 * Reports the leave-mission dialog's confirm choice through the callback's onSuccess.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.DialogCallback

fun leaveMissionDialogSuccess(callback: DialogCallback) {
    callback.onSuccess()
}
