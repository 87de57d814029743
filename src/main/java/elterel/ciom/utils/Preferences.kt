/*
 * App settings kept as strings in the "ciom_preferences" SharedPreferences file; flags are the
 * texts "true"/"false". isClientApp and isDebugApp are build constants of this (non-client,
 * release-like) build. source is the raw JSON the registration's country, state and city steps
 * parse.
 */
package elterel.ciom.utils

import android.content.Context
import elterel.ciom.BuildConfig
import elterel.ciom.CiomApplication

object Preferences {
    @JvmField val isClientApp = false
    @JvmField val isDebugApp = BuildConfig.DEBUG

    /**
     * Setting null passes null to putString, which the SharedPreferences editor treats as removing
     * the key, so the getter then reads null again.
     */
    var source: String?
        get() = get("source", null)
        set(value) = set("source", value)

    /**
     * The JvmName renames keep these property getters from clashing on the JVM with getUserLogin()
     * and isPostulantMode() below, which would otherwise have the same signature.
     */
    @get:JvmName("userLoginValue")
    val userLogin: String get() = getUserLogin()
    @get:JvmName("postulantModeValue")
    val isPostulantMode: String get() = isPostulantMode()

    /**
     * The !! holds because getString hands back the non-null default when the key is absent. A
     * value stored under the same key as another type would throw instead.
     */
    fun getUserLogin(): String = get("user_login", "")!!
    fun setUserLogin(email: String) = set("user_login", email)
    /**
     * Flags come back as text, so callers compare with "true". An unset key reads "false".
     */
    fun isPostulantMode(): String = get("postulant_mode", "false")!!
    fun setIsPostulantMode(value: String) = set("postulant_mode", value)
    fun isExportAvailable(): String = get("export_available", "false")!!
    fun setExportAvailable(value: String) = set("export_available", value)
    /**
     * Sizes are stored as text too, with "100" and "300" as the defaults when unset. Callers must
     * parse them.
     */
    fun getMaxMbSizeMission(): String = get("max_mb_size_mission", "100")!!
    fun setMaxMBSizeMission(value: String) = set("max_mb_size_mission", value)
    fun getMinFreeSpaceToAcceptMission(): String = get("min_free_space_accept_mission", "300")!!
    fun setMinFreeSpaceToAcceptMission(value: String) = set("min_free_space_accept_mission", value)
    /**
     * No getter in this object reads these two keys.
     */
    fun setTimeToRetrySendMission(value: String) = set("time_to_retry_send_mission", value)
    fun setLastDateOfUpload(value: String) = set("last_date_of_upload", value)
    /**
     * This returns "" when no email was stored. It is written by setEmailUserDone under the same
     * key.
     */
    fun getEmailUserTestDone(): String? = get("email_user_test_done", "")
    fun setEmailUserDone(email: String) = set("email_user_test_done", email)
    fun isNotificationInProcessSync(): String = get("notification_process_sync", "false")!!
    fun setNotificationProcessSync(value: String) = set("notification_process_sync", value)
    fun needNavigateToInProgress(): String = get("navigate_to_in_progress", "false")!!
    fun setNavigateToInProgress(value: String) = set("navigate_to_in_progress", value)
    fun needNavigateToSending(): String = get("navigate_to_sending", "false")!!
    fun setNavigateToSending(value: String) = set("navigate_to_sending", value)

    /**
     * The file is looked up on every call through the application context. Android caches
     * SharedPreferences per file name, so repeated calls reuse one instance.
     */
    private fun prefs() = CiomApplication.context.getSharedPreferences("ciom_preferences", Context.MODE_PRIVATE)
    private fun get(key: String, default: String?): String? = prefs().getString(key, default)
    /**
     * apply() updates the in-memory value at once, so the next get sees it, but it writes to disk
     * in the background.
     */
    private fun set(key: String, value: String?) = prefs().edit().putString(key, value).apply()
}
