// Stand-in for the cluster renderer of android-maps-utils (see Clustering.kt): puts one marker on the
// map for each cluster of at least minClusterSize items and one for each item of the smaller ones; the
// onBefore*Rendered hooks fill their options.
package com.google.maps.android.clustering.view

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager

open class DefaultClusterRenderer<T : ClusterItem>(context: Context, private val map: GoogleMap?, clusterManager: ClusterManager<T>?) {
    var minClusterSize = 4
    private val markers = ArrayList<Marker>()

    internal fun render(clusters: List<Cluster<T>>) {
        markers.forEach { it.remove() }
        markers.clear()
        val map = map ?: return
        for (cluster in clusters) {
            if (cluster.items.size < minClusterSize) {
                cluster.items.forEach { item -> markers += map.addMarker(MarkerOptions().position(item.getPosition()).also { onBeforeClusterItemRendered(item, it) }) }
            } else {
                markers += map.addMarker(MarkerOptions().position(cluster.position).also { onBeforeClusterRendered(cluster, it) })
            }
        }
    }

    /** The item's title and snippet become the marker's. */
    protected open fun onBeforeClusterItemRendered(item: T?, markerOptions: MarkerOptions) {
        if (item != null) markerOptions.title(item.getTitle()).snippet(item.getSnippet())
    }

    /** The number of items becomes the marker's title. */
    protected open fun onBeforeClusterRendered(cluster: Cluster<T>?, markerOptions: MarkerOptions?) {
        if (cluster != null) markerOptions?.title(cluster.items.size.toString())
    }
}
