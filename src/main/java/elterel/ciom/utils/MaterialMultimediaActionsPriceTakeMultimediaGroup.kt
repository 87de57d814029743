/*
 * Forwards the price multimedia take-group choice to the callback's onTakeMultimediaGroup handler.
 */
package elterel.ciom.utils

import android.view.View

import elterel.ciom.interfaces.MultimediaPriceActionsCallback

import kotlinx.coroutines.CoroutineScope

fun materialMultimediaActionsPriceTakeMultimediaGroup(callback: MultimediaPriceActionsCallback) {
    callback.onTakeMultimediaGroup()
}

/** The click handler Dialogs sets on the row; it runs materialMultimediaActionsPriceTakeMultimediaGroup. */
class MaterialPriceGroup(private val callback: MultimediaPriceActionsCallback) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) = materialMultimediaActionsPriceTakeMultimediaGroup(callback)
}
