/*
 * Forwards the price multimedia trim-video choice to the callback's onTrimVideo handler.
 */
package elterel.ciom.utils

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

fun materialMultimediaActionsPriceTrimVideo(callback: MultimediaPriceActionsCallback) {
    callback.onTrimVideo()
}
