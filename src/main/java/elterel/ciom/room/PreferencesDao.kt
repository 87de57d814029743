/*
 * Key/value store over the preferences table. Plain values are read with getSync or observed with
 * get; the upload progress (goal id -> UploadDetail), mission upload status (mission id -> status)
 * and uploading session (goal id -> request id) are JSON maps under one key each, so observers of
 * that key see every change. Flags are the texts "true"/"false"; epochs are milliseconds.
 */
package elterel.ciom.room

import androidx.collection.ArraySet
import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import elterel.ciom.entities.Preferences
import elterel.ciom.entities.WizardItemType

@Dao
abstract class PreferencesDao {

    companion object {
        private const val UPLOADING_PROGRESS = "uploading_progress"
        private const val MISSION_UPLOAD_STATUS = "mission_upload_status"
        private const val UPLOADING_SESSION = "uploading_session"
        private const val SHOWN_FEATURES = "shown_features"
        // Keys of the features that NewFeaturesDialog can present.
        private val FEATURES = listOf("wifi_upload")
        private val gson = Gson()

        /**
         * The TypeToken carries the full generic type, because Gson cannot recover the value type
         * of a HashMap from the class alone. A missing or blank value gives a new empty map, so
         * callers can add to the result straight away.
         */
        private fun <T> rawMap(raw: String?, type: TypeToken<HashMap<String, T>>): HashMap<String, T> =
            if (raw.isNullOrBlank()) HashMap() else gson.fromJson(raw, type.type)

        fun rawUpdateProgress2Map(raw: String?): HashMap<String, UploadDetail> =
            rawMap(raw, object : TypeToken<HashMap<String, UploadDetail>>() {})

        fun rawMissionUploadStatus2Map(raw: String?): HashMap<String, MissionUploadStatus> =
            rawMap(raw, object : TypeToken<HashMap<String, MissionUploadStatus>>() {})

        private fun rawSession2Map(raw: String?): HashMap<String, String> =
            rawMap(raw, object : TypeToken<HashMap<String, String>>() {})
    }

    /**
     * The LiveData emits null while the key has no row. Room re-runs the query whenever the
     * preferences table changes, so it also re-runs for writes to other keys.
     */
    @Query("SELECT pref_value FROM preferences WHERE pref_key = :key")
    abstract fun get(key: String): LiveData<String?>

    /**
     * Runs on the calling thread, which is allowed on the main thread because the database is
     * built with allowMainThreadQueries.
     */
    @Query("SELECT pref_value FROM preferences WHERE pref_key = :key")
    abstract fun getSync(key: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun insert(preference: Preferences)

    /**
     * With the REPLACE conflict strategy, a row that clashes with an existing one replaces it
     * instead of failing.
     */
    fun set(key: String, value: String) = insert(Preferences(key, value))

    @Query("DELETE FROM preferences WHERE pref_key = :key")
    abstract fun remove(key: String)

    fun getEmail(key: String): String? = getSync(key)

    /** Records the first login time; later calls keep it. */
    fun setupInstallHistory() {
        // Only a missing row counts as unset, so a stored empty value is kept as it is.
        if (getSync("install_history") == null) set("install_history", System.currentTimeMillis().toString())
    }

    /**
     * A missing or non-numeric value reads as 0.
     */
    fun getLastMessagesCheck(): Long = getSync("last_messages_check")?.toLongOrNull() ?: 0L
    fun setLastMessagesCheck(epoch: Long) = set("last_messages_check", epoch.toString())

    /**
     * The value is Gson JSON with latitude and longitude fields, as GPSLocation declares them.
     */
    fun getLastLocation(): GPSLocation? = getSync("last_location")?.let { gson.fromJson(it, GPSLocation::class.java) }

    fun getShownGoalTypes(): ArraySet<WizardItemType> = ArraySet<WizardItemType>().apply {
        // The value is a comma-joined list of enum names, and blank parts are skipped. A stored
        // empty string gives an empty set. An unknown name makes valueOf throw.
        getSync("shown_goal_types")?.split(",")?.filter { it.isNotBlank() }?.forEach { add(WizardItemType.valueOf(it)) }
    }

    /**
     * An empty set is stored as an empty string, which reads back as an empty set.
     */
    fun setShownGoalTypes(types: ArraySet<WizardItemType>) = set("shown_goal_types", types.joinToString(","))

    /**
     * Only the exact text "true" counts, so a missing row reads as false.
     */
    fun isInitialVideoSeen(): Boolean = getSync("initial_video_seen") == "true"
    fun setInitialVideoSeen() = set("initial_video_seen", "true")
    fun isTestServiceVideoSeen(): Boolean = getSync("test_service_video_seen") == "true"

    fun getNewFeaturesNotShown(): List<String> {
        val shown = getSync(SHOWN_FEATURES)?.split(",") ?: emptyList()
        // With nothing stored, the result is ["wifi_upload"]; once "wifi_upload" is stored, the
        // result is empty.
        return FEATURES.filter { it !in shown }
    }

    @Transaction
    open fun addNewFeaturesAsShown(features: List<String>) {
        // The stored names and the new ones are merged, and distinct drops repeats. For example,
        // stored "wifi_upload" plus ["wifi_upload"] is written back unchanged.
        val shown = (getSync(SHOWN_FEATURES)?.split(",") ?: emptyList()) + features
        set(SHOWN_FEATURES, shown.distinct().joinToString(","))
    }

    @Transaction
    open fun setMissionUploadStatus(missionId: String, status: MissionUploadStatus) {
        val map = rawMissionUploadStatus2Map(getSync(MISSION_UPLOAD_STATUS))
        map[missionId] = status
        set(MISSION_UPLOAD_STATUS, gson.toJson(map))
    }

    @Transaction
    open fun removeMissionUploadStatus(missionId: String) {
        val map = rawMissionUploadStatus2Map(getSync(MISSION_UPLOAD_STATUS))
        // The value is written only when the mission was present, so observers of the key see no
        // change for a removal that did nothing.
        if (map.remove(missionId) != null) set(MISSION_UPLOAD_STATUS, gson.toJson(map))
    }

    /** The goal's stored progress, or a new empty one started now. */
    fun getUploadDetail(goalId: String): UploadDetail {
        val now = System.currentTimeMillis()
        // The fallback detail is not stored. Only updateProgress and updateLastRetry persist a
        // detail.
        return rawUpdateProgress2Map(getSync(UPLOADING_PROGRESS))[goalId] ?: UploadDetail(0, 0, now, now, 0)
    }

    @Transaction
    open fun updateProgress(goalId: String, progress: Long, size: Long) = updateUploadDetail(goalId) {
        it.progress = progress
        it.size = size
        it.lastUpdate = System.currentTimeMillis()
    }

    @Transaction
    open fun updateLastRetry(goalId: String, epoch: Long) = updateUploadDetail(goalId) { it.lastRetry = epoch }

    private fun updateUploadDetail(goalId: String, change: (UploadDetail) -> Unit) {
        val map = rawUpdateProgress2Map(getSync(UPLOADING_PROGRESS))
        val now = System.currentTimeMillis()
        // The change function edits the existing or new detail in place through also, and the
        // edited object is then put back into the map.
        map[goalId] = (map[goalId] ?: UploadDetail(0, 0, now, now, 0)).also(change)
        set(UPLOADING_PROGRESS, gson.toJson(map))
    }

    @Transaction
    open fun removeUploadProgress(goalIds: List<String>) {
        val map = rawUpdateProgress2Map(getSync(UPLOADING_PROGRESS))
        // Unlike removeMissionUploadStatus, this writes the map even when none of the ids were
        // present.
        goalIds.forEach { map.remove(it) }
        set(UPLOADING_PROGRESS, gson.toJson(map))
    }

    @Transaction
    open fun removeUploadingSession(goalIds: List<String>) {
        val map = rawSession2Map(getSync(UPLOADING_SESSION))
        goalIds.forEach { map.remove(it) }
        set(UPLOADING_SESSION, gson.toJson(map))
    }

    /**
     * Returns null when the goal has no uploading session or nothing is stored.
     */
    fun getUploadingSessionFromGoalSync(goalId: String): String? = rawSession2Map(getSync(UPLOADING_SESSION))[goalId]
}
