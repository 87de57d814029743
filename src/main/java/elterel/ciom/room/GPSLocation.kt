/*
 * A latitude/longitude pair, as sent in an execution's geojson and kept as the last known location.
 */
package elterel.ciom.room

data class GPSLocation(val latitude: Double, val longitude: Double)
