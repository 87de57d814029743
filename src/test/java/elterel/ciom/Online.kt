/*
 * Makes Robolectric's ConnectivityManager report a connected, validated Wi-Fi network and tells
 * the registered callbacks, so work waiting on a network constraint can run.
 */
package elterel.ciom

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowNetworkInfo

/** A validated Wi-Fi network, which Robolectric leaves out and WorkManager's network constraint waits for. */
fun online() {
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true))
    val validated = ShadowNetworkCapabilities.newInstance().also {
        shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED); shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    }
    // The capabilities attach to the network that the line above made active, so that line has to
    // run first.
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, validated)
    // Callbacks registered earlier are told of the change directly; without this they would keep
    // waiting.
    shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(cm.activeNetwork!!, validated) }
}
