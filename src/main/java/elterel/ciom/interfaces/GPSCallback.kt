/*
 * Result of a one-time location lookup.
 */
package elterel.ciom.interfaces

interface GPSCallback {
    fun onLocationObtained(latitude: Double, longitude: Double)
    fun onError()
}
