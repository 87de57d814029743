package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Name and value pair for Gson. SerializedName fixes the JSON keys to name and value, and Expose
 * marks both fields for a Gson that serializes only exposed fields.
 */
data class Value(@Expose
                 @SerializedName("value")
                 val value: String,
                 @Expose
                 @SerializedName("name")
                 val name: String)
