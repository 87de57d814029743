/*
 * Forwards the price multimedia take-group choice to the callback's onTakeMultimediaGroup handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

fun materialMultimediaActionsPriceTakeMultimediaGroup(callback: MultimediaPriceActionsCallback) {
    callback.onTakeMultimediaGroup()
}
