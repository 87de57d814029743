/*
 * Forwards the group-actions delete choice to the callback's onDeleteMultimedia handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.GroupActionsCallback

fun groupActionsDeleteMultimedia(callback: GroupActionsCallback) {
    callback.onDeleteMultimedia()
}
