/*
 * The application: holds the app-wide context, the Retrofit client for CIOMApi (rebuilt with the
 * session token whenever it changes) and starts WorkManager and Cloudinary. The API base URL and
 * the Cloudinary upload prefix come from BuildConfig unless the system properties ciom.api.url and
 * ciom.cloudinary.url set them. Also gives a fragment its host activity's CiomApplication; throws
 * when no activity is attached.
 */
package elterel.ciom

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.work.Configuration
import androidx.work.WorkManager
import com.cloudinary.android.MediaManager
import com.google.gson.GsonBuilder
import elterel.ciom.api.AuthenticationInterceptor
import elterel.ciom.api.CIOMApi
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.MissionTypeDeserializer
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemDeserializer
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.PreferencesProfileUser
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

fun Fragment.getCIOMApplication(): CiomApplication {
    return activity?.application as CiomApplication
}

class CiomApplication : Application(), Configuration.Provider {

    companion object {
        lateinit var context: Context
        private lateinit var instance: CiomApplication

        fun app(): CiomApplication = instance

        @JvmName("appContext")
        fun getContext(): Context = context
    }

    /** Intent of an activity to rebuild on the next MainScreen resume; null when there is none. */
    var activityRebuilder: Intent? = null

    /** The resumed activity, through which a request made with the application context is shown. */
    var currentActivity: Activity? = null
        private set

    private var sessionToken = ""
    private var apiClient: CIOMApi? = null

    @get:JvmName("ciomApiClient")
    val CIOMAPIClient: CIOMApi
        get() = getCIOMAPIClient()

    override fun onCreate() {
        super.onCreate()
        instance = this
        context = applicationContext
        sessionToken = CIOMDatabase.getInstance().preferencesDao().getSync("session_token") ?: ""
        WorkManager.getInstance(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { currentActivity = activity }
            override fun onActivityPaused(activity: Activity) { if (currentActivity === activity) currentActivity = null }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        val cloudinary = mapOf("cloud_name" to BuildConfig.CLOUDINARY_CLOUD_NAME,
            "upload_prefix" to System.getProperty("ciom.cloudinary.url", BuildConfig.CLOUDINARY_UPLOAD_PREFIX))
        try {
            MediaManager.init(this, cloudinary)
        } catch (e: IllegalStateException) {
            // already initialized by an earlier application instance of this process
        }
    }

    override fun getWorkManagerConfiguration(): Configuration = Configuration.Builder().setDefaultProcessName(packageName).build()

    @Synchronized
    fun getCIOMAPIClient(): CIOMApi {
        return apiClient ?: Retrofit.Builder()
            .baseUrl(System.getProperty("ciom.api.url", BuildConfig.API_URL))
            .client(OkHttpClient.Builder().addInterceptor(AuthenticationInterceptor(sessionToken)).build())
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder()
                .registerTypeAdapter(WizardItem::class.java, WizardItemDeserializer())
                .registerTypeAdapter(MissionType::class.java, MissionTypeDeserializer())
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
                .create()))
            .build().create(CIOMApi::class.java).also { apiClient = it }
    }

    @Synchronized
    fun setCurrentSessionToken(token: String, user: String) {
        sessionToken = token
        apiClient = null
    }

    /** Drops the session: the stored token is removed (any stored one reads as logged in) and the client goes out without one. */
    fun logout() {
        setCurrentSessionToken("", "")
        CIOMDatabase.getInstance().preferencesDao().remove("session_token")
        PreferencesProfileUser.deleteSharedPreferences()
    }

    fun runOnUiThread(action: Runnable) {
        Handler(Looper.getMainLooper()).post(action)
    }
}
