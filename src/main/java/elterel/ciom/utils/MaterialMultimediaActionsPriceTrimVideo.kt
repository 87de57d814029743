/*
 * Forwards the price multimedia trim-video choice to the callback's onTrimVideo handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

import kotlinx.coroutines.CoroutineScope

fun materialMultimediaActionsPriceTrimVideo(callback: MultimediaPriceActionsCallback) {
    callback.onTrimVideo()
}

/** The click handler Dialogs sets on the row; it runs materialMultimediaActionsPriceTrimVideo. */
class MaterialPriceTrimVideo(private val callback: MultimediaPriceActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = materialMultimediaActionsPriceTrimVideo(callback)
}
