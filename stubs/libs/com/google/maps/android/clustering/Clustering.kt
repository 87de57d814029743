// Stand-in for the clustering of android-maps-utils (it works on Play services' maps, which answer
// only through the Play services app): the items within 100 dp of each other at the camera's zoom form
// a cluster, and each idle camera groups them again and hands the clusters to the renderer.
package com.google.maps.android.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlin.math.hypot

interface ClusterItem {
    fun getPosition(): LatLng
    fun getTitle(): String?
    fun getSnippet(): String?
}

/** Items shown as one marker at their mean position. */
class Cluster<T : ClusterItem> internal constructor(val items: Collection<T>) {
    internal val position = LatLng(items.map { it.getPosition().latitude }.average(), items.map { it.getPosition().longitude }.average())
}

open class ClusterManager<T : ClusterItem>(private val context: Context, private val map: GoogleMap?) :
    GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {
    var renderer: DefaultClusterRenderer<T>? = DefaultClusterRenderer(context, map, this)
    private val items = ArrayList<T>()

    fun addItem(item: T) {
        items += item
    }

    fun clearItems() = items.clear()

    /** Markers appear without animation in the stand-in. */
    fun setAnimation(animate: Boolean) {}

    /** Groups each first item left with the items left within reach of it, and renders the groups. */
    fun cluster() {
        val map = map ?: return
        val reach = 100 * context.resources.displayMetrics.density
        var left: List<T> = items.toList()
        val clusters = ArrayList<Cluster<T>>()
        while (left.isNotEmpty()) {
            val first = map.world(left[0].getPosition())
            val (near, far) = left.partition { map.world(it.getPosition()).let { p -> hypot(p.x - first.x, p.y - first.y) <= reach } }
            clusters += Cluster(near)
            left = far
        }
        renderer?.render(clusters)
    }

    override fun onCameraIdle() = cluster()

    /** Leaves the tap to the map: no cluster or item click listeners are set. */
    override fun onMarkerClick(marker: Marker) = false
}
