/*
 * Holds a place's id, address and name, which default to empty strings, plus optional photos,
 * geometry and schedule that must always be passed explicitly.
 */
package elterel.ciom.entities

import java.io.Serializable
import java.util.ArrayList

data class Location(
        val id: String = "",
        val address: String = "",
        val name: String = "",
        val photo: ArrayList<String>?,
        val geojson: GeoJSON?,
        val schedule: Schedule?)
    : Serializable
