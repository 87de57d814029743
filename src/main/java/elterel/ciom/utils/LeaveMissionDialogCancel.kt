/*
 * Reports the leave-mission dialog's cancel choice through the callback's onCancel.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.DialogCallback

import kotlinx.coroutines.CoroutineScope

fun leaveMissionDialogCancel(callback: DialogCallback) {
    callback.onCancel()
}

/** The click handler Dialogs sets on the row; it runs leaveMissionDialogCancel. */
class LeaveMissionCancel(private val callback: DialogCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = leaveMissionDialogCancel(callback)
}
