/*
 * Reports the leave-mission dialog's confirm choice through the callback's onSuccess.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.DialogCallback

import kotlinx.coroutines.CoroutineScope

fun leaveMissionDialogSuccess(callback: DialogCallback) {
    callback.onSuccess()
}

/** The click handler Dialogs sets on the row; it runs leaveMissionDialogSuccess. */
class LeaveMissionSuccess(private val callback: DialogCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = leaveMissionDialogSuccess(callback)
}
