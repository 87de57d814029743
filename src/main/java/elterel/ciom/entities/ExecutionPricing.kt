/*
 * Converts product-pricing results between a JSON payload and an Execution subtype that carries
 * product details, stock, price and found flags, and a list of sales formats. The companion's
 * build writes the payload from separate values, or from an earlier instance with a new url, and
 * parse reads that payload back into an instance. The payload has a nested ref object for product
 * details, top-level flags, and a salesFormats array of type/price/comments objects. The key
 * constants and PriceItem property names are shared by both directions, so a key renamed on one
 * side must be renamed on the other.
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
 * Product descriptors and prices are nullable, but stock, price and found are always set; parse
 * fills absent flags with false.
 */
class ExecutionPricing(
    applies: Boolean,
    comments: String = "",
    epoch: Long,
    gps: GPSLocation? = null,
    data: JsonElement? = null,
    val code: String? = null,
    val url: String? = null,
    val brand: String? = null,
    val content: String? = null,
    val measure: String? = null,
    val quantity: String? = null,
    val type: String? = null,
    val packing: String? = null,
    val prices: List<PriceItem>? = null,
    var useMultimediaGroup: Boolean? = false,
    val stock: Boolean,
    val price: Boolean,
    val found: Boolean,
) :
        Execution(applies, comments, epoch, gps, data) {

    /**
     * A null price is written as JSON null by build and read back as null by parse, so "no price"
     * survives a round trip.
     */
    class PriceItem(
        val type: String,
        val price: BigDecimal?,
        val comments: String,
    )

    companion object {
        const val KEY_REF = "ref"
        const val KEY_CODE = "code"
        const val KEY_URL = "url"
        const val KEY_BRAND = "brand"
        const val KEY_CONTENT = "content"
        const val KEY_MEASURE = "measure"
        const val KEY_QUANTITY = "quantity"
        const val KEY_TYPE = "type"
        const val KEY_PACKAGE = "package"
        const val KEY_EPOCH_MULTIMEDIA = "epochMultimedia"
        const val KEY_STOCK = "stock"
        const val KEY_PRICE = "price"
        const val KEY_FOUND = "found"
        const val KEY_SCANNED = "scanned"
        const val KEY_PRICES = "salesFormats"
        const val KEY_COMMENTS = "comments"
        const val KEY_USE_MULTIMEDIA_GROUP = "useMultimediaGroup"

        /**
         * Ref fields use toJsonElement(false), so an empty string stays "" while null or "-"
         * becomes JSON null; url and epoch use the default, so "" also becomes null. For example,
         * brand "" gives "" but url "" gives null.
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
            found: Boolean,
            price: Boolean,
            stock: Boolean,
            prices: List<PriceItem>,
            useMultimediaGroup: Boolean?
        ): JsonElement {
            val priceObjects = JsonArray()
            prices.forEach { priceItem ->
                val priceObject = JsonObject().also {
                    // The key is the Kotlin property name, "type" here; parse looks it up the same
                    // way, so renaming a PriceItem property changes the JSON key.
                    it.add(PriceItem::type.name, JsonPrimitive(priceItem.type))
                    it.add(
                        PriceItem::price.name,
                        priceItem.price?.let { bigDecimal -> JsonPrimitive(bigDecimal) }
                            ?: JsonNull.INSTANCE)
                    it.add(PriceItem::comments.name, JsonPrimitive(priceItem.comments))
                }
                priceObjects.add(priceObject)
            }

            val ref = JsonObject().also {
                // These literal keys equal KEY_CODE, KEY_BRAND and the rest that parse reads;
                // changing a constant without the literal would stop parse from finding the value.
                it.add("code", scanCode.toJsonElement(false))
                it.add("brand", brand.toJsonElement(false))
                it.add("content", content.toJsonElement(false))
                it.add("measure", measure.toJsonElement(false))
                it.add("quantity", quantity.toJsonElement(false))
                it.add("type", type.toJsonElement(false))
                it.add("package", packing.toJsonElement(false))
            }

            return JsonObject().also {
                it.add(KEY_REF, ref)
                it.add(KEY_URL, url.toJsonElement())
                it.add(KEY_EPOCH_MULTIMEDIA, epoch.toJsonElement())
                it.add(KEY_STOCK, JsonPrimitive(stock))
                it.add(KEY_PRICE, JsonPrimitive(price))
                it.add(KEY_FOUND, JsonPrimitive(found))
                // A null flag is written as false, so the key is always present with a boolean
                // value.
                it.add(KEY_USE_MULTIMEDIA_GROUP, JsonPrimitive(useMultimediaGroup ?: false))
                // Derived from the raw scan code, not from the written ref.code: scanCode "-"
                // gives scanned true while code is written as JSON null; null or "" gives false.
                it.add(KEY_SCANNED, JsonPrimitive(!scanCode.isNullOrEmpty()))
                it.add(KEY_PRICES, priceObjects)
            }
        }

        /**
         * Rebuilds a payload from an instance, replacing only the url. epochMultimedia is kept from
         * the instance's payload; without one, the Execution epoch becomes epochMultimedia as text,
         * for example 42 becomes "42". Null prices become an empty salesFormats array.
         */
        fun build(
            url: String?,
            oldExecution: ExecutionPricing
        ): JsonElement {
            return build(
                url,
                oldExecution.data?.takeIf { it.isJsonObject }?.asJsonObject?.get(KEY_EPOCH_MULTIMEDIA)
                    ?.takeIf { !it.isJsonNull }?.asString ?: oldExecution.epoch.toString(),
                oldExecution.code,
                oldExecution.brand,
                oldExecution.content,
                oldExecution.measure,
                oldExecution.quantity,
                oldExecution.type,
                oldExecution.packing,
                oldExecution.found,
                oldExecution.price,
                oldExecution.stock,
                oldExecution.prices ?: emptyList(),
                oldExecution.useMultimediaGroup
            )
        }

        /**
         * A jsonElement that is not an object still yields an instance, with all text fields null,
         * all flags false and no prices. The raw element is kept as data either way.
         */
        fun parse(
            applies: Boolean,
            comments: String,
            epoch: Long,
            gps: GPSLocation?,
            jsonElement: JsonElement
        ): ExecutionPricing {
            val jsonObject =
                if (jsonElement.isJsonObject) jsonElement.asJsonObject else null

            // A ref that is missing or not an object leaves every product field below null.
            val refJsonObject = jsonObject?.get(KEY_REF)
                ?.takeIf { refJsonElement -> refJsonElement.isJsonObject }?.asJsonObject

            // A missing key and a JSON null both give null.
            val code = refJsonObject?.get(KEY_CODE)
                ?.takeIf { codeJsonElement -> !codeJsonElement.isJsonNull }?.asString
            val brand = refJsonObject?.get(KEY_BRAND)
                ?.takeIf { brandJsonElement -> !brandJsonElement.isJsonNull }?.asString
            val content = refJsonObject?.get(KEY_CONTENT)
                ?.takeIf { contentJsonElement -> !contentJsonElement.isJsonNull }?.asString
            val measure = refJsonObject?.get(KEY_MEASURE)
                ?.takeIf { measureJsonElement -> !measureJsonElement.isJsonNull }?.asString
            val quantity = refJsonObject?.get(KEY_QUANTITY)
                ?.takeIf { quantityJsonElement -> !quantityJsonElement.isJsonNull }?.asString
            val type = refJsonObject?.get(KEY_TYPE)
                ?.takeIf { typeJsonElement -> !typeJsonElement.isJsonNull }?.asString
            val packing = refJsonObject?.get(KEY_PACKAGE)
                ?.takeIf { quantityPackageElement -> !quantityPackageElement.isJsonNull }?.asString

            val url = jsonObject?.get(KEY_URL)
                ?.takeIf { urlJsonElement -> !urlJsonElement.isJsonNull }?.asString
            // Read but not stored in the entity
            val epochMultimedia = jsonObject?.get(KEY_EPOCH_MULTIMEDIA)
                ?.takeIf { epochMultimediaJsonElement ->
                    !epochMultimediaJsonElement.isJsonNull
                }?.asString
            // Missing or JSON-null flags become false; other read failures are not caught and
            // escape parse.
            val stock = jsonObject?.get(KEY_STOCK)
                ?.takeIf { stockJsonElement -> !stockJsonElement.isJsonNull }?.asBoolean ?: false
            val price = jsonObject?.get(KEY_PRICE)
                ?.takeIf { priceJsonElement -> !priceJsonElement.isJsonNull }?.asBoolean ?: false
            val found = jsonObject?.get(KEY_FOUND)
                ?.takeIf { priceJsonElement -> !priceJsonElement.isJsonNull }?.asBoolean ?: false
            // Unlike the flags above, any failure here gives false; this covers a JSON null, whose
            // asBoolean throws in Gson.
            val useMultimediaGroup = try {
                jsonObject?.get(KEY_USE_MULTIMEDIA_GROUP)?.asBoolean ?: false
            } catch (exception: Exception) {
                false
            }

            val priceItems: MutableList<PriceItem> = mutableListOf()
            // A missing salesFormats key gives an empty list. Each entry must be an object with
            // type and comments present; no failure in this loop is caught.
            jsonObject?.get(KEY_PRICES)?.asJsonArray?.forEach { pricesJsonElement ->
                val pricesJsonObject = pricesJsonElement.asJsonObject
                val type = pricesJsonObject.get(PriceItem::type.name).asString
                // Price is optional: a missing key or JSON null gives a null BigDecimal, and
                // anything else must be numeric text or a number.
                val price =
                    if (pricesJsonObject.get(PriceItem::price.name) == null || pricesJsonObject.get(
                            PriceItem::price.name
                        ).isJsonNull
                    ) null
                    else pricesJsonObject.get(PriceItem::price.name).asBigDecimal
                val comments = pricesJsonObject.get(PriceItem::comments.name).asString

                priceItems.add(PriceItem(type, price, comments))
            }


            // Keeping jsonElement as data preserves fields that are not mapped to properties, such
            // as epochMultimedia and scanned.
            return ExecutionPricing(
                applies = applies,
                comments = comments,
                epoch = epoch,
                gps = gps,
                data = jsonElement,
                code = code,
                url = url,
                brand = brand,
                content = content,
                measure = measure,
                quantity = quantity,
                type = type,
                packing = packing,
                prices = priceItems,
                useMultimediaGroup = useMultimediaGroup,
                stock = stock,
                price = price,
                found = found
            )
        }

        // Null, "-" and (when controlEmptyString is set) "" become JSON null
        private fun String?.toJsonElement(controlEmptyString: Boolean = true): JsonElement {
            // For example, "-" always becomes null; "" becomes null with the default, but stays ""
            // when controlEmptyString is false.
            return if (this != null && this != "-" && (!controlEmptyString || this != "")) {
                JsonPrimitive(this)
            } else {
                JsonNull.INSTANCE
            }
        }
    }
}
