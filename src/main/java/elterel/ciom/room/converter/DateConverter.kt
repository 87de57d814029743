/*
 * Converts between java.util.Date and Joda-Time ISO-8601 strings for Room. A null on either side
 * becomes the current time, never null.
 */
package elterel.ciom.room.converter

import androidx.room.TypeConverter

import java.util.Date

import org.joda.time.DateTime

class DateConverter {
    @TypeConverter
    fun deserialize(rawValue: String?): Date {
        return if (rawValue != null) DateTime(rawValue).toDate() else Date()
    }

    @TypeConverter
    fun serialize(rawValue: Date?): String {
        return if (rawValue != null)
            DateTime(rawValue).toString()
        else
            DateTime().toString()
    }

    /**
     * Only zero minutes or seconds get padded, so 9:05:07 comes out as "9:5:7" while 9:00:00 gives
     * "9:00:00"; hours are never padded.
     */
    fun getDateTime(value : String) : String {
        val dateTimeObject = DateTime.parse(value)
        val seconds = if(dateTimeObject.secondOfMinute == 0) "00" else dateTimeObject.secondOfMinute.toString()
        val minutes = if(dateTimeObject.minuteOfHour == 0) "00" else dateTimeObject.minuteOfHour.toString()
        val hours = dateTimeObject.hourOfDay.toString()
        val formatDate = hours+":"+minutes+":"+seconds
        return formatDate
    }
}
