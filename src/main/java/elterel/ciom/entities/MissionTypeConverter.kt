/*
 * Converts mission-related values to and from text columns for Room: objects and lists go through
 * Gson as JSON, and the MissionType and MissionScope enums go by constant name. Each type has a
 * reader from String and a writer to String; @JvmStatic makes them static methods that Room's
 * generated code can call, and Room matches them by parameter and return type. Most readers give
 * null, or an empty list for list columns, when the column is null, and catch
 * IllegalArgumentException from Gson, returning null. Writers turn a null object into the text
 * "null", not a SQL null. Every call builds its own Gson instance, so no state is shared between
 * calls.
 */
package elterel.ciom.entities

import androidx.annotation.Nullable
import androidx.room.TypeConverter
import elterel.ciom.models.Mission
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Locale

object MissionTypeConverter {

    @JvmStatic
    @TypeConverter
    fun deserializeLocationList(data: String?): ArrayList<Location> {
        val gson = Gson()
        // A null column reads as a new empty list, never null.
        if (data == null) {
            return ArrayList()
        }
        // The anonymous TypeToken subclass keeps List<Location> available at runtime, so Gson
        // builds Location elements instead of generic maps.
        val listType = object : TypeToken<List<Location>>() {

        }.type
        return gson.fromJson<ArrayList<Location>>(data, listType)
    }

    /**
     * Writes the list as one JSON array, the text deserializeLocationList reads back.
     */
    @TypeConverter
    @JvmStatic
    fun serializarLocationList(someObjects: ArrayList<Location>): String {
        return Gson().toJson(someObjects)
    }

    @TypeConverter
    @JvmStatic
    fun deserializeRelatedMediaList(data: String?): ArrayList<RelatedMedia> {
        val gson = Gson()
        // The text "null" is also treated as empty: serializarRelatedMediaList writes a null list
        // that way, because Gson renders a null value as "null".
        if (data == null || data == "null") {
            return ArrayList()
        }
        val listType = object : TypeToken<List<RelatedMedia>>() {

        }.type
        return gson.fromJson<ArrayList<RelatedMedia>>(data, listType)
    }

    /**
     * Unlike the Location writer this accepts null, so a null list is stored as "null" and reads
     * back as an empty list.
     */
    @TypeConverter
    @JvmStatic
    fun serializarRelatedMediaList(someObjects: ArrayList<RelatedMedia>?): String? {
        return Gson().toJson(someObjects)
    }

    /**
     * Readers need distinct names because they share a String parameter and differ only in return
     * type, which cannot overload; writers can all be toString. This one takes non-null text and
     * returns null only when Gson throws IllegalArgumentException.
     */
    @TypeConverter
    @JvmStatic
    fun toGeoJSON(rawGeoJSON: String): GeoJSON? {
        val gson = Gson()
        var geoJson :GeoJSON? =null
        try {
            geoJson = gson.fromJson(rawGeoJSON, GeoJSON::class.java)
        }catch (ex:IllegalArgumentException){}
        return geoJson
    }
    /**
     * A null GeoJSON is written as the text "null"; toGeoJSON parses that back to null.
     */
    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(geojson: GeoJSON?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(geojson)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }


    /**
     * LocationLocal is written the same way, with null giving the text "null".
     */
    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(location: LocationLocal?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(location)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * Mirrors toGeoJSON: non-null text in, null out when Gson throws IllegalArgumentException.
     */
    @TypeConverter
    @JvmStatic
    fun toDistJSON(rawDistJSON: String): Dist? {
        val gson = Gson()
        var dist :Dist? =null
        try {
            dist = gson.fromJson(rawDistJSON, Dist::class.java)
        }catch (ex:IllegalArgumentException){}
        return dist
    }
    @TypeConverter
    @JvmStatic
    fun toString(dist: Dist?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(dist)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * Upper-cases with the root locale before matching, so "pricing_oil" reads as PRICING_OIL.
     * A null value (through !!) or text naming no constant (through valueOf) throws, is caught,
     * and yields MYSTERY_SHOPPER, so this reader never fails.
     */
    @TypeConverter
    @JvmStatic
    fun deserializeMissionType(rawValue: String?): MissionType {
        try {
            return MissionType.valueOf(rawValue!!.toUpperCase(Locale.ROOT))
        } catch (e: Exception) {
            return MissionType.MYSTERY_SHOPPER
        }

    }

    /**
     * Stores the constant name; a null type is stored as MYSTERY_SHOPPER, matching the reader's
     * default, so null never round-trips.
     */
    @TypeConverter
    @JvmStatic
    fun toString(rawValue: MissionType?): String {
        return rawValue?.name ?: "MYSTERY_SHOPPER"
    }

    /**
     * Same rules as deserializeMissionType: case-insensitive match by root locale, and null or
     * unknown text becomes PUBLIC.
     */
    @TypeConverter
    @JvmStatic
    fun deserializeMissionScope(rawValue: String?): MissionScope {
        try {
            return MissionScope.valueOf(rawValue!!.toUpperCase(Locale.ROOT))
        } catch (e: Exception) {
            return MissionScope.PUBLIC
        }

    }

    /**
     * A null scope is stored as PUBLIC, the same default the reader uses.
     */
    @TypeConverter
    @JvmStatic
    fun toString(rawValue: MissionScope?): String {
        return rawValue?.name ?: "PUBLIC"
    }

    @TypeConverter
    @JvmStatic
    fun toCompany(raw: String?): Company? {
        val gson = Gson()
        // From here on readers return null for a null column; the stored text "null" also parses
        // to null, so a null written by the matching toString round-trips.
        if (raw == null) {
            return null
        }
        var item : Company? =null
        try {
            item = gson.fromJson<Company>(raw, Company::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Company?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * Catches every Exception rather than only IllegalArgumentException, so any parse failure
     * yields null instead of propagating.
     */
    @TypeConverter
    @JvmStatic
    fun toBattle(raw: String?): Battle? {
        val gson = Gson()
        if (raw == null) {
            return null
        }
        var item : Battle? =null
        try {
            item = gson.fromJson<Battle>(raw, Battle::class.java)
        } catch (ex:Exception){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Battle?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * Serializes a Schedule with the same null-to-"null" rule as the other writers.
     */
    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Schedule?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * Country, Availability, GPSRequired and MediaEvidence follow the Company pattern exactly.
     */
    @TypeConverter
    @JvmStatic
    fun toCountry(raw: String?): Country? {
        val gson = Gson()
        if (raw == null) {
            return null
        }
        var country: Country? = null
        try {
            country = gson.fromJson<Country>(raw, Country::class.java)
        } catch (ex:IllegalArgumentException){}
        return country
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Country?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    @TypeConverter
    @JvmStatic
    fun toAvailability(raw: String?): Availability? {
        val gson = Gson()
        if (raw == null) {
            return null
        }
        var item : Availability? =null
        try {
            item = gson.fromJson<Availability>(raw, Availability::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Availability?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    @TypeConverter
    @JvmStatic
    fun toGPSRequired(raw: String?): GPSRequired? {
        val gson = Gson()
        if (raw == null) {
            return null
        }
        var item : GPSRequired? =null
        try {
            item = gson.fromJson<GPSRequired>(raw, GPSRequired::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: GPSRequired?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    @TypeConverter
    @JvmStatic
    fun toMediaEvidence(raw: String?): MediaEvidence? {
        val gson = Gson()
        if (raw == null) {
            return null
        }
        var item : MediaEvidence? =null
        try {
            item = gson.fromJson<MediaEvidence>(raw, MediaEvidence::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: MediaEvidence?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * Embeds an entire Mission, from the models package, as JSON in one column; Gson copies each
     * non-transient field, so fields added to Mission change the stored text.
     */
    @TypeConverter
    @JvmStatic
    fun toMission(raw: String?): Mission? {
        val gson = Gson()
        if (raw == null) {
            return null
        }
        var item : Mission? =null
        try {
            item = gson.fromJson<Mission>(raw, Mission::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Mission?): String? {
        val gson = Gson()
        var stringValue :String? =null
        try {
            stringValue = gson.toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }

    /**
     * The remaining readers and writers create Gson inline but keep the same null and
     * IllegalArgumentException handling.
     */
    @TypeConverter
    @JvmStatic
    fun toMissionGaming(raw: String?): MissionGaming? {
        if (raw == null) {
            return null
        }
        var item : MissionGaming? =null
        try {
            item = Gson().fromJson<MissionGaming>(raw, MissionGaming::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: MissionGaming?): String? {
        var stringValue :String? =null
        try {
            stringValue = Gson().toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }
    /**
     * Gson fills refund and additional by field name and also includes fields declared on the
     * Financial superclass.
     */
    @TypeConverter
    @JvmStatic
    fun toMissionFinancial(raw: String?): MissionFinancial? {
        if (raw == null) {
            return null
        }
        var item : MissionFinancial? =null
        try {
            item = Gson().fromJson<MissionFinancial>(raw, MissionFinancial::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: MissionFinancial?): String? {
        var stringValue :String? =null
        try {
            stringValue = Gson().toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }
    /**
     * The RangeInOut and Quest converters repeat the pattern; a null column gives null.
     */
    @TypeConverter
    @JvmStatic
    fun toRangeInOut(raw: String?): RangeInOut? {
        if (raw == null) {
            return null
        }
        var item : RangeInOut? =null
        try {
            item = Gson().fromJson<RangeInOut>(raw, RangeInOut::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: RangeInOut?): String? {
        var stringValue :String? =null
        try {
            stringValue = Gson().toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }
    /**
     * Quest text reads back as null when the column is null or holds "null".
     */
    @TypeConverter
    @JvmStatic
    fun toQuest(raw: String?): Quest? {
        if (raw == null) {
            return null
        }
        var item : Quest? =null
        try {
            item = Gson().fromJson<Quest>(raw, Quest::class.java)
        } catch (ex:IllegalArgumentException){}
        return item
    }

    @TypeConverter
    @JvmStatic

    @Nullable
    fun toString(obj: Quest?): String? {
        var stringValue :String? =null
        try {
            stringValue = Gson().toJson(obj)
        }catch (ex:IllegalArgumentException){}
        return stringValue
    }
}
