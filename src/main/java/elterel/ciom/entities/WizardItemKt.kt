/*
 * JsonObject helpers that read a property or return a fallback, plus a mapper from sale-format
 * codes to localized label strings.
 */
@file:JvmName("WizardItemKt")

package elterel.ciom.entities

import android.content.Context

import elterel.ciom.R

import com.google.gson.JsonNull
import com.google.gson.JsonObject

/**
 * A missing property and a JSON null both return default; any other element is read with asString.
 */
fun JsonObject.getString(property: String, default: String) : String {
    var value = default
    this[property]?.let { if (it !is JsonNull) value = it.asString }
    return value
}

/**
 * A missing key and a JSON null both return defaultValue; any other element is read with asBoolean.
 */
fun JsonObject.getBoolean(property: String, defaultValue: Boolean) : Boolean {
    return this[property]?.takeIf { it !is JsonNull }?.asBoolean ?: defaultValue
}

/**
 * A missing key keeps defaultValue, and so does any exception from asFloat, such as one thrown for
 * a non-numeric string.
 */
fun JsonObject.getFloat(property: String, defaultValue: Float) : Float {
    var value = defaultValue
    this[property]?.let {
        try {
            value = it.asFloat
        } catch(_: Exception) {
            // Keep default value
        }
    }
    return value
}

/**
 * Unknown codes come back unchanged as their own label, and "TAXI" reuses the "AUTO" string
 * resource.
 */
fun getLabelFromSaleFormat(key: String, context: Context) : String {
    return when(key) {
        "ASO" -> context.getString(R.string.price_sale_type_associated)
        "BUL" -> context.getString(R.string.price_sale_type_package)
        "COM" -> context.getString(R.string.price_sale_type_commerce)
        "MAY" -> context.getString(R.string.price_sale_type_may)
        "MIN" -> context.getString(R.string.price_sale_type_min)
        "OFE" -> context.getString(R.string.price_sale_type_ofe)
        "REG" -> context.getString(R.string.price_sale_type_reg)
        "VOL" -> context.getString(R.string.price_sale_type_volumen)
        "AUTO" -> context.getString(R.string.price_sale_type_auto)
        "COMP" -> context.getString(R.string.price_sale_type_comp)
        "PROM" -> context.getString(R.string.price_sale_type_prom)
        "TAXI" -> context.getString(R.string.price_sale_type_auto)
        else -> key
    }
}
