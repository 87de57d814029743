/*
 * The device's ANDROID_ID, sent as {"deviceid": ...} in the logout body and as the deviceId query.
 */
package elterel.ciom.entities

import android.content.Context
import android.provider.Settings

class DeviceId(ctx: Context) {
    val deviceid: String = Settings.Secure.getString(ctx.contentResolver, Settings.Secure.ANDROID_ID)

    fun getDeviceId(): String = deviceid
}
