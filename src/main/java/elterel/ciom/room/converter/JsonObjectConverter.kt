/*
 * Room converter that stores Gson JsonObjects as JSON text; a null column reads back as an empty
 * object, and a null object is written as "{}".
 */
package elterel.ciom.room.converter

import androidx.room.TypeConverter

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class JsonObjectConverter {
    @TypeConverter
    fun deserialize(json: String?): JsonObject {
        return if (json != null) JsonParser().parse(json).asJsonObject else JsonObject()
    }

    @TypeConverter
    fun serialize(json: JsonObject?): String {
        return (if (json != null) json.toString() else null) ?: "{}"
    }
}
