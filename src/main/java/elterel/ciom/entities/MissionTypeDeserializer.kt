/*
 * Gson deserializer that upper-cases the JSON string and matches it to a MissionType constant
 * name, so "pricing_oil" becomes PRICING_OIL; a null, non-string or unknown value yields
 * MYSTERY_SHOPPER.
 */
package elterel.ciom.entities

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import java.util.Locale

class MissionTypeDeserializer : JsonDeserializer<MissionType> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): MissionType {
        return try {
            MissionType.valueOf(json?.asString?.toUpperCase(Locale.ROOT) ?: "MYSTERY_SHOPPER")
        }catch(e:Exception){
            MissionType.MYSTERY_SHOPPER
        }
    }
}
