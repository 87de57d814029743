/*
 * Forwards the price multimedia take-video choice to the callback's onTakeVideo handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

import kotlinx.coroutines.CoroutineScope

fun materialMultimediaActionsPriceTakeVideo(callback: MultimediaPriceActionsCallback) {
    callback.onTakeVideo()
}

/** The click handler Dialogs sets on the row; it runs materialMultimediaActionsPriceTakeVideo. */
class MaterialPriceTakeVideo(private val callback: MultimediaPriceActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = materialMultimediaActionsPriceTakeVideo(callback)
}
