/*
 * Room converters, as JSON text, for the column types no other converter covers: a list of
 * strings and a wizard item's Execution.
 */
package elterel.ciom.room.converter

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import elterel.ciom.entities.Execution

class ListConverter {
    @TypeConverter
    fun toStringList(raw: String?): ArrayList<String>? =
        raw?.let { Gson().fromJson(it, object : TypeToken<ArrayList<String>>() {}.type) }

    @TypeConverter
    fun fromStringList(list: ArrayList<String>?): String? = list?.let { Gson().toJson(it) }

    @TypeConverter
    fun toExecution(raw: String?): Execution? = raw?.let { Gson().fromJson(it, Execution::class.java) }

    @TypeConverter
    fun fromExecution(execution: Execution?): String? = execution?.let { Gson().toJson(it) }
}
