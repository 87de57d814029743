/*
 * Pairs a geometry type with coordinates, which are null unless given.
 */
package elterel.ciom.models

data class Geojson(
    val coordinates: List<Double>? = null,
    val type: String
)
