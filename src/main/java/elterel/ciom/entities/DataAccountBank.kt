/*
 * Gson model of a bank account record, with each property mapped to its JSON key through
 * @SerializedName, so "_id" fills id.
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataAccountBank(
    @Expose
    @SerializedName("_id") val id: String,

    @Expose
    @SerializedName("paymentMethod") val paymentMethod: PaymentMethod,

    @Expose
    @SerializedName("fields") val fields: List<Field>,

    @Expose
    @SerializedName("status") val status: String,

    @Expose
    @SerializedName("comments") val comments: String
)
