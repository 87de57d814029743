/*
 * Holds nullable latitude and longitude, and is Serializable so it can pass through Java
 * serialization.
 */
package elterel.ciom.models

import java.io.Serializable

data class Geojsons(
    val latitude: Double?,
    val longitude: Double?
): Serializable
