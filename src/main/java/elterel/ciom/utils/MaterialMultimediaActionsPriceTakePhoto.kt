/*
 * Forwards the price multimedia take-photo choice to the callback's onTakePhoto handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

fun materialMultimediaActionsPriceTakePhoto(callback: MultimediaPriceActionsCallback) {
    callback.onTakePhoto()
}
