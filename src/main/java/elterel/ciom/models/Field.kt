/*
 * Maps one field definition to and from JSON with Gson: each @SerializedName gives the exact JSON
 * key, and @Expose on every property keeps all of them when Gson is set to skip unannotated
 * fields.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Every property is non-null in Kotlin and has no default, so all thirteen must be passed when an
 * instance is built directly in code.
 */
data class Field(
    @Expose
    @SerializedName("field")
    val field: String,
    @Expose
    @SerializedName("type")
    val type: String,
    @Expose
    @SerializedName("required")
    val required: Boolean,
    @Expose
    @SerializedName("minLength")
    val minLength: Int,

    @Expose
    @SerializedName("maxLength")
    val maxLength: Int,
    @Expose
    @SerializedName("defaultTitle")
    val defaultTitle: String,

    @Expose
    @SerializedName("defaultPlaceholder")
    val defaultPlaceholder: String,

    @Expose
    @SerializedName("defaultDescription")
    val defaultDescription: String,

    @Expose
    @SerializedName("values")
    val values: List<Value>,

    @Expose
    @SerializedName("title")
    val title: String,

    @Expose
    @SerializedName("multiple")
    val multiple: Boolean,

    @Expose
    @SerializedName("minValue")
    val minValue: Int,

    @Expose
    @SerializedName("maxValue")
    val maxValue: Double
)
