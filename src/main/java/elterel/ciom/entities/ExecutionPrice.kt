/*
 * Models a price-check answer and converts it to and from the JSON object kept in data. build
 * writes url, epochMultimedia, the stock, price and found flags, useMultimediaGroup, and a
 * salesFormats array of price items. parse reads the same keys back and keeps the original element
 * as data, so the output of build can be parsed again. The first build overload rebuilds an
 * existing answer with only its url replaced.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import java.math.BigDecimal

/**
 * Only the first five values reach Execution, so its multimedia, distance and agreement fields
 * keep their defaults. epochMultimedi is a separate String, distinct from the inherited Long
 * epochMultimedia.
 */
class ExecutionPrice(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                     val url:String?,
                     val epochMultimedi:String?,
                     val prices: List<PriceItem>?,
                     val stock:Boolean,
                     val price:Boolean,
                     val found:Boolean,
                     var useMultimediaGroup :Boolean = false): Execution(applies, comments, epoch, gps, data){

    companion object {

        /**
         * Copies every value from oldExecution except url; a null prices list becomes an empty
         * salesFormats array.
         */
        fun build(url: String?, oldExecution: ExecutionPrice): JsonElement {
            val epochMultimedia = oldExecution.epochMultimedi
            val stock = oldExecution.stock
            val price = oldExecution.price
            val found = oldExecution.found
            val useMultimediaGroup = oldExecution.useMultimediaGroup
            val prices = oldExecution.prices ?: emptyList()

            return build(url,epochMultimedia,stock,price,found,useMultimediaGroup,prices)
        }

        /**
         * Each item becomes an object with type, price and comments, and a null price is written
         * as JSON null. The key "price" therefore holds an amount inside items and a boolean flag
         * at the top level.
         */
        fun build(url:String?, epoch: String?,stock:Boolean,price:Boolean,found:Boolean, useMultimediaGroup:Boolean,
                  prices: List<PriceItem>): JsonElement{
            return JsonArray().also{ array ->
                prices?.forEach { priceItem ->
                    val item = JsonObject().apply {
                        add(KEY_TYPE, JsonPrimitive(priceItem.type))
                        add(KEY_PRICE, priceItem.price?.let { it -> JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                        add(KEY_COMMENTS, JsonPrimitive(priceItem.comments))
                    }
                    array.add(item)
                }
            }.let { array ->

                JsonObject().apply {
                    add(KEY_URL,url?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                    add(KEY_EPOCH_MULTIMEDIA,epoch?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                    add(KEY_STOCK,JsonPrimitive(stock))
                    add(KEY_PRICE,JsonPrimitive(price))
                    add(KEY_FOUND,JsonPrimitive(found))
                    add(KEY_USE_MULTIMEDIA_GROUP,JsonPrimitive(useMultimediaGroup))
                    add(KEY_PRICES,array)
                }
            }
        }

        /**
         * url, epochMultimedia, salesFormats, stock, price and found must be present, as must each
         * item's type and comments. Only an item's price and useMultimediaGroup may be absent or
         * null. An item {"type":"t","price":1.5,"comments":""} yields a PriceItem with price 1.5.
         */
        fun parse(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, jsonElement: JsonElement): ExecutionPrice {

            val obj = jsonElement.asJsonObject
            val url = if (obj[KEY_URL].isJsonNull) null else obj[KEY_URL].asString
            val epochMultimedia = if (obj[KEY_EPOCH_MULTIMEDIA].isJsonNull) null else obj[KEY_EPOCH_MULTIMEDIA].asString

            val prices = obj[KEY_PRICES].asJsonArray.map { item ->
                val jsonObject = item.asJsonObject
                val type = jsonObject[KEY_TYPE].asString
                // Item prices are read as BigDecimal, so decimal amounts keep the exact digits
                // written in the JSON.
                val price = if (jsonObject[KEY_PRICE] != null && !jsonObject[KEY_PRICE].isJsonNull) jsonObject[KEY_PRICE].asBigDecimal else null
                val comments = jsonObject[KEY_COMMENTS].asString
                PriceItem(type,price,comments)
            }

            val stock = obj[KEY_STOCK].asBoolean
            val price = obj[KEY_PRICE].asBoolean
            val found = obj[KEY_FOUND].asBoolean
            var useMultimediaGroup = false
            try {
                useMultimediaGroup = obj[KEY_USE_MULTIMEDIA_GROUP].asBoolean
            }catch (ex:Exception){
                // missing or invalid value keeps the default
            }

            return ExecutionPrice(applies,comments,epoch,gps,jsonElement,url,epochMultimedia,prices,stock, price, found,useMultimediaGroup)
        }

        const val KEY_URL = "url"
        const val KEY_ANSWER = "answer"
        const val KEY_PRICE = "price"
        const val KEY_EPOCH_MULTIMEDIA = "epochMultimedia"
        const val KEY_FOUND = "found"
        const val KEY_STOCK = "stock"
        /**
         * The price list is stored under salesFormats, not under prices.
         */
        const val KEY_PRICES = "salesFormats"
        const val KEY_TYPE = "type"
        const val KEY_COMMENTS = "comments"
        const val KEY_USE_MULTIMEDIA_GROUP = "useMultimediaGroup"
    }

    /**
     * A null price means no amount was recorded for this type.
     */
    class PriceItem(val type:String,val price:BigDecimal?,val comments:String)
}
