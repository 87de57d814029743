/*
 * Map cluster item for a mission: the geojson pair supplies the marker position, the name the
 * title (empty when null) and _id the snippet.
 */
package elterel.ciom.entities

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

data class MissionOnMap(val _id: String,
                        val name : String?,
                        var address : String?,
                        val isAssigned: Boolean,
                        val type : MissionType?,
                        var geojson: ArrayList<Double>?,
                        var financial: MissionFinancial?): ClusterItem {
    override fun getPosition(): LatLng {

        if (!geojson.isNullOrEmpty()) {
            // Index 0 is longitude and index 1 latitude, so [30.5, 10.2] becomes LatLng(10.2,
            // 30.5).
            return LatLng(geojson!![1], geojson!![0])
        } else {
            // Null or empty geojson puts the marker at 0,0.
            return LatLng(0.0, 0.0)
        }
    }

    override fun getTitle(): String {
        return name ?: ""
    }

    override fun getSnippet(): String {
        return _id
    }


}
