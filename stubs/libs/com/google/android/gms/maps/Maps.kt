// Stand-in for Play services' maps (they draw only through the Play services app): SupportMapFragment
// shows a plain map without tiles. It keeps the markers, circles and camera the code sets: markers are
// views placed by a Web Mercator projection around the camera, circles are drawn under them, a tap on a
// marker reaches the marker-click listener and otherwise opens the marker's info window.
package com.google.android.gms.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sin

private fun post(work: () -> Unit) = Handler(Looper.getMainLooper()).post(work)

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class SupportMapFragment : Fragment() {
    private var map: GoogleMap? = null
    private val callbacks = ArrayList<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        GoogleMap(inflater.context).also { map = it; ready() }.view

    override fun onDestroyView() {
        super.onDestroyView()
        map = null
    }

    /** Hands the map to [callback] on the main thread once the fragment's view is made. */
    fun getMapAsync(callback: OnMapReadyCallback) {
        callbacks += callback
        ready()
    }

    private fun ready() {
        val map = map ?: return
        val waiting = callbacks.toList().also { callbacks.clear() }
        post { waiting.forEach { it.onMapReady(map) } }
    }

    companion object {
        @JvmStatic
        fun newInstance() = SupportMapFragment()
    }
}

/** Moves the camera of a map to a target and a zoom. */
class CameraUpdate internal constructor(internal val move: (GoogleMap) -> Unit)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { it.camera(latLng, zoom) }

    /** The largest zoom that shows [bounds] within the map less [padding] pixels on each side. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { map ->
        val sw = map.world(bounds.southwest, 0f)
        val ne = map.world(bounds.northeast, 0f)
        val zoom = log2(min((map.view.width - 2 * padding) / (ne.x - sw.x), (map.view.height - 2 * padding) / (sw.y - ne.y)))
        map.camera(LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2, (bounds.southwest.longitude + bounds.northeast.longitude) / 2), zoom)
    }
}

class GoogleMap internal constructor(context: Context) {
    internal val view = MapView(context, this)
    private var target = LatLng(0.0, 0.0)
    private var zoom = MIN_ZOOM
    internal val circles = ArrayList<Circle>()
    private var infoWindow: Pair<Marker, View>? = null
    private var markerClick: OnMarkerClickListener? = null
    private var cameraIdle: OnCameraIdleListener? = null
    private var infoWindowClose: OnInfoWindowCloseListener? = null
    private var infoWindowAdapter: InfoWindowAdapter? = null
    private var loaded: OnMapLoadedCallback? = null

    fun addMarker(options: MarkerOptions): Marker {
        val size = (24 * view.resources.displayMetrics.density).toInt()
        val icon = ImageView(view.context).apply {
            val bitmap = options.icon?.bitmap
            if (bitmap != null) setImageBitmap(bitmap)
            else setImageDrawable(GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(Color.rgb(220, 40, 40)); setSize(size, size) })
            contentDescription = options.title
        }
        val marker = Marker(this, icon, options)
        icon.setOnClickListener { if (markerClick?.onMarkerClick(marker) != true) showInfoWindow(marker) }
        view.addView(icon, MapView.At(options.position))
        return marker
    }

    fun addCircle(options: CircleOptions) = Circle(this, options).also { circles += it; view.invalidate() }

    internal fun remove(marker: Marker) {
        if (infoWindow?.first == marker) closeInfoWindow()
        view.removeView(marker.view)
    }

    internal fun remove(circle: Circle) {
        circles -= circle
        view.invalidate()
    }

    fun clear() {
        closeInfoWindow()
        view.removeAllViews()
        circles.clear()
        view.invalidate()
    }

    fun moveCamera(update: CameraUpdate) {
        update.move(this)
        post { cameraIdle?.onCameraIdle() }
    }

    /** Moves at once: the stand-in draws no animation. */
    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        moveCamera(update)
        callback?.onFinish()
    }

    internal fun camera(target: LatLng, zoom: Float) {
        this.target = target
        this.zoom = zoom.coerceIn(MIN_ZOOM, MAX_ZOOM)
        view.requestLayout()
        view.invalidate()
    }

    /** The Web Mercator pixel of [point] in a world 256 dp wide at zoom 0, twice as wide at each further zoom. */
    internal fun world(point: LatLng, zoom: Float = this.zoom): PointF {
        val size = worldSize(zoom)
        val sin = sin(Math.toRadians(point.latitude))
        return PointF(((point.longitude / 360 + 0.5) * size).toFloat(), ((0.5 - ln((1 + sin) / (1 - sin)) / (4 * PI)) * size).toFloat())
    }

    private fun worldSize(zoom: Float) = 256 * view.resources.displayMetrics.density * 2.0.pow(zoom.toDouble())

    /** Where [point] is on the map's view, the camera target at its centre. */
    internal fun screen(point: LatLng): PointF {
        val p = world(point)
        val centre = world(target)
        return PointF(p.x - centre.x + view.width / 2f, p.y - centre.y + view.height / 2f)
    }

    internal fun metresPerPixel(latitude: Double) = cos(Math.toRadians(latitude)) * 2 * PI * 6378137 / worldSize(zoom)

    private fun showInfoWindow(marker: Marker) {
        closeInfoWindow()
        if (marker.title == null && marker.snippet == null) return
        val adapter = infoWindowAdapter
        val window = adapter?.getInfoWindow(marker) ?: FrameLayout(view.context).apply {
            setBackgroundColor(Color.WHITE)
            addView(adapter?.getInfoContents(marker) ?: TextView(context).apply { text = marker.title })
        }
        view.addView(window, MapView.At(marker.position, marker.view))
        infoWindow = marker to window
    }

    internal fun closeInfoWindow() {
        val (marker, window) = infoWindow ?: return
        infoWindow = null
        view.removeView(window)
        infoWindowClose?.onInfoWindowClose(marker)
    }

    internal fun mapLoaded() {
        val callback = loaded ?: return
        loaded = null
        post { callback.onMapLoaded() }
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) { markerClick = listener }
    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) { cameraIdle = listener }
    fun setOnInfoWindowCloseListener(listener: OnInfoWindowCloseListener?) { infoWindowClose = listener }
    fun setInfoWindowAdapter(adapter: InfoWindowAdapter?) { infoWindowAdapter = adapter }

    /** [callback] runs once the map's view has a size. */
    fun setOnMapLoadedCallback(callback: OnMapLoadedCallback?) {
        loaded = callback
        if (view.width > 0 && view.height > 0) mapLoaded()
    }

    fun interface OnMarkerClickListener {
        /** True when the tap is handled; else the marker's info window opens. */
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnInfoWindowCloseListener {
        fun onInfoWindowClose(marker: Marker)
    }

    fun interface OnMapLoadedCallback {
        fun onMapLoaded()
    }

    fun interface CancelableCallback {
        fun onFinish()
    }

    interface InfoWindowAdapter {
        /** The whole window, or null for a plain frame around getInfoContents. */
        fun getInfoWindow(marker: Marker): View?
        fun getInfoContents(marker: Marker): View?
    }

    private companion object {
        const val MIN_ZOOM = 2f
        const val MAX_ZOOM = 21f
    }
}

/** The map's view: circles drawn on a plain ground, each child placed with its bottom centre at its point. */
internal class MapView(context: Context, private val map: GoogleMap) : ViewGroup(context) {
    /** Puts a view at [position], above [over] if given. */
    class At(val position: LatLng, val over: View? = null) : LayoutParams(WRAP_CONTENT, WRAP_CONTENT)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { strokeWidth = 10f }

    init {
        setWillNotDraw(false)
        setBackgroundColor(Color.rgb(232, 228, 216))
        setOnClickListener { map.closeInfoWindow() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (child in children) {
            val at = child.layoutParams as At
            val point = map.screen(at.position)
            val x = point.x.toInt() - child.measuredWidth / 2
            val y = point.y.toInt() - (at.over?.measuredHeight ?: 0) - child.measuredHeight
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        if (w > 0 && h > 0) map.mapLoaded()
    }

    override fun onDraw(canvas: Canvas) {
        for (circle in map.circles.map { it.options }) {
            val centre = map.screen(circle.center)
            val radius = (circle.radius / map.metresPerPixel(circle.center.latitude)).toFloat()
            paint.style = Paint.Style.FILL
            paint.color = circle.fillColor
            canvas.drawCircle(centre.x, centre.y, radius, paint)
            paint.style = Paint.Style.STROKE
            paint.color = circle.strokeColor
            canvas.drawCircle(centre.x, centre.y, radius, paint)
        }
    }
}
