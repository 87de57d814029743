/*
 * Sends app events and screen views to Firebase Analytics and copies user and device details into
 * Crashlytics custom keys. Both Firebase clients live in the companion object and are shared by
 * all callers. setLogEvent stamps every event with the current time. setTrackFirebaseCustom writes
 * the same six user and device values to both services, first as Crashlytics keys and then as
 * parameters of a screen_view event.
 */
package elterel.ciom.analytics

import android.os.Build
import android.os.Bundle
import elterel.ciom.CiomApplication
import elterel.ciom.entities.DeviceId
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.toISO8601
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase
import java.util.Date

class AnalyticsCIOM {
    companion object {
        /**
         * Lazy, so the Firebase instance is fetched on first use rather than when the companion
         * object is initialised.
         */
        private val firebaseAnalytics by lazy { Firebase.analytics }
        private val firebaseCrashlytics by lazy { FirebaseCrashlytics.getInstance() }

        // Events KEY
        const val SERVICE_START = "service_start"
        const val SERVICE_SENT_SUCCESSFULLY = "service_sent_successfully"
        const val TEST_SERVICE_START = "test_service_start"

        const val SERVICE_FINISH_SUCCESSFULLY = "service_finish_successfully"
        const val TEST_SERVICE_FINISH_SUCCESSFULLY = "test_service_finish_successfully"

        const val REGISTER_SN_START = "register_sn_start"
        const val REGISTER_SN_VALIDATION_SUCCESSFULLY = "register_sn_validation_successfully"

        const val REGISTER_EMAIL_START = "register_email_start"
        const val REGISTER_EMAIL_VALIDATION_SUCCESSFULLY = "register_email_validation_successfully"

        const val REGISTER_FINISH_SUCCESSFULLY = "register_finish_successfully"

        // Parameters KEY
        const val PARAM_MISSION_ID = "mission_id"
        const val PARAM_USER_EMAIL = "user_email"
        const val PARAM_SOCIAL_NETWORK = "social_network"
        const val PARAM_DATE = "date"

        // Custom KEY
        private const val USER_STATUS_KEY = "user_status"
        private const val BRAND_KEY = "brand"
        private const val DEVICE_ID_KEY = "device_id"
        private const val MODEL_KEY = "model"
        private const val PLATFORM_KEY = "platform"
        private const val VERSION_KEY = "version"

        // Events Analytics Log
        fun setLogEvent(nameEvent: String, params: Map<String, String?>? = null) {
            // Every event carries this timestamp under PARAM_DATE. A caller entry with key "date"
            // replaces it, because the caller's params are put into the same Bundle afterwards.
            val date = Date().toISO8601()

            val mapParams: Bundle = Bundle().apply {
                putString(PARAM_DATE, date)
                params?.forEach{
                    // A null map value is stored as a null string, not skipped.
                    putString(it.key, it.value)
                }
            }
            firebaseAnalytics.logEvent(nameEvent, mapParams)
        }

        // Page View Analytics Log
        fun setTrackFirebaseCustom(
            screenName: String,
            screenClass: String,
            userStatus: String = Preferences.getUserLogin(),
            brand: String = Build.BRAND,
            deviceId: String = DeviceId(CiomApplication.app()).getDeviceId(),
            model: String = Build.MODEL,
            platform: String = "android",
            version: String = "341",
        ) {
            // Track Custom Keys
            trackScreenCustomKey(USER_STATUS_KEY, userStatus)
            trackScreenCustomKey(BRAND_KEY, brand)
            // The default deviceId builds a new DeviceId from the application on every call that
            // omits it, and the default userStatus is read again from Preferences each time.
            trackScreenCustomKey(DEVICE_ID_KEY, deviceId)
            trackScreenCustomKey(MODEL_KEY, model)
            trackScreenCustomKey(PLATFORM_KEY, platform)
            trackScreenCustomKey(VERSION_KEY, version)

            // Analytics Params
            val params = Bundle().apply {
                // These values repeat the Crashlytics keys set above, so the screen_view event
                // carries them too; for example, brand and model come from Build unless the caller
                // passes its own.
                putString(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
                putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
                putString(USER_STATUS_KEY, userStatus)
                putString(BRAND_KEY, brand)
                putString(DEVICE_ID_KEY, deviceId)
                putString(MODEL_KEY, model)
                putString(PLATFORM_KEY, platform)
                putString(VERSION_KEY, version)
            }
            // SCREEN_VIEW is Firebase's predefined screen_view event, so screenName and
            // screenClass fill its standard parameters.
            firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        }

        // Track Crashlytics
        fun trackScreenCustomKey(key: String, value: String) {
            // Crashlytics keeps one value per key, so each call overwrites the value an earlier
            // screen set.
            firebaseCrashlytics.setCustomKey(key, value)
        }
    }
}
