package elterel.ciom.entities

import elterel.ciom.room.GPSLocation

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Holds the result of a scanning step: the scanned reference fields, the URL, found/stock/price
 * flags, the sales-format prices and the multimedia-group option. It passes applies, comments,
 * epoch, gps and the raw JSON to Execution. The companion turns these values into a JSON object
 * and reads that object back.
 */
class ExecutionScanner(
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
    val found: Boolean,
    val prices: List<ExecutionPrice.PriceItem>?,
    val stock: Boolean,
    val price: Boolean,
    var useMultimediaGroup: Boolean? = false
) : Execution(applies,comments,epoch,gps, data) {

    companion object {

        /**
         * The nested object under this key holds code, brand, content, measure, quantity, type and
         * package.
         */
        const val KEY_REF = "ref"
        const val KEY_CODE = "code"
        const val KEY_BRAND = "brand"
        const val KEY_CONTENT = "content"
        const val KEY_MEASURE = "measure"
        const val KEY_QUANTITY = "quantity"
        const val KEY_TYPE = "type"
        const val KEY_PACKAGE = "package"
        const val KEY_URL = "url"
        const val KEY_FOUND = "found"
        const val KEY_SCANNED = "scanned"
        /**
         * The prices list is stored under "salesFormats", not under a key named after prices.
         */
        const val KEY_PRICES = "salesFormats"
        /**
         * The same key is used twice: inside each sales-format item it holds the numeric price,
         * and at the top level it holds the boolean price flag.
         */
        const val KEY_PRICE = "price"
        const val KEY_STOCK = "stock"
        const val KEY_EPOCH_MULTIMEDIA = "epochMultimedia"
        const val KEY_COMMENTS = "comments"
        const val KEY_USE_MULTIMEDIA_GROUP = "useMultimediaGroup"

        /**
         * Rebuilds the JSON for an existing execution with a new url. The old execution's epoch
         * becomes epochMultimedia. This calls the overload with separate flags, so the old
         * stock and price values are kept. A null
         * prices list becomes an empty array.
         */
        fun build(url: String?, oldExecution: ExecutionScanner): JsonElement {
            val epochMultimedia = oldExecution.epoch.toString()
            return build(url,epochMultimedia,oldExecution.code,oldExecution.brand,oldExecution.content,
                oldExecution.measure,oldExecution.quantity,oldExecution.type,oldExecution.packing,
                oldExecution.found,oldExecution.price,oldExecution.stock,oldExecution.prices ?: emptyList(),oldExecution.useMultimediaGroup)
        }

        /**
         * A null found writes false into found, stock and price alike.
         */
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
            found: Boolean?,
            prices: List<ExecutionPrice.PriceItem>,
            useMultimediaGroup: Boolean? = false
        ): JsonElement {
            val jExecutionScanner = JsonObject()

            // Each sales format becomes an object with type, price and comments; a null price is
            // written as JSON null instead of being left out.
            val jPrices = JsonArray()
            for(price in prices) {
                val jPrice = JsonObject()
                jPrice.add(KEY_TYPE, JsonPrimitive(price.type))
                jPrice.add(KEY_PRICE, if (price.price != null) JsonPrimitive(price.price) else JsonNull.INSTANCE)
                jPrice.add(KEY_COMMENTS, JsonPrimitive(price.comments))
                jPrices.add(jPrice)
            }

            // Each reference field goes through toJsonElement, so null, empty and "-" values are
            // all stored as JSON null.
            val jRef = JsonObject()
            jRef.add(KEY_CODE, toJsonElement(scanCode))
            jRef.add(KEY_BRAND, toJsonElement(brand))
            jRef.add(KEY_CONTENT, toJsonElement(content))
            jRef.add(KEY_MEASURE, toJsonElement(measure))
            jRef.add(KEY_QUANTITY, toJsonElement(quantity))
            jRef.add(KEY_TYPE, toJsonElement(type))
            jRef.add(KEY_PACKAGE, toJsonElement(packing))

            jExecutionScanner.add(KEY_REF, jRef)

            jExecutionScanner.add(KEY_URL, toJsonElement(url))
            jExecutionScanner.add(KEY_EPOCH_MULTIMEDIA, toJsonElement(epoch))
            // Without separate flags, stock and price follow found
            jExecutionScanner.add(KEY_STOCK, JsonPrimitive(found ?: false))
            jExecutionScanner.add(KEY_PRICE, JsonPrimitive(found ?: false))
            jExecutionScanner.add(KEY_FOUND, JsonPrimitive(found ?: false))
            // scanned is derived from the raw scanCode, not from the stored ref code. For example,
            // scanCode "-" stores code as JSON null but still sets scanned to true, while null or
            // "" sets it to false.
            jExecutionScanner.add(KEY_SCANNED, JsonPrimitive(!scanCode.isNullOrEmpty()))
            jExecutionScanner.add(KEY_PRICES, jPrices)

            // A null useMultimediaGroup is written as false, so the key is always present.
            jExecutionScanner.add(KEY_USE_MULTIMEDIA_GROUP, JsonPrimitive(useMultimediaGroup ?: false))


            return jExecutionScanner
        }

        /**
         * Same layout as the overload above, but found, price and stock are written independently
         * from their own non-null arguments.
         */
        fun build(
            url: String?, epoch: String?, scanCode: String?, brand: String?, content: String?,
            measure: String?, quantity: String?, type: String?, packing: String?, found: Boolean,
            price: Boolean, stock: Boolean, prices: List<ExecutionPrice.PriceItem>,
            useMultimediaGroup: Boolean? = false
        ): JsonElement {
            val jExecutionScanner = JsonObject()

            val jPrices = JsonArray()
            for(price in prices) {
                val jPrice = JsonObject()
                jPrice.add(KEY_TYPE, JsonPrimitive(price.type))
                jPrice.add(KEY_PRICE, if (price.price != null) JsonPrimitive(price.price) else JsonNull.INSTANCE)
                jPrice.add(KEY_COMMENTS, JsonPrimitive(price.comments))
                jPrices.add(jPrice)
            }

            val jRef = JsonObject()
            jRef.add(KEY_CODE, toJsonElement(scanCode))
            jRef.add(KEY_BRAND, toJsonElement(brand))
            jRef.add(KEY_CONTENT, toJsonElement(content))
            jRef.add(KEY_MEASURE, toJsonElement(measure))
            jRef.add(KEY_QUANTITY, toJsonElement(quantity))
            jRef.add(KEY_TYPE, toJsonElement(type))
            jRef.add(KEY_PACKAGE, toJsonElement(packing))

            jExecutionScanner.add(KEY_REF, jRef)

            jExecutionScanner.add(KEY_URL, toJsonElement(url))
            jExecutionScanner.add(KEY_EPOCH_MULTIMEDIA, toJsonElement(epoch))
            jExecutionScanner.add(KEY_STOCK, JsonPrimitive(stock))
            jExecutionScanner.add(KEY_PRICE, JsonPrimitive(price))
            jExecutionScanner.add(KEY_FOUND, JsonPrimitive(found))
            jExecutionScanner.add(KEY_SCANNED, JsonPrimitive(!scanCode.isNullOrEmpty()))
            jExecutionScanner.add(KEY_PRICES, jPrices)

            jExecutionScanner.add(KEY_USE_MULTIMEDIA_GROUP, JsonPrimitive(useMultimediaGroup ?: false))

            return jExecutionScanner
        }

        /**
         * Reverses build. The ref object, each of its seven fields, url and salesFormats must
         * exist in the JSON, though they may hold JSON null; calling isJsonNull on an absent key
         * throws. The boolean flags are more lenient and read as false when absent or null.
         */
        fun parse(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, jsonElement: JsonElement): ExecutionScanner {
            val data = jsonElement.asJsonObject
            val jRef = data[KEY_REF].asJsonObject
            val code = if(jRef[KEY_CODE].isJsonNull) {
                null
            } else {
                jRef[KEY_CODE].asString
            }
            val brand = if(jRef[KEY_BRAND].isJsonNull) {
                null
            } else {
                jRef[KEY_BRAND].asString
            }
            val content = if(jRef[KEY_CONTENT].isJsonNull) {
                null
            } else {
                jRef[KEY_CONTENT].asString
            }
            val measure = if(jRef[KEY_MEASURE].isJsonNull) {
                null
            } else {
                jRef[KEY_MEASURE].asString
            }
            val quantity = if(jRef[KEY_QUANTITY].isJsonNull) {
                null
            } else {
                jRef[KEY_QUANTITY].asString
            }
            val type = if(jRef[KEY_TYPE].isJsonNull) {
                null
            } else {
                jRef[KEY_TYPE].asString
            }
            val packing = if(jRef[KEY_PACKAGE].isJsonNull) {
                null
            } else {
                jRef[KEY_PACKAGE].asString
            }
            val url = if(data[KEY_URL].isJsonNull) {
                null
            } else {
                data[KEY_URL].asString
            }

            // found, stock, price and useMultimediaGroup share one pattern: a missing key or a
            // JSON null gives false, otherwise the value is read as a boolean.
            val found = if(data[KEY_FOUND] != null && !data[KEY_FOUND].isJsonNull) {
                data[KEY_FOUND].asBoolean
            } else {
                false
            }

            val prices = ArrayList<ExecutionPrice.PriceItem>()
            val jPrices = data[KEY_PRICES].asJsonArray
            for(jPrice in jPrices) {
                // This local data hides the outer object for the rest of the loop, so KEY_PRICE
                // here reads the item's numeric price and not the top-level flag.
                val data = jPrice.asJsonObject
                val price = ExecutionPrice.PriceItem(
                    data[KEY_TYPE].asString,
                    if(data[KEY_PRICE] != null && !data[KEY_PRICE].isJsonNull) {
                        // The price is read as a BigDecimal, so a numeric or numeric-string
                        // primitive is expected here.
                        data[KEY_PRICE].asBigDecimal
                    } else {
                        null
                    },
                    data[KEY_COMMENTS].asString
                )
                prices.add(price)
            }

            val stock = if(data[KEY_STOCK] != null && !data[KEY_STOCK].isJsonNull) {
                data[KEY_STOCK].asBoolean
            } else {
                false
            }

            // Outside the loop, data is the outer object again, so this reads the boolean price
            // flag.
            val price = if(data[KEY_PRICE] != null && !data[KEY_PRICE].isJsonNull) {
                data[KEY_PRICE].asBoolean
            } else {
                false
            }

            val useMultimediaGroup = if(data[KEY_USE_MULTIMEDIA_GROUP] != null && !data[KEY_USE_MULTIMEDIA_GROUP].isJsonNull) {
                data[KEY_USE_MULTIMEDIA_GROUP].asBoolean
            } else {
                false
            }

            // The original jsonElement is kept as the execution's data next to the parsed fields.
            return ExecutionScanner(
                applies, comments, epoch, gps, jsonElement, code, url, brand, content, measure, quantity, type,
                packing, found, prices, stock, price, useMultimediaGroup
            )
        }

        /**
         * Maps null, "" and "-" to JsonNull and keeps any other string as a primitive. A "-" value
         * therefore does not survive a round trip: it is written as JSON null and parsed back as
         * null.
         */
        private fun toJsonElement(value: String?) : JsonElement {
            return if(value != null && value != "" && value != "-")  {
                JsonPrimitive(value)
            } else {
                JsonNull.INSTANCE
            }
        }
    }
}
