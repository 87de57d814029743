/*
 * A payment method offered in a country, with the fields an account of that method asks for.
 */
package elterel.ciom.models

import com.google.gson.annotations.SerializedName

data class MethodPay(
    @SerializedName("_id")
    val id: String,
    val name: String? = null,
    val fields: List<Field>? = null
)
