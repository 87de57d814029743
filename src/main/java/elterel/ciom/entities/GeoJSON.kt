/*
 * A serializable geometry made of a GeoJSONType and a mutable list of coordinate numbers.
 */
package elterel.ciom.entities

import java.io.Serializable
import java.util.ArrayList

data class GeoJSON(
    val type: GeoJSONType,
    val coordinates: ArrayList<Double>
) : Serializable
