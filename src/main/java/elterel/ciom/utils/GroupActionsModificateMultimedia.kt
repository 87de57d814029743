/*
 * Forwards the group-actions modify choice to the callback's onModificateMultimedia handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.GroupActionsCallback

import kotlinx.coroutines.CoroutineScope

fun groupActionsModificateMultimedia(callback: GroupActionsCallback) {
    callback.onModificateMultimedia()
}

/** The click handler Dialogs sets on the row; it runs groupActionsModificateMultimedia. */
class GroupActionsChange(private val callback: GroupActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = groupActionsModificateMultimedia(callback)
}
