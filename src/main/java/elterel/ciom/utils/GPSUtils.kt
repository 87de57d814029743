/*
 * Provides static location helpers: a check that the GPS or network provider is on, a great-circle
 * distance in kilometres computed with the haversine formula, and a lookup of the last known
 * position. getLocation chains these steps. It goes on only when a provider is enabled, then asks
 * for fine and coarse location permission. Once permission succeeds, it reads the fused client's
 * last location and reports the result through the callback.
 */
package elterel.ciom.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.location.LocationManager
import elterel.ciom.interfaces.GPSCallback
import elterel.ciom.interfaces.PermissionResponse
import com.google.android.gms.location.FusedLocationProviderClient
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class GPSUtils {
    companion object {
        /**
         * Returns false for a null context, and true when either provider is enabled, so a device
         * with only network location enabled also passes.
         */
        fun isGPSEnable(context: Context?): Boolean {
            var bool = false
            if (context != null) {
                val service = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                val enabled = service.isProviderEnabled(LocationManager.GPS_PROVIDER)
                val enabled2 = service.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

                bool = enabled || enabled2
            }

            return bool
        }

        fun distanceBetweenPoints(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double { // Formula used to determine the distance between 2 points
            val earthRadius = 6371 // Radius of earth in KM
            val dLat = Math.toRadians(lat2 - lat1)
            val dlng = Math.toRadians(lng2 - lng1)

            val diffBtwLat = sin(dLat / 2)
            val diffBtwLng = sin(dlng / 2)

            // This is the haversine term a; for two points 1° of latitude apart on the same
            // meridian, a = sin²(0.5°) ≈ 7.6e-5.
            val distance = diffBtwLat.pow(2.0) + diffBtwLng.pow(2.0) * cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2))

            // The central angle 2·atan2(√a, √(1−a)) times 6371 gives kilometres, so the 1° example
            // above yields about 111.2 km.
            return earthRadius * (2 * atan2(sqrt(distance), sqrt(1 - distance))) //Distance between the 2 points
        }

        @SuppressLint("MissingPermission")
        fun getLocation(activity: Activity?, locationClient: FusedLocationProviderClient, callback: GPSCallback) {
            val context = activity as Context?
            if (isGPSEnable(context)) {
                val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                Permission.getPermission(context, permissions, object : PermissionResponse() {
                    override fun onSuccess() {
                        super.onSuccess()

                        // lastLocation can deliver null when no fix is cached, and that case is
                        // reported through onError.
                        locationClient.lastLocation.addOnSuccessListener { location ->
                            if (location != null)
                                callback.onLocationObtained(location.latitude, location.longitude)
                            else
                                callback.onError()
                        }
                    }
                } )

            }
        }
    }
}
