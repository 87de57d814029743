/*
 * Exposes one default Platform and its Gson JSON string, both built once when Holder first loads.
 */
package elterel.ciom.entities

import androidx.annotation.Keep
import com.google.gson.Gson

@Keep
data class Platform private constructor(
    val platform: String = "MOBILE",
    val apiVersion: Int = 341,
    val version: Int = 341
) {
    companion object {
        val instance: Platform by lazy { Holder.INSTANCE }
        fun json(): String = Holder.json
    }
    private object Holder {
        val INSTANCE: Platform = Platform()
        /**
         * INSTANCE is assigned on the line above, so the lazy instance read here is already set.
         */
        val json: String = Gson().toJson(instance)
    }
}
