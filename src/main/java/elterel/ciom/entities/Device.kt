/*
 * Gathers device identity, push token and build details once in the constructor, then exposes them
 * through read-only getters. Nothing changes after construction, so a new token needs a new
 * Device.
 */
package elterel.ciom.entities

import android.content.Context
import android.os.Build
import android.provider.Settings

import elterel.ciom.BuildConfig

import me.pushy.sdk.Pushy
import me.pushy.sdk.util.exceptions.PushyNetworkException

class Device(ctx: Context, existingPushToken: String? = null) {

    private val deviceid: String
    private val pushtoken: String
    private val brand : String
    private val model : String
    private val osversion : String
    private val platform: String
    private val version: String

    fun getDeviceid():String = deviceid
    fun getPushtoken(): String = pushtoken
    fun getBrand(): String = brand
    fun getModel(): String = model
    fun getOsversion(): String = osversion
    fun getPlatform(): String = platform
    fun getVersion(): String = version


    init {
        deviceid = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)
        // Starts as the fallback, so a PushyNetworkException thrown by registration leaves this
        // value in place.
        var token = "dummyPushToken"
        var pushToken = existingPushToken
        try {
            if (BuildConfig.PUSHY_ENABLED) {
                // A non-blank token passed in is reused, so registration runs only when none was
                // supplied.
                if (pushToken.isNullOrBlank()) {
                    pushToken = Pushy.register(ctx)

                }
            } else {
                // With Pushy disabled the token is always the dummy value, even if one was passed
                // in.
                pushToken = "dummyPushToken"

            }
            token   = pushToken!!

        }catch (ex: PushyNetworkException) {
            // Registration failed over the network: keep the dummy token
        }
        pushtoken = token
        brand = Build.BRAND
        model = Build.MODEL
        // Example: SDK 33 on a release build gives "33  REL", with two spaces between the parts.
        osversion = "${Build.VERSION.SDK_INT}  ${Build.VERSION.CODENAME}"
        platform = "android".toUpperCase()
        version = "341"
    }
}
