/*
 * Holds one mission's data as a Java-serializable Kotlin data class: name, dates, risk flag, goal
 * count, locations, media, scope and many optional nested settings, plus a mutable local integer
 * status. The companion object defines integer status codes and a string key as constants. Its
 * only behaviour reads coordinates from the first location.
 */
package elterel.ciom.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.Date

/**
 * As a data class, equals, hashCode and copy use every constructor property, including the mutable
 * ones, so changing a var changes equality; Java serialization also needs every non-null nested
 * object to be serializable.
 */
@Entity(tableName = "mission")
data class Mission (@PrimaryKey @ColumnInfo(name = "id") val _id : String,
                    val name: String,
                    var objective : String? = null,
                    var youneed : ArrayList<String>? = null,
                    val startDate: Date,
                    val endDate: Date,
                    val risk: Boolean,
                    @ColumnInfo(name = "location") var goalcount: Int,
                    @ColumnInfo(name = "status") var local_status: Int,
                    val locations: ArrayList<Location>,
                    var relatedmedia: ArrayList<RelatedMedia>?,
                    val scope: MissionScope,
                    val type: MissionType?,
                    var battle: Battle?,
                    val dist: Dist? = null,
                    val country: Country?,
                    val company: Company?,
                    var availability: Availability?,
                    var GPSRequired: GPSRequired?,
                    var multimediaEvidence: MediaEvidence?,
                    @ColumnInfo(name = "multimediaEvidenceURLs") var missionData: elterel.ciom.models.Mission?,
                    var category : Int,
                    var isAssigned: Boolean? = true,
                    var availableTime: Int?= null,
                    var dueDate:Date?=null,
                    var expirationDate:Date? = null,
                    var cancelShipment: Boolean = false,
                    var testMissionNew: Boolean = false,
                    val alias: String? = null,
                    val gaming: MissionGaming ?,
                    var financial: MissionFinancial?,
                    var rangeInOut: RangeInOut? = null,
                    val quest: Quest? = null) : Serializable {

    // Columns that only the DAO's queries use.
    var open: Int = 0
    var open_private: Int = 0
    var dateofvalidation: String = ""
    var datestatus: Long = 0
    var userArchiveMission: Int = 0
    var rangeMission: Int? = null


    // These are plain Int constants, so nothing limits local_status to these values.
    companion object {
        const val STATUS_PROCESSING = -1
        const val STATUS_AVAILABLE = 0
        const val STATUS_CHALLENGED = 1
        const val STATUS_STARTED = 2
        const val STATUS_DONE = 3
        const val STATUS_SENDING = 4
        const val STATUS_UPLOAD_PENDING = 5
        const val STATUS_UPLOAD_FAILED = 7
        const val STATUS_FINALIZED = 8
        const val KEY_STATES = "STATES"
    }

    // Coordinates of the first location, or null when there are none
    fun getLocationCoordinates(): ArrayList<Double>? {
        // The isNotEmpty check guards the index 0 access, and a non-empty list whose first
        // location has no geojson or coordinates also yields null.
        if(locations.isNotEmpty() && locations[0].geojson?.coordinates!= null){
            return locations[0].geojson?.coordinates
        }
        return null
    }
}
