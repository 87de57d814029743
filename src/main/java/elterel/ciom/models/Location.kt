/*
 * Wraps one Geojsons value; Java serialization of it also requires Geojsons to be serializable.
 */
package elterel.ciom.models

import java.io.Serializable

data class Location(
    val geojson: Geojsons
): Serializable
