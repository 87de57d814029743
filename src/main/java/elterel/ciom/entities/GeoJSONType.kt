/*
 * Lists the two kinds of geometry a GeoJSON can carry: Point or Area.
 */
package elterel.ciom.entities

enum class GeoJSONType {
    Point,
    Area;
}
