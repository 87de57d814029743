/*
 * Forwards the group-actions cancel choice to the callback's onCancel handler only.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.GroupActionsCallback

import kotlinx.coroutines.CoroutineScope

fun groupActionsCancel(callback: GroupActionsCallback) {
    callback.onCancel()
}

/** The click handler Dialogs sets on the row; it runs groupActionsCancel. */
class GroupActionsCancel(private val callback: GroupActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = groupActionsCancel(callback)
}
