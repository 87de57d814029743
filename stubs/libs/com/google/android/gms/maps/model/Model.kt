// Stand-in for Play services' map model (the maps draw only through the Play services app): the
// points, the marker and circle options, and the markers and circles a GoogleMap keeps.
package com.google.android.gms.maps.model

import android.graphics.Bitmap
import android.view.View
import com.google.android.gms.maps.GoogleMap

data class LatLng(val latitude: Double, val longitude: Double)

class LatLngBounds(val southwest: LatLng, val northeast: LatLng)

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    internal var position = LatLng(0.0, 0.0)
    internal var title: String? = null
    internal var snippet: String? = null
    internal var icon: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { position = latLng }
    fun title(title: String?) = apply { this.title = title }
    fun snippet(snippet: String?) = apply { this.snippet = snippet }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
}

/** A marker on [map], shown by [view]; a higher zIndex draws it above the others. */
class Marker internal constructor(private val map: GoogleMap, internal val view: View, options: MarkerOptions) {
    internal val position = options.position
    val title = options.title
    val snippet = options.snippet
    var zIndex: Float
        get() = view.translationZ
        set(value) { view.translationZ = value }

    fun remove() = map.remove(this)
}

class CircleOptions {
    internal var center = LatLng(0.0, 0.0)
    internal var radius = 0.0
    internal var strokeColor = 0xFF000000.toInt()
    internal var fillColor = 0

    fun center(center: LatLng) = apply { this.center = center }
    /** In metres. */
    fun radius(radius: Double) = apply { this.radius = radius }
    fun strokeColor(color: Int) = apply { strokeColor = color }
    fun fillColor(color: Int) = apply { fillColor = color }
}

class Circle internal constructor(private val map: GoogleMap, internal val options: CircleOptions) {
    fun remove() = map.remove(this)
}
