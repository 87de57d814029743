/*
 * Forwards the group-actions trim-video choice to the callback's onTrimVideo handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.GroupActionsCallback

fun groupActionsTrimVideo(callback: GroupActionsCallback) {
    callback.onTrimVideo()
}
