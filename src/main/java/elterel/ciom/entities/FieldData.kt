/*
 * Holds the same three Gson-mapped strings as Field, but in name, title, value order, which sets
 * the constructor argument order.
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class FieldData(
    @Expose
    @SerializedName("name")
    val name: String,

    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("value")
    val value: String,
)
