/*
 * Gson-mapped pairing of a payment method id with a list of field values.
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class DataSaveAccountBank (
    @Expose
    @SerializedName("paymentMethodId") val paymentMethodId: String,

    @Expose
    @SerializedName("fields") val fields: List<FieldData>
)
