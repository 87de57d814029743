/*
 * Converts VideoTransformDetail to and from JSON through Gson, building a new Gson on every call.
 */
package elterel.ciom.entities

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

object VideoTransforConverter {
    @JvmStatic
    @TypeConverter
    fun fromJson(json:String?): VideoTransformDetail {
        var result:VideoTransformDetail
        val gson = Gson()
        try{
            // Only JsonSyntaxException is caught here; any other Gson failure reaches the caller.
            result = gson.fromJson(json, VideoTransformDetail::class.java)
        }catch (ex:JsonSyntaxException){
            // malformed JSON falls back to a default detail
            result = VideoTransformDetail()
        }

        return result
    }

    @JvmStatic
    @TypeConverter
    fun toJson(detail:VideoTransformDetail):String{
        // Produces the JSON text that fromJson reads back.
        return Gson().toJson(detail)
    }


}
