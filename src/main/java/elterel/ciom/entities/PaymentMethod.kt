/*
 * Payment method read by Gson, where each @SerializedName binds a field to its JSON key, so id is
 * read from "_id", and country nests a Country; @Expose only takes effect if Gson is
 * configured to require it.
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class PaymentMethod(
        @Expose
        @SerializedName("_id")
        val id:String,
        @Expose
        @SerializedName("type")
        val type:String,
        @Expose
        @SerializedName("name")
        val name:String,
        @Expose
        @SerializedName("code")
        val code:String,
        @Expose
        @SerializedName("country")
        val country: Country
)
