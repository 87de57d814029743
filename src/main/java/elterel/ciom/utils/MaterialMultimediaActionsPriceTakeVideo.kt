/*
 * Forwards the price multimedia take-video choice to the callback's onTakeVideo handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

fun materialMultimediaActionsPriceTakeVideo(callback: MultimediaPriceActionsCallback) {
    callback.onTakeVideo()
}
