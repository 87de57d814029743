/*
 * Gson maps the nullable lte bound to and from the JSON key $lte.
 */
package elterel.ciom.models

import com.google.gson.annotations.SerializedName

data class ChartBattleId (
    @SerializedName("\$lte")
    val lte: String?
)
