/*
 * Tells a screen when the device goes online or offline. startNetworkMonitor registers the
 * receiver for connectivity changes with the screen as its listener, and stopNetworkMonitor
 * unregisters it. isConnectedToTheInternet reads the active network at the moment of the call.
 */
package elterel.ciom.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.fragment.app.Fragment

class NetworkStateReceiver : BroadcastReceiver() {

    interface NetworkStateReceiverListener {
        fun networkAvailable()
        fun networkUnavailable()
    }

    var listener: NetworkStateReceiverListener? = null

    override fun onReceive(context: Context, intent: Intent?) {
        if (context.isConnectedToTheInternet()) listener?.networkAvailable() else listener?.networkUnavailable()
    }
}

fun Context.isConnectedToTheInternet(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return manager.activeNetworkInfo?.isConnected == true
}

fun startNetworkMonitor(fragment: Fragment, receiver: NetworkStateReceiver, listener: NetworkStateReceiver.NetworkStateReceiverListener) {
    receiver.listener = listener
    fragment.context?.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
}

fun stopNetworkMonitor(fragment: Fragment, receiver: NetworkStateReceiver) {
    receiver.listener = null
    try {
        fragment.context?.unregisterReceiver(receiver)
    } catch (e: IllegalArgumentException) {
        // not registered
    }
}
