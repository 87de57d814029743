/*
 * Forwards the price multimedia take-photo choice to the callback's onTakePhoto handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

import kotlinx.coroutines.CoroutineScope

fun materialMultimediaActionsPriceTakePhoto(callback: MultimediaPriceActionsCallback) {
    callback.onTakePhoto()
}

/** The click handler Dialogs sets on the row; it runs materialMultimediaActionsPriceTakePhoto. */
class MaterialPriceTakePhoto(private val callback: MultimediaPriceActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = materialMultimediaActionsPriceTakePhoto(callback)
}
