/*
 * Forwards the group-actions cancel choice to the callback's onCancel handler only.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.GroupActionsCallback

fun groupActionsCancel(callback: GroupActionsCallback) {
    callback.onCancel()
}
