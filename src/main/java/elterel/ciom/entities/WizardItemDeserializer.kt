/*
 * Gson deserializer that turns a JSON object into a WizardItem. It reads the id, parent, type and
 * name, then removes those four keys so the remaining fields are stored as the item's JSON string.
 * A missing or JSON-null id becomes UNKNOWNID, while a missing or JSON-null parent or name becomes
 * null.
 */
package elterel.ciom.entities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject

import java.lang.reflect.Type
import java.util.Locale

class WizardItemDeserializer : JsonDeserializer<WizardItem> {
    companion object {
        private const val KEY_ID = "_id"
        private const val KEY_PARENT = "parent"
        private const val KEY_TYPE = "type"
        private const val KEY_NAME = "name"
        private const val UNKNOWNID = "unknownID"
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WizardItem {
        val jsonObject = json?.asJsonObject
        val itemIdElement = jsonObject?.get(KEY_ID)
        val itemParentIdElement = jsonObject?.get(KEY_PARENT)
        val itemNameElement = jsonObject?.get(KEY_NAME)

        val itemId = if (itemIdElement == null || itemIdElement.isJsonNull) UNKNOWNID else itemIdElement.asString
        val itemParentId = if (itemParentIdElement == null || itemParentIdElement.isJsonNull) null else itemParentIdElement.asString
        val itemName = if (itemNameElement == null || itemNameElement.isJsonNull) null else itemNameElement.asString

        // An absent type, or one that is not a string or number, gives "", which enumValueOf
        // rejects, as it does any unknown name, so both fall back to GROUP; for example "photo" is
        // uppercased to PHOTO.
        val itemType = try {
            val rawType = jsonObject?.get(KEY_TYPE)?.takeIf { it.isJsonPrimitive }?.asString?.toUpperCase(Locale.ROOT) ?: ""
            enumValueOf<WizardItemType>(rawType)
        } catch (e: IllegalArgumentException) {
            WizardItemType.GROUP
        }

        // This removal changes the JsonObject Gson passed in, so toString() below yields only the
        // leftover fields.
        jsonObject?.remove(KEY_ID)
        jsonObject?.remove(KEY_PARENT)
        jsonObject?.remove(KEY_TYPE)
        jsonObject?.remove(KEY_NAME)

        // If json was null, jsonObject is null and Kotlin's toString() on null stores the text
        // "null".
        return WizardItem(
            itemId,
            itemParentId,
            itemType,
            null,
            jsonObject.toString(),
            null,
            WizardItemStatus.NOT_STARTED,
            itemName
        )
    }
}
