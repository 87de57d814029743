/*
 * Forwards the group-actions trim-video choice to the callback's onTrimVideo handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.GroupActionsCallback

import kotlinx.coroutines.CoroutineScope

fun groupActionsTrimVideo(callback: GroupActionsCallback) {
    callback.onTrimVideo()
}

/** The click handler Dialogs sets on the row; it runs groupActionsTrimVideo. */
class GroupActionsTrim(private val callback: GroupActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = groupActionsTrimVideo(callback)
}
