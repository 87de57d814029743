/*
 * Forwards the group-actions delete choice to the callback's onDeleteMultimedia handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.GroupActionsCallback

import kotlinx.coroutines.CoroutineScope

fun groupActionsDeleteMultimedia(callback: GroupActionsCallback) {
    callback.onDeleteMultimedia()
}

/** The click handler Dialogs sets on the row; it runs groupActionsDeleteMultimedia. */
class GroupActionsDelete(private val callback: GroupActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = groupActionsDeleteMultimedia(callback)
}
