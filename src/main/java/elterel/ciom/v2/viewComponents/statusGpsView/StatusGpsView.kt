/*
 * Shows a colored banner about GPS and location permission state, with a tappable action that
 * opens location settings, a permission request or a map. The host calls refreshViewModel, which
 * creates a GpsController once and renders the current state. The controller reports back through
 * onGpsResult, and if nothing arrives within three seconds an empty GpsResult is used instead.
 * Every render goes through configureView, which posts to the UI thread and picks one label setter
 * from the latest gpsResult. The host should call onDestroy to abort the controller.
 */
package elterel.ciom.v2.viewComponents.statusGpsView

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R
import elterel.ciom.interfaces.PermissionResponse
import elterel.ciom.location.MapsLocation
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Permission
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult

import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick

class StatusGpsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), GpsController.Listener {
    private lateinit var actionTitle: TextView
    private lateinit var divider: View
    private lateinit var infoTitle: TextView
    private lateinit var linearLayout: LinearLayout
    /**
     * Set only by refreshViewModel, so that method must run before anything that reads viewModel,
     * such as visibility(), or the lateinit access throws.
     */
    private lateinit var viewModel: StatusGpsViewModel
    private var gpsController: GpsController? = null
    /**
     * Becomes true on the first GPS result or when the timer fallback fires, whichever comes
     * first, so the fallback never overwrites a real result.
     */
    private var initialized = false
    /**
     * Null means no result yet, which configureView shows as the validating state.
     */
    private var gpsResult: GpsResult? = null
    private var distanceToLocation = Double.MAX_VALUE
    private var timer: Timer? = null

    init {
        inflate(context, R.layout.status_gps_view, this)
        actionTitle = findViewById(R.id.actionTitle)
        divider = findViewById(R.id.divider)
        infoTitle = findViewById(R.id.infoTitle)
        linearLayout = findViewById(R.id.linearLayout)
    }

    /**
     * Only the first call creates the controller, so a later view model changes the labels and
     * visibility rules but not the controller's target location or distance.
     */
    fun refreshViewModel(viewModel: StatusGpsViewModel) {
        this.viewModel = viewModel
        initGpsController()

        configureView()
        if (!initialized && timer == null) {
            // Falls back to an empty result if no GPS result arrives in time
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    synchronized(this@StatusGpsView) {
                        if (!initialized) {
                            initialized = true
                            gpsResult = GpsResult()
                            configureView()
                        }
                    }
                }
            }, 3000)
        }
    }

    private fun configureView() {
        // Posted to the UI thread because it is also reached from the Timer's background thread.
        context.runOnUiThread {
            if (gpsResult != null) {
                actionTitle.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE

                // Branches are checked in order, so a result that reports both permissionGps and
                // enabledGps gets the disabled label when hasLocationEnabled is false.
                when {
                    gpsResult!!.hasLocationEnabled() -> {
                        setFullGpsLabel()
                    }
                    gpsResult!!.permissionGps -> {
                        setDisabledGpsLabel(visibility(View.VISIBLE))
                    }
                    gpsResult!!.enabledGps -> {
                        setWithoutPermissionGpsLabel()
                    }
                    else -> {
                        setDisabledGpsLabel(visibility(View.VISIBLE))
                    }
                }
            } else {
                // The validating state hides the action and divider, and the layout's visibility
                // is left as it was.
                actionTitle.visibility = View.GONE
                divider.visibility = View.GONE
                setValidatingGpsLabel()
            }
        }
    }

    private fun initGpsController() {
        if (context != null && gpsController == null) {
            val ubicationLocation = viewModel.location
            val maxDistance = viewModel.maxDistanceToLocation
            val preferencesDao = CIOMDatabase.getInstance().preferencesDao()
            gpsController = GpsController(context, ubicationLocation, maxDistance, preferencesDao, this)
        }
    }

    /**
     * Clearing the reference lets the next refreshViewModel build a new controller.
     */
    fun onDestroy() {
        timer?.cancel()
        timer = null
        gpsController?.abort()
        gpsController = null
    }

    /**
     * The requested visibility applies only when alwaysVisible is not true. For example,
     * visibility(View.GONE) gives GONE when alwaysVisible is false or null, and VISIBLE when it is
     * true. With no argument, false gives GONE and null gives VISIBLE.
     */
    private fun visibility(visibility: Int? = null): Int {
        return when (viewModel.alwaysVisible) {
            true -> View.VISIBLE
            false -> visibility ?: View.GONE
            else -> visibility ?: View.VISIBLE
        }
    }

    private fun setFullGpsLabel() {
        gpsResult?.let { gpsResult ->
            var infoLabel = context.getString(R.string.title_ubication_validate)
            var actionLabel = context.getString(R.string.title_validate)
            var backgroundColor = R.color.success
            // On success the banner is hidden unless alwaysVisible is true.
            var visibility = visibility(View.GONE)

            val hasLocationNotFound = !gpsResult.hasLocationValid()
            // A null distanceInRange does not trigger the warning. Only an explicit false or an
            // invalid location switches to the warning color and forces the banner visible.
            if (gpsResult.distanceInRange == false || hasLocationNotFound) {
                infoLabel = context.getString(
                    if (hasLocationNotFound) R.string.title_ubication_not_found
                    else R.string.title_ubication_invalidate
                )
                actionLabel = context.getString(R.string.title_validate)
                backgroundColor = R.color.warningColor
                visibility = visibility(View.VISIBLE)
            }

            infoTitle.text = infoLabel
            actionTitle.text = actionLabel
            // Each label setter installs a new click handler, so the action always matches the
            // state last rendered.
            actionTitle.onClick { openMapLocation() }
            linearLayout.setBackgroundResource(backgroundColor)
            linearLayout.visibility = visibility
        }
    }

    private fun setDisabledGpsLabel(visibility: Int? = null) {
        infoTitle.text = context.getString(R.string.dialog_mission_gps_off)
        actionTitle.text = context.getString(R.string.title_gps_active)
        actionTitle.onClick { openGpsSettings() }
        linearLayout.setBackgroundResource(R.color.danger)
        // With no argument the banner defaults to visible, but callers here pass the value of
        // visibility(View.VISIBLE).
        linearLayout.visibility = visibility ?: View.VISIBLE
    }

    private fun setWithoutPermissionGpsLabel() {
        infoTitle.text = context.getString(R.string.title_without_location_permission)
        actionTitle.text = context.getString(R.string.permissions_lock_button)
        actionTitle.onClick { openSettingsPermission() }
        linearLayout.setBackgroundResource(R.color.danger)
        linearLayout.visibility = visibility(View.VISIBLE)
    }

    private fun setValidatingGpsLabel() {
        infoTitle.text = context.getString(R.string.title_verify_ubication)
        actionTitle.onClick { openGpsSettings() }
        linearLayout.setBackgroundResource(R.color.gray)
    }

    private fun openGpsSettings() {
        context.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
    }

    private fun openSettingsPermission() {
        val permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // When permission is already held, the view only re-renders. Otherwise it requests
        // permission, re-renders on success, and on refusal opens this app's system details
        // screen.
        if (!Permission.checkPermision(context, permissions)) {
            Permission.getPermission(context, permissions, object : PermissionResponse() {
                override fun onSuccess() {
                    super.onSuccess()
                    configureView()
                }

                override fun onRefuse() {
                    super.onRefuse()
                    context.startActivity(Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context.packageName, null)
                    })
                }
            })
        } else {
            configureView()
        }
    }

    private fun openMapLocation() {
        gpsResult?.let { gpsResult ->
            val ubicationLocation = viewModel.location
            val lat = ubicationLocation?.latitude
            val lng = ubicationLocation?.longitude
            val distance = viewModel.maxDistanceToLocation
            val location = gpsResult.currentLocation
            // The current coordinates are passed only when currentLocation carries both.
            val latCurrent = location.latitude
            val lngCurrent = location.longitude
            Intent()
                .setClass(context, MapsLocation::class.java).apply {
                    // The target coordinates and distanceToLocation divided by 1000 are passed
                    // only when both coordinates exist.
                    if (lat != null && lng != null) {
                        putExtra("EXTRA", lat)
                        putExtra("EXTRA_2", lng)
                        putExtra("EXTRA_6", (distanceToLocation / 1000))
                    }
                    if (latCurrent != null && lngCurrent != null) {
                        putExtra("EXTRA_3", latCurrent)
                        putExtra("EXTRA_4", lngCurrent)
                    }
                    if (distance != null) {
                        putExtra("EXTRA_5", distance)
                    }
                    // Lets startActivity work even when the view's context is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }.also {
                    context.startActivity(it)
                }
        }
    }

    override fun onGpsResult(gpsResult: GpsResult) {
        // Setting the flag here keeps a still-pending timer from replacing this result with an
        // empty one.
        synchronized(this) {
            initialized = true
            this.gpsResult = gpsResult
            gpsResult.distanceToControlledLocation?.let { distanceToLocation = it }
        }
        configureView()
    }

    override fun onFakeGps(result: Boolean) {}
}
