/*
 * Follows the device position from Android's LocationManager and reports each change to its
 * listener as a GpsResult: first the last known fix, then every update from the enabled
 * providers, until abort. A fix from a mock provider is reported as fake GPS. Each fix is stored
 * as the last location in the preferences, where the mission rows read it for their distance.
 * When a place and a maximum distance are given, the result carries the distance to that place
 * and whether it is in range.
 */
package elterel.ciom.v2.viewComponents.utils

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper

import androidx.core.content.ContextCompat

import elterel.ciom.models.Geojsons
import elterel.ciom.room.GPSLocation
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.GPSUtils

import com.google.gson.Gson

import org.jetbrains.anko.doAsync

class GpsController(
    private val context: Context,
    private val controlledLocation: Geojsons? = null,
    private val maxDistance: Double? = null,
    private val preferencesDao: PreferencesDao,
    private var listener: Listener?
) : LocationListener {

    interface Listener {
        fun onGpsResult(gpsResult: GpsResult)
        fun onFakeGps(result: Boolean)
    }

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    init {
        start()
    }

    @SuppressLint("MissingPermission")
    private fun start() {
        val permission = hasPermission()
        val enabled = GPSUtils.isGPSEnable(context)
        if (!permission || !enabled) {
            listener?.onGpsResult(GpsResult(enabled, permission))
            if (permission) locationManager.getProviders(false).forEach { locationManager.requestLocationUpdates(it, UPDATE_INTERVAL, UPDATE_DISTANCE, this, Looper.getMainLooper()) }
            return
        }
        val providers = locationManager.getProviders(true)
        val last = providers.mapNotNull { locationManager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        if (last != null) onLocationChanged(last) else listener?.onGpsResult(GpsResult(enabled, permission))
        providers.forEach { locationManager.requestLocationUpdates(it, UPDATE_INTERVAL, UPDATE_DISTANCE, this, Looper.getMainLooper()) }
    }

    private fun hasPermission() = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        .any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }

    override fun onLocationChanged(location: Location) {
        if (location.isFromMockProvider) {
            listener?.onFakeGps(true)
            return
        }
        doAsync { preferencesDao.set("last_location", Gson().toJson(GPSLocation(location.latitude, location.longitude))) }
        var distance: Double? = null
        if (controlledLocation?.latitude != null && controlledLocation.longitude != null) {
            val results = FloatArray(1)
            Location.distanceBetween(location.latitude, location.longitude, controlledLocation.latitude, controlledLocation.longitude, results)
            distance = results[0].toDouble()
        }
        val inRange = if (distance != null && maxDistance != null) distance <= maxDistance else null
        listener?.onGpsResult(GpsResult(true, true, Geojsons(location.latitude, location.longitude), distance, inRange))
    }

    override fun onProviderEnabled(provider: String) {
        locationManager.removeUpdates(this)
        start()
    }

    override fun onProviderDisabled(provider: String) {
        listener?.onGpsResult(GpsResult(GPSUtils.isGPSEnable(context), hasPermission()))
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {}

    fun abort() {
        listener = null
        locationManager.removeUpdates(this)
    }

    companion object {
        private const val UPDATE_INTERVAL = 10_000L
        private const val UPDATE_DISTANCE = 10f
    }
}
