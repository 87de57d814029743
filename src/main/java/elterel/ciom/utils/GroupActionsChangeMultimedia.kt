/*
 * Forwards the group-actions change choice to the callback's onChangeMultimedia handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.GroupActionsCallback

import kotlinx.coroutines.CoroutineScope

fun groupActionsChangeMultimedia(callback: GroupActionsCallback) {
    callback.onChangeMultimedia()
}

/** The click handler Dialogs sets on the row; it runs groupActionsChangeMultimedia. */
class GroupActionsChangeType(private val callback: GroupActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = groupActionsChangeMultimedia(callback)
}
