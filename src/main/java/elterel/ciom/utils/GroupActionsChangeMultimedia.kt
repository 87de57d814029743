/*
 * Forwards the group-actions change choice to the callback's onChangeMultimedia handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.GroupActionsCallback

fun groupActionsChangeMultimedia(callback: GroupActionsCallback) {
    callback.onChangeMultimedia()
}
