/*
 * Converts a product-similarity execution between its typed form and a JSON object. The long build
 * writes the product reference fields into a nested "ref" object. It writes the flags and the
 * sales-format price list at the top level. parse reads that same layout back into a new instance
 * and keeps the JSON it read as the execution data. The two-argument build re-serializes an
 * existing instance with a new url, so build and parse must keep using the same keys.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Adds product reference strings, price items and three booleans to the base execution fields.
 * prices may be null here, but parse always supplies a list and build substitutes an empty one.
 */
class ExecutionSimilar(
    applies: Boolean,
    comments: String,
    epoch: Long,
    gps: GPSLocation?,
    data: JsonElement?,
    val code: String?,
    val url: String?,
    val brand: String?,
    val content: String?,
    val measure: String?,
    val quantity: String?,
    val type: String?,
    val packing: String?,
    val prices: List<ExecutionPrice.PriceItem>?,
    var useMultimediaGroup: Boolean? = false,
    val stock: Boolean,
    val price: Boolean,
    val found: Boolean,
) : Execution(
    applies,
    comments,
    epoch,
    gps,
    data
) {
    /**
     * build and parse share these keys, so changing a value stops stored JSON from being read
     * back. KEY_TYPE and KEY_PRICE are used both at the top level and inside each sales-format
     * item.
     */
    companion object {
        const val KEY_CODE = "code"
        const val KEY_BRAND = "brand"
        const val KEY_URL = "url"
        const val KEY_CONTENT = "content"
        const val KEY_MEASURE = "measure"
        const val KEY_QUANTITY = "quantity"
        const val KEY_TYPE = "type"
        const val KEY_COMMENTS = "comments"
        const val KEY_PACKAGE = "package"
        const val KEY_EPOCH_MULTIMEDIA = "epochMultimedia"
        const val KEY_REF = "ref"
        const val KEY_PRICES = "salesFormats"
        const val KEY_PRICE = "price"
        const val KEY_FOUND = "found"
        const val KEY_STOCK = "stock"
        const val KEY_USE_MULTIMEDIA_GROUP = "useMultimediaGroup"
        const val KEY_SCANNED = "scanned"

        /**
         * Rebuilds the JSON of an existing execution with only the url replaced. The epoch is
         * turned into a decimal string, for example 42 becomes "42", and null prices become an
         * empty array.
         */
        fun build(url: String?, oldExecution: ExecutionSimilar): JsonElement {
            return with(oldExecution) {
                build(
                    url,
                    epoch.toString(),
                    code,
                    brand,
                    content,
                    measure,
                    quantity,
                    type,
                    packing,
                    found,
                    price,
                    stock,
                    prices ?: listOf(),
                    useMultimediaGroup
                )
            }
        }

        fun build(
            url: String?,
            epoch: String?,
            scanCode: String?,
            brand: String?,
            content: String?,
            measure: String?,
            quantity: String?,
            type: String?,
            packing: String?,
            found: Boolean,
            price: Boolean,
            stock: Boolean,
            prices: List<ExecutionPrice.PriceItem>,
            useMultimediaGroup: Boolean?
        ): JsonElement {
            // Null, "-" and (optionally) empty strings are written as JSON null
            fun toJsonElement(value: String?, controlEmptyString: Boolean = true): JsonElement =
                if (value == null || value == "-" || controlEmptyString && value == "") JsonNull.INSTANCE
                else com.google.gson.JsonPrimitive(value)

            // Each price item becomes an object with type, price and comments. A null price is
            // written as JSON null, which parse reads back as a null price.
            val jsonFormatsArray = JsonArray()
            prices.forEach {
                jsonFormatsArray.add(JsonObject().apply {
                    add(KEY_TYPE, JsonPrimitive(it.type))
                    add(
                        KEY_PRICE,
                        if (it.price != null) com.google.gson.JsonPrimitive(it.price) else JsonNull.INSTANCE
                    )
                    add(KEY_COMMENTS, JsonPrimitive(it.comments))
                })
            }

            return JsonObject().apply {
                add(KEY_REF, JsonObject().apply {
                    // The ref fields pass false, so null and "-" become JSON null but "" stays an
                    // empty string. For example, brand "-" is written as null and brand "" is
                    // written as "".
                    add(KEY_CODE, toJsonElement(scanCode, false))
                    add(KEY_BRAND, toJsonElement(brand, false))
                    add(KEY_CONTENT, toJsonElement(content, false))
                    add(KEY_MEASURE, toJsonElement(measure, false))
                    add(KEY_QUANTITY, toJsonElement(quantity, false))
                    add(KEY_TYPE, toJsonElement(type, false))
                    add(KEY_PACKAGE, toJsonElement(packing, false))
                })
                // url and epoch use the default, so an empty string also becomes JSON null here.
                add(KEY_URL, toJsonElement(url))
                add(KEY_EPOCH_MULTIMEDIA, toJsonElement(epoch))
                add(KEY_STOCK, com.google.gson.JsonPrimitive(stock))
                add(KEY_PRICE, com.google.gson.JsonPrimitive(price))
                add(KEY_FOUND, com.google.gson.JsonPrimitive(found))
                // A null useMultimediaGroup is written as false.
                add(KEY_USE_MULTIMEDIA_GROUP, com.google.gson.JsonPrimitive(useMultimediaGroup ?: false))
                // scanned is derived rather than stored: it is true only when scanCode is non-null
                // and non-empty. For example, scanCode "" gives false while the code key still
                // holds "". parse never reads this key.
                add(KEY_SCANNED, com.google.gson.JsonPrimitive(!scanCode.isNullOrEmpty()))
                add(KEY_PRICES, jsonFormatsArray)
            }
        }

        /**
         * Several keys must be present: ref with all seven of its keys, plus url, stock, price,
         * found and salesFormats. If one is missing, get returns null and the isJsonNull call
         * throws. A JSON null string comes back as null and a JSON null flag comes back as false.
         */
        fun parse(
            applies: Boolean,
            comments: String,
            epoch: Long,
            gps: GPSLocation?,
            jsonElement: JsonElement
        ): ExecutionSimilar {
            val jObject = jsonElement.asJsonObject

            val jRef = jObject.get(KEY_REF).asJsonObject
            // build already stored "-" as JSON null, so a round trip turns "-" into null and
            // cannot restore it.
            val code = if (jRef.get(KEY_CODE).isJsonNull) null else jRef.get(KEY_CODE).asString
            val brand = if (jRef.get(KEY_BRAND).isJsonNull) null else jRef.get(KEY_BRAND).asString
            val content = if (jRef.get(KEY_CONTENT).isJsonNull) null else jRef.get(KEY_CONTENT).asString
            val measure = if (jRef.get(KEY_MEASURE).isJsonNull) null else jRef.get(KEY_MEASURE).asString
            val quantity = if (jRef.get(KEY_QUANTITY).isJsonNull) null else jRef.get(KEY_QUANTITY).asString
            val type = if (jRef.get(KEY_TYPE).isJsonNull) null else jRef.get(KEY_TYPE).asString
            val packing = if (jRef.get(KEY_PACKAGE).isJsonNull) null else jRef.get(KEY_PACKAGE).asString
            val url = if (jObject.get(KEY_URL).isJsonNull) null else jObject.get(KEY_URL).asString
            val stock = if (jObject.get(KEY_STOCK).isJsonNull) false else jObject.get(KEY_STOCK).asBoolean
            val price= if (jObject.get(KEY_PRICE).isJsonNull) false else jObject.get(KEY_PRICE).asBoolean
            val found = if (jObject.get(KEY_FOUND).isJsonNull) false else jObject.get(KEY_FOUND).asBoolean
            // This is the only key that may be absent. A missing key or a value that cannot be
            // read as a boolean falls back to false instead of failing the parse.
            val useMultimediaGroup = try {
                jObject.get(KEY_USE_MULTIMEDIA_GROUP).asBoolean
            } catch (e: Exception) {
                false
            }

            val priceItems = mutableListOf<ExecutionPrice.PriceItem>()
            // Each item must have type and comments as strings. price may be missing or null, and
            // otherwise it is read as a BigDecimal.
            for (jItem in jObject.get(KEY_PRICES).asJsonArray) {
                val jItemAux = jItem.asJsonObject
                with(jItemAux) {
                    priceItems.add(
                        ExecutionPrice.PriceItem(
                            get(KEY_TYPE).asString,
                            if (get(KEY_PRICE) != null && !get(KEY_PRICE).isJsonNull)
                                get(KEY_PRICE).asBigDecimal
                            else null,
                            get(KEY_COMMENTS).asString
                        )
                    )
                }
            }

            // The parsed JSON is passed as data, so the instance carries the exact element it was
            // built from.
            return ExecutionSimilar(
                applies,
                comments,
                epoch,
                gps,
                jsonElement,
                code,
                url,
                brand,
                content,
                measure,
                quantity,
                type,
                packing,
                priceItems,
                useMultimediaGroup,
                stock,
                price,
                found
            )
        }
    }
}
