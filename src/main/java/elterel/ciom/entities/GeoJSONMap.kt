/*
 * The centre of a map search, sent as {"latitude": .., "longitude": ..} like the other locations.
 */
package elterel.ciom.entities

data class GeoJSONMap(val latitude: Double, val longitude: Double)
