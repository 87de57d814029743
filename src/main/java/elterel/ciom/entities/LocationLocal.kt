/*
 * Pairs an optional geometry type with a required list of coordinate numbers; Java-serializable.
 */
package elterel.ciom.entities

import java.io.Serializable

data class LocationLocal(
        val type: GeoJSONType?,
        val coordinates: java.util.ArrayList<Double>) : Serializable
