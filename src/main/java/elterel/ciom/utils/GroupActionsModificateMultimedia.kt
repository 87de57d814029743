/*
 * Forwards the group-actions modify choice to the callback's onModificateMultimedia handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.GroupActionsCallback

fun groupActionsModificateMultimedia(callback: GroupActionsCallback) {
    callback.onModificateMultimedia()
}
