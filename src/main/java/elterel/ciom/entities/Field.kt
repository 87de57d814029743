/*
 * Holds a title, name and value, each mapped by Gson to the JSON key of the same name.
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class Field(
    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("name")
    val name: String,

    @Expose
    @SerializedName("value")
    val value: String,
)
