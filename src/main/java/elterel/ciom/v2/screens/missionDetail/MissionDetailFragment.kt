/*
 * Shows the details of one mission taken from the fragment arguments and runs the flow that lets
 * the user accept it. When the view is created, it starts a GPS controller and fills the header,
 * body and footer from the Mission object. Each configure step hides its view first and shows it
 * again only when there is data for it. Tapping accept runs checks in a fixed order (GPS, login,
 * test user) before the validation request. The accept requests either save the mission locally
 * and hand off to a navigation runnable, or map the server's error type to a dialog. A network
 * monitor runs between onResume and onPause and rebuilds the view when connectivity comes back,
 * and the last GPS result is cached for every request.
 */
package elterel.ciom.v2.screens.missionDetail

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.databinding.FragmentMissionDetailBinding
import elterel.ciom.entities.Availability
import elterel.ciom.entities.Battle
import elterel.ciom.entities.GPSRequired
import elterel.ciom.entities.MediaEvidence
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionScope
import elterel.ciom.entities.MissionTypeData
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.location.MapsLocation
import elterel.ciom.navigation.MissionAwareScreen
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.currencyToString
import elterel.ciom.utils.getDateToPeriod
import elterel.ciom.utils.checkTypeAudioMultimedia
import elterel.ciom.utils.startNetworkMonitor
import elterel.ciom.utils.stopNetworkMonitor
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.screens.login.LoginSelect
import elterel.ciom.v2.screens.missionDetail.missionDetailContainerView.MissionDetailContainerViewModel
import elterel.ciom.v2.viewComponents.LoginDialog
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel
import elterel.ciom.v2.viewComponents.multimediaAvatarView.MultimediaAvatarViewModel
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeViewModel
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult
import elterel.ciom.views.YouNeedView

import com.selvebex.myapplication.interfaces.ApiCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson

import java.lang.reflect.InvocationTargetException
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.json.JSONObject

/**
 * Listens for three things: network state changes, requests for the id of the mission on screen
 * (MissionAwareScreen), and GPS and fake-GPS reports from GpsController.
 */
class MissionDetailFragment : CIOMFragment(), NetworkStateReceiver.NetworkStateReceiverListener,
    MissionAwareScreen, GpsController.Listener {

    /// -------------------------------------------------------------------------
    /// MARK: Views & ViewModels
    /// -------------------------------------------------------------------------

    private var hasInternet = true
    /**
     * These constants do two jobs. Some are keys for the navigation bundle sent to the
     * test-mission screen. The rest are the error type strings that controlMessageError compares
     * against MessageError.type.
     */
    companion object {
        /**
         * ARG_MISSION_ID, DUET, CATEGORY and STATUS are the bundle keys used both in
         * onClickAcceptMission and in the PENDING_TEST_MISSION error branch.
         */
        const val ARG_MISSION_ID = "MISSION_ID"
        const val DUET = "DUETDATE"
        const val CATEGORY = "CATEGORY"
        const val STATUS = "STATUS"
        const val FROM_MISSION_LIST = "FROM_MISSION_LIST"
        /**
         * When the server returns this error type, the user is sent into the test mission flow
         * instead of seeing an error dialog.
         */
        const val PENDING_TEST_MISSION = "PENDING_TEST_MISSION"
        const val MISSION_HAS_FINISHED = "MISSION_HAS_FINISHED"
        const val MISSION_EXPIRED = "MISSION_EXPIRED"
        const val MISSION_NOT_STARTED = "MISSION_NOT_STARTED"
        /**
         * The daytime, battle period, week day and location-closed errors all show the same
         * schedule-not-available message.
         */
        const val MISSION_ACCEPT_ERROR_UNAVAILABLE_DAYTIME =
            "MISSION_ACCEPT_ERROR_UNAVAILABLE_DAYTIME"
        const val MISSION_ACCEPT_ERROR_UNAVAILABLE_BATTLE_PERIOD =
            "MISSION_ACCEPT_ERROR_UNAVAILABLE_BATTLE_PERIOD"
        const val LOCATION_LIMIT_REACHED = "LOCATION_LIMIT_REACHED"
        const val INVALID_DISTANCE = "INVALID_DISTANCE"
        const val MISSION_ALREADY_IN_PROGRESS = "MISSION_ALREADY_IN_PROGRESS"
        const val PENDING_PROFILE_ADDITIONAL_DATA = "PENDING_PROFILE_ADDITIONAL_DATA"
        const val NOT_ALLOWED = "NOT_ALLOWED"
        const val ENTITY_NOT_FOUND = "ENTITY_NOT_FOUND"
        const val INVALID_STATUS = "INVALID_STATUS"
        const val MISSION_ACCEPT_ERROR_UNAVAILABLE_WEEK_DAY =
            "MISSION_ACCEPT_ERROR_UNAVAILABLE_WEEK_DAY"
        const val MISSION_ACCEPT_ERROR_LOCATION_IS_CLOSED =
            "MISSION_ACCEPT_ERROR_LOCATION_IS_CLOSED"
        const val MYSTERY_RESTRICTION_BY_TRAINING_OR_INSPECTION =
            "MYSTERY_RESTRICTION_BY_TRAINING_OR_INSPECTION"
        const val IN_PROGRESS_LIMIT_REACHED = "IN_PROGRESS_LIMIT_REACHED"
        // TAG
        const val TAG = "MissionDetailFragment"
        // Analytics
        const val SCREEN_NAME = "mission_detail_fragment"
        /**
         * SCREEN_NAME and SCREEN_CLASS are sent to analytics every time the fragment resumes.
         */
        const val SCREEN_CLASS = "MissionDetailFragment.kt"
    }

    /// -------------------------------------------------------------------------
    /// MARK: Binding
    /// -------------------------------------------------------------------------

    private var _binding: FragmentMissionDetailBinding? = null
    /**
     * The getter throws once onDestroyView has set _binding to null. This is why every configure
     * method checks _binding first: configureView can also be called from the network callback
     * after the view is gone.
     */
    private val binding: FragmentMissionDetailBinding get() = _binding!!

    /// -------------------------------------------------------------------------
    /// MARK: Models
    /// -------------------------------------------------------------------------

    internal val mission: Mission by lazy { arguments?.getSerializable("mission") as Mission }

    /**
     * Holds the latest result from onGpsResult. It stays null until the controller reports. While
     * it is null, onClickAcceptMission skips the GPS-off check and the API calls send a null
     * current location.
     */
    private var gpsResult: GpsResult? = null

    /// -------------------------------------------------------------------------
    /// MARK: Data members
    /// -------------------------------------------------------------------------

    private var dialog: Dialog? = null
    /**
     * Built once by initGpsController. The null check there stops a recreated view from creating a
     * second controller.
     */
    private var gpsController: GpsController? = null

    /// -------------------------------------------------------------------------
    /// Implements
    /// -------------------------------------------------------------------------

    private val networkStateReceiver: NetworkStateReceiver = NetworkStateReceiver()
    /**
     * Set just before each GPS-off or fake-GPS dialog is shown. The GPS-off callback dismisses the
     * dialog through this field, so the field always refers to the dialog shown most recently.
     */
    lateinit var alertDialog: AlertDialog

    /// -------------------------------------------------------------------------
    /// MARK: Lifecycle
    /// -------------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog = Dialog(requireContext(), R.style.AppBaseThemeV2)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates without a parent container. The fragment framework attaches the returned root
        // view itself.
        _binding = FragmentMissionDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initGpsController()
        // Fills every section from the mission argument. The back button then pops this screen off
        // the navigation stack.
        configureView()
        // Actions
        binding.backButton.onClick { findNavController().navigateUp() }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with onResume, so the network receiver is registered only while the fragment is in
        // the foreground.
        stopNetworkMonitor(this, networkStateReceiver)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
        // Each resume logs a screen view and registers the receiver again, with this fragment as
        // its listener.
        startNetworkMonitor(this, networkStateReceiver, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once _binding is null, every configure method returns early. This keeps late callbacks
        // from touching views that no longer exist.
        _binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        gpsController?.abort()
        gpsController = null
    }

    /// -------------------------------------------------------------------------
    /// MARK: Private methods
    /// -------------------------------------------------------------------------

    private fun initGpsController() {
        // Does nothing if the fragment is detached or a controller already exists. The controller
        // reads stored preferences through the Room preferences DAO and reports back to this
        // fragment.
        if (context != null && gpsController == null) {
            val ciomDb: PreferencesDao = CIOMDatabase.getInstance().preferencesDao()
            gpsController = GpsController(requireContext(), preferencesDao = ciomDb, listener = this)
        }
    }

    /**
     * Builds the header, then the body, then the footer. A null dereference inside them, including
     * the one thrown by the binding getter, is logged instead of crashing the app. Any other
     * exception, such as an index error on an empty location list, is not caught.
     */
    private fun configureView() {
        try {
            if (_binding == null) return
            configureHeader()
            configureBody()
            configureFooter()
        } catch (e: InvocationTargetException) {
            Log.e("jdoe", e.message.toString())
        } catch (e: NullPointerException) {
            Log.e("jdoe", e.message.toString())
        }
    }

    /**
     * Uses only the first location. The mission must have at least one location, or the index
     * lookup throws.
     */
    private fun configureHeader() {
        if (_binding == null) return
        val missionType = MissionTypeData.build(mission.type)
        val location = mission.locations[0]
        // Background
        val photo = location.photo
        // A null or empty photo list falls back to the placeholder chosen by mission type.
        // Otherwise only the first photo is loaded, center-cropped, and placeholder_channel is
        // shown if loading fails.
        if (photo.isNullOrEmpty()) {
            // Resource
            binding.backgroundMission.setImageResource(missionType.locationPlaceholderResource)
        } else {
            Glide.with(requireContext()).load(photo[0])
                .apply(RequestOptions().centerCrop())
                .apply(RequestOptions().error(R.drawable.placeholder_channel))
                .into(binding.backgroundMission)
        }
        // Texts
        val companyName = mission.company?.name ?: ""
        val locationName = location.name
        // Example: company "North" with location "Plaza" gives "North Plaza". An empty location
        // name gives "North". An empty company name gives "Plaza" with no leading space.
        val name = if (locationName.isNotEmpty()) {
            (if (companyName.isNotEmpty()) "$companyName " else "") + locationName
        } else {
            companyName
        }
        binding.typeMissionTextView.setText(missionType.nameResource)
        binding.locationNameTextView.setText(name)
        binding.addressTextView.setText(location.address)
        // Schedules
        configureSchedules()
        // View map
        configureMapButton()
    }

    private fun configureSchedules() {
        if (_binding == null) return
        // schedules() returns an HTML string, or null when there is no schedule at all. Null
        // clears and hides the schedule row.
        val strDays = schedules()
        if (strDays != null) {
            // fromHtml renders the bold heading that schedules() puts before the text.
            binding.txtSchedule?.setText(Html.fromHtml(strDays))
            binding.txtSchedule?.visibility = View.VISIBLE
        } else {
            binding.txtSchedule?.setText(null as String?)
            binding.txtSchedule?.visibility = View.GONE
        }
    }

    /**
     * The map button is always configured, whether or not coordinates exist. showMap decides on
     * click whether there is anything to open.
     */
    private fun configureMapButton() {
        if (_binding == null) return
        // Show map
        val mapButtonViewModel = CustomButtonViewModel(
            title = getString(R.string.title_show_map),
            titleFont = R.font.roboto_medium,
            titleFontSize = 18.0f,
            titleColor = R.color.clickable,
            iconResource = R.drawable.icon_map_marker,
            iconColor = R.color.clickable,
            backgroundColor = R.color.white,
            borderWidth = 1,
            borderColor = R.color.primaryColor,
            cornerRadius = 55.0f,
            paddingHorizontal = 30.0f,
            action = ::showMap
        )
        binding.showMapButton.refreshViewModel(mapButtonViewModel)
    }

    /**
     * The button shows only when local_status is 0 and the user holds the accept permission for
     * the category. Category 6 needs mobilePublicAvailableMissionAccept and category 9 needs
     * mobilePublicAssignedMissionAccept; other categories skip the permission check. Example:
     * category 9, status 0, assigned permission false gives a hidden button.
     */
    private fun configureAcceptButton() {
        if (_binding == null) return
        // Accept button
        var isEnabledAcceptButton = mission.local_status == Mission.STATUS_AVAILABLE
        /** Validamos que disponemos de los permisos suficientes según el caso para poder ver el botón */
        isEnabledAcceptButton = if ((mission.category == Constants.MISSION_CATEGORY_AVAILABLE && !PreferencesProfileUser.getMobilePublicAvailableMissionAccept())
            || (mission.category == Constants.MISSION_CATEGORY_ASSIGNED && !PreferencesProfileUser.getMobilePublicAssignedMissionAccept())) {
            false
        } else {
            isEnabledAcceptButton
        }
        binding.layoutAcceptService.visibility = View.GONE
        if (isEnabledAcceptButton) {
            // After the due date passes (or the expiration date, when there is no due date), the
            // button is still shown but has a null click listener, so tapping it does nothing.
            val acceptButtonViewModel = CustomButtonViewModel(
                title = getString(R.string.title_accept_service).uppercase(Locale.getDefault()),
                titleFont = R.font.roboto_medium,
                titleFontSize = 15.0f,
                titleColor = R.color.white,
                backgroundColor = R.color.clickable,
                borderWidth = 1,
                borderColor = R.color.clickable,
                cornerRadius = 90.0f,
                paddingHorizontal = 11.0f,
                paddingVertical = 11.0f,
                action = if (Date() < (mission.dueDate ?: mission.expirationDate)) {
                    ::onClickAcceptMission
                } else {
                    null
                }
            )
            binding.acceptButton.refreshViewModel(acceptButtonViewModel)
            binding.layoutAcceptService.visibility = View.VISIBLE
        }
    }

    /**
     * Has no _binding check of its own because each method it calls checks _binding.
     */
    private fun configureBody() {
        // Medias
        configureRelatedMedia()
        // You need view
        configureGoalsView()
    }

    private fun configureRelatedMedia() {
        if (_binding == null) return
        // Medias
        val multimediaViewModel = ArrayList<MultimediaAvatarViewModel>()
        // A null or empty relatedmedia list leaves the list empty, so the instruction view stays
        // hidden. Each media item becomes one avatar with fixed dimensions, which is not flagged
        // at creation.
        mission.relatedmedia.takeIf { !it.isNullOrEmpty() }?.forEach {
            multimediaViewModel.add(
                MultimediaAvatarViewModel(it.mimetype, it.url, false, 180, 140)
            )
        }
        val isVisible = multimediaViewModel.isNotEmpty()
        binding.instructionView.visibility = View.GONE
        if (isVisible) {
            binding.instructionView.refreshViewModel(
                MissionDetailContainerViewModel(
                    list = multimediaViewModel
                )
            )
            binding.instructionView.visibility = View.VISIBLE
        }
    }

    /**
     * Joins the localized names of the youneed items with ", " behind a bold goals prefix, and
     * flags the button as HTML. Example: two items A and B give "<b>prefix:</b> A, B". A null or
     * empty list keeps the label hidden.
     */
    private fun configureGoalsView() {
        if (_binding == null) return
        val youneed = mission.youneed
        binding.goalsLabel.visibility = View.GONE
        if (!youneed.isNullOrEmpty()) {
            val prefixString = getString(R.string.detail_title_goals)
            val youNeedStr = youneed.joinToString(", ") { YouNeedView.getName(context, it) }
            val youNeedViewModel = CustomButtonViewModel(
                title = "<b>$prefixString:</b> $youNeedStr",
                titleFont = R.font.roboto_medium,
                titleFontSize = 14f,
                titleColor = R.color.black65,
                backgroundColor = R.color.white98,
                borderWidth = 2,
                borderColor = R.color.black65,
                cornerRadius = 35f,
                paddingHorizontal = 12f,
                paddingVertical = 10f,
                formatted = true,
                onlyLabel = true,
                matchParentHorizontal = true,
                gravity = Gravity.CENTER_HORIZONTAL
            )
            binding.goalsLabel.refreshViewModel(youNeedViewModel)
            binding.goalsLabel.visibility = View.VISIBLE
        }
    }

    /**
     * Each step shows or hides its own row on its own. The accept button is set up last, after the
     * status view.
     */
    private fun configureFooter() {
        // Tiempo disponible
        configureAvailableTime()
        // Recompensa
        configureMoneyLayout()
        // Refund
        configureRefundLayout()
        // Mission status and timeago
        configureStatusTime()
        // Accept button
        configureAcceptButton()
    }

    private fun configureAvailableTime() {
        if (_binding == null) return
        binding.availableTimeLayout.visibility = View.GONE
        if (mission.availableTime != null) {
            // The plural form is picked from the hour count. Example: 1 selects the singular
            // "hour" string and 3 selects the plural.
            val prefix = mission.availableTime ?: 0
            val available = prefix.toString() + " " + resources.getQuantityString(
                R.plurals.timeunit_large_hour, prefix
            )
            binding.availableTimeTextView.setText(available)
            binding.availableTimeLayout.visibility = View.VISIBLE
        }
    }

    private fun configureMoneyLayout() {
        if (_binding == null) return
        // Dinero
        binding.moneyLayout.visibility = View.GONE
        // A missing or zero value hides the whole money layout, including the gaming points inside
        // it. Example: value 10 plus additional 2.5 with currency "X" shows "X " followed by 12.5
        // as formatted by currencyToString.
        val money = mission.financial?.value ?: 0f
        if (money > 0) {
            val additional = mission.financial?.additional?.value ?: 0f
            val currency = mission.financial?.currency ?: ""
            val monetaryCompensationStr = currency + " " + currencyToString(money + additional)
            val moneyViewModel = CustomButtonViewModel(
                title = monetaryCompensationStr,
                titleFont = R.font.roboto_bold,
                titleFontSize = 20f,
                titleColor = R.color.white,
                backgroundColor = R.color.primaryColor,
                borderWidth = 0,
                cornerRadius = 35f,
                paddingHorizontal = 30f,
                gravity = Gravity.CENTER_HORIZONTAL
            )
            binding.moneyLabel.refreshViewModel(moneyViewModel)
            // Gaming
            val gamePoints = mission.gaming?.points
            binding.gamingLabel.visibility = View.GONE
            // The points label appears only when gaming points exist, and only inside a visible
            // money layout.
            if (gamePoints != null) {
                val gamingViewModel = CustomButtonViewModel(
                    title = currencyToString(gamePoints) + " PTS",
                    titleFont = R.font.roboto_bold,
                    titleFontSize = 20f,
                    titleColor = R.color.black65,
                    backgroundColor = R.color.white,
                    borderWidth = 2,
                    borderColor = R.color.black65,
                    cornerRadius = 35f,
                    paddingHorizontal = 30f,
                    gravity = Gravity.CENTER_HORIZONTAL

                )
                binding.gamingLabel.refreshViewModel(gamingViewModel)
                binding.gamingLabel.visibility = View.VISIBLE
            }
            binding.moneyLayout.visibility = View.VISIBLE
        }
    }

    @SuppressLint("SetTextI18n")
    private fun configureRefundLayout() {
        if (_binding == null) return
        // Independent of the reward block. The refund uses its own currency field, not the
        // financial currency, and is hidden when the value is missing or zero.
        val refund = mission.financial?.refund?.value ?: 0f
        binding.refundLayout.visibility = View.GONE
        if (refund > 0) {
            val currency = mission.financial?.refund?.currency ?: ""
            val refundStr = getString(R.string.can_win_up_to_text) + ": " + currency +  " " + currencyToString(refund)
            val moneyViewModel = CustomButtonViewModel(
                title = refundStr,
                titleFont = R.font.roboto_bold,
                titleFontSize = 20f,
                titleColor = R.color.white,
                backgroundColor = R.color.primaryColor,
                borderWidth = 0,
                cornerRadius = 35f,
                paddingHorizontal = 30f,
                gravity = Gravity.CENTER_HORIZONTAL
            )
            binding.refundLabel.refreshViewModel(moneyViewModel)
            binding.refundLayout.visibility = View.VISIBLE
        }
    }

    private fun configureStatusTime() {
        if (_binding == null) return
        // Categories 6 and 9 pass through unchanged. Any other category becomes 9 when isAssigned
        // is true and 6 otherwise. Example: category 3 with isAssigned null gives 6. The due date
        // falls back to the expiration date, and risk is passed as isExpired.
        val statusTimeViewModel = StatusTimeViewModel(
            startDate = mission.startDate,
            expirationDate = mission.dueDate ?: mission.expirationDate,
            missionScope = mission.scope.name,
            localStatus = mission.local_status,
            category =  if (mission.category == Constants.MISSION_CATEGORY_ASSIGNED || mission.category == Constants.MISSION_CATEGORY_AVAILABLE) {
                mission.category
            } else if(mission.isAssigned == true) {
                Constants.MISSION_CATEGORY_ASSIGNED
            } else {
                Constants.MISSION_CATEGORY_AVAILABLE
            },
            risk = mission.risk
        )
        binding.statusTime.refreshViewModel(viewModel = statusTimeViewModel)
    }

    @SuppressLint("StringFormatInvalid")
    private fun schedules(): String? {
        var schedulesStr: String? = null
        val availability = mission.availability
        val schedule = mission.locations[0].schedule
        if (availability != null && availability.enabled) {
            if (availability.days != null && availability.days.size > 0) {
                var stringDays = ""
                // Each day value indexes Constants.aDays, and only the last day has no trailing ",
                // ". Example: days [1, 3] give the entry at index 1, then ", ", then the entry at
                // index 3. A day outside the array bounds throws.
                availability.days.forEachIndexed { index, day ->
                    stringDays += if (index == (availability.days.size - 1).toInt()) {
                        Constants.aDays[day.toInt()]
                    } else {
                        Constants.aDays[day.toInt()] + ", "
                    }
                }
                schedulesStr = if (availability.times?.start != null && availability.times?.end != null) {
                    getString(
                        R.string.mission_schedule_available,
                        stringDays, availability.times?.start, availability.times?.end
                    )
                } else if (schedule?.open != null && schedule.close != null) {
                    getString(R.string.mission_schedule_open, schedule.open, schedule.close)
                } else {null}
            } else {
                schedulesStr = if (availability.times?.start != null && availability.times?.end != null) {
                    getString(
                        R.string.mission_schedule_open,
                        availability.times?.start,
                        availability.times?.end
                    )
                } else if (schedule?.open != null && schedule.close != null) {
                    getString(R.string.mission_schedule_open, schedule.open, schedule.close)
                } else {null}
            }
        } else if (schedule?.open != null && schedule.close != null) {
            schedulesStr = getString(R.string.mission_schedule_open, schedule.open, schedule.close)
        }
        if (schedulesStr != null) {
            schedulesStr = "<b>" + getString(R.string.mission_schedule_days) + "</b> " + schedulesStr
        }
        return schedulesStr
    }

    /// -------------------------------------------------------------------------
    // MARK: Button actions
    /// -------------------------------------------------------------------------

    /**
     * OPEN MAP
     */
    internal fun showMap() {
        // GeoJSON stores coordinates as [longitude, latitude], so index 1 is latitude and index 0
        // is longitude. The list needs at least two entries, and nothing opens when the geojson or
        // its coordinates are missing.
        if (context == null) return
        val lat = mission.locations[0].geojson?.coordinates?.get(1)
        val long = mission.locations[0].geojson?.coordinates?.get(0)
        if (lat != null && long != null) {
            val intent = Intent().setClass(requireContext(), MapsLocation::class.java)
            intent.putExtra("EXTRA", lat)
            intent.putExtra("EXTRA_2", long)
            // The new-task flag lets the map activity be started through the plain context rather
            // than the activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context?.startActivity(intent)
        }
    }

    /**
     * Ends the session in the work dispatcher and clears the stored profile preferences. It runs
     * when an unauthenticated client-app user taps accept and when the login dialog reports a
     * failure.
     */
    private fun logoutAndDeleteSharedPreferences() {
        WorkManagerDispatcher.getInstance().logout()
        PreferencesProfileUser.deleteSharedPreferences()
    }

    /**
     * ACCEPT MISSION
     */
    internal fun onClickAcceptMission() {
        // The checks run in order: GPS off, not logged in, test user, then validation. The GPS
        // check fires only when a result exists and reports location disabled; a null gpsResult
        // goes straight to the login check.
        if (gpsResult?.hasLocationEnabled() == false) {
            alertDialog = Dialogs.basicDialog(requireContext(), R.string.dialog_mission_gps_off, R.string.dialog_mission_gps_mandatory, object : DialogCallback() {
                    override fun onClick() {
                        super.onClick()
                        // Confirming the GPS dialog disables the accept button before dismissing
                        // the dialog.
                        _binding?.acceptButton?.isEnabled = false
                        alertDialog.dismiss()
                    }
                })
            alertDialog.show()
        } else if (Preferences.userLogin.isEmpty() || Preferences.userLogin == "false") {
            if (Preferences.isClientApp) {
                requireActivity().runOnUiThread(Runnable {
                    logoutAndDeleteSharedPreferences()
                    // Redirigir al flujo de ingresar al usuario
                    findNavController().navigate(R.id.logoutAction)
                })
            } else {
                LoginDialog.newInstance(
                    loginSelect = LoginSelect.REGISTER,
                    listener = object : LoginDialog.Listener {
                        override fun showLoading(message: String) { this@MissionDetailFragment.showLoading(message) }
                        override fun hideLoading() { this@MissionDetailFragment.hideLoading() }
                        override fun onSuccessfulLogin() { this@MissionDetailFragment.validateAcceptMission() }
                        override fun onFailureLogin() { this@MissionDetailFragment.logoutAndDeleteSharedPreferences() }
                    }
                ).show(childFragmentManager, "LoginDialog")
            }
        } else if (isUserTest()) {
            // Postulant-mode users are sent to the test mission welcome screen instead of
            // accepting, with the same arguments used for the PENDING_TEST_MISSION error.
            requireActivity().runOnUiThread(Runnable {
                val params = bundleOf(
                    ARG_MISSION_ID      to mission._id,
                    DUET                to mission.expirationDate,
                    CATEGORY            to MissionScope.TEST,
                    STATUS              to "NOT_STARTED"
                )
                findNavController().navigate(R.id.welcomeMissionTest, params)
            })
        } else {
            // Only a logged-in user who is not in test mode, with GPS on or unknown, reaches the
            // server validation.
            this.validateAcceptMission()
        }
    }

    private fun isUserTest(): Boolean {
        // The preference is stored as a string, so only the exact text "true" enables test mode.
        return Preferences.isPostulantMode == "true"
    }

    /**
     * Lets navigation code ask which mission this screen is showing.
     */
    override fun getCurrentMissionId(): String? {
        return mission._id
    }

    /// -------------------------------------------------------------------------
    // MARK: GpsController.Listener
    /// -------------------------------------------------------------------------

    override fun onGpsResult(gpsResult: GpsResult) {
        // Only caches the result; nothing on screen changes. Later accept taps and requests read
        // it.
        this.gpsResult = gpsResult
    }

    /**
     * The dialog is built on the UI thread whatever thread the controller reports from. It cannot
     * be cancelled, so the user must go through FakeGpsCallback.
     */
    override fun onFakeGps(result: Boolean) {
        if (result) {
            requireActivity().runOnUiThread {
                alertDialog = Dialogs.basicDialog(
                    requireContext(),
                    R.string.title_fake_gps,
                    R.string.description_fake_gps,
                    FakeGpsCallback(this)
                )
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        }
    }

    /// -------------------------------------------------------------------------
    // MARK: NetworkStateReceiverListener
    /// -------------------------------------------------------------------------

    override fun networkAvailable() {
        // hasInternet starts as true, so a first networkAvailable call after registering changes
        // nothing. Only a change from offline to online shows the toast, hides any loading and
        // rebuilds every section.
        val hadInternet = !hasInternet
        hasInternet = true
        if (hadInternet) {
            Toast.makeText(requireActivity(), getString(R.string.text_internet_is_back), Toast.LENGTH_SHORT).show()
            hideLoading()
            configureView()
        }
    }

    /**
     * Marks the state as offline, so the next networkAvailable call counts as a recovery. The
     * toast shows only when the stored state was online before this call.
     */
    override fun networkUnavailable() {
        val isOffline = !hasInternet
        hasInternet = false
        if (!isOffline) Toast.makeText(requireActivity(), getString(R.string.title_no_internet), Toast.LENGTH_SHORT).show()
    }

    /// -------------------------------------------------------------------------
    // MARK: Api
    /// -------------------------------------------------------------------------

    internal fun validateAcceptMission() {
        // Runs on a background thread. It sends the mission with the last known location (null
        // when no GPS result has arrived) and passes the response to ValidateAcceptCallback.
        doAsync {
            this@MissionDetailFragment.showLoading()
            ApiRequest.acceptValidate(
                mission = mission,
                currentLocation = gpsResult?.currentLocation,
                callback = ValidateAcceptCallback(this@MissionDetailFragment)
            )
        }
    }

    /**
     * Does nothing when message is null. Otherwise it opens a new Dialog each call, defaulting to
     * the attention title, the info icon and buttonColor. hasOnlyCloseButton defaults to true.
     */
    private fun showDialog(
        title: String? = null,
        btnContinueTitle: String? = null,
        message: String? = null,
        btnOtherOptionTitle: String? = null,
        @DrawableRes iconResource: Int? = null,
        @ColorRes colorResource: Int? = null,
        hasCloseButton: Boolean = false,
        hasOnlyCloseButton: Boolean = true,
        isClickCloseButton: Boolean = true
    ) {
        message?.let {
            Dialogs.basicDialogMaterialV2(
                context, Dialog(requireContext()), title ?: getString(R.string.title_attention),
                btnContinueTitle, it, btnOtherOptionTitle ?: "",
                iconResource ?: R.drawable.icon_info, colorResource ?: R.color.buttonColor,
                hasCloseButton, hasOnlyCloseButton, isClickCloseButton
            )
        }
    }

    /**
     * A mission with no objective and no related media goes straight to the terms dialog with its
     * three actions. Otherwise it shows loading, opens the instructions dialog, and sends its
     * success or cancel result to action classes on the UI thread, carrying the showTermsAndCond
     * flag.
     */
    internal fun showInstruccionsAndTermsAndCond(showTermsAndCond: Boolean) {
        // Validamos si la misión tiene definiciones o recursos
        if (mission.objective.isNullOrEmpty() && mission.relatedmedia.isNullOrEmpty()) {
            // Validate terms
            Dialogs.openTermsAndCond(context, TermsAndCondShowLoading(this), TermsAndCondHideLoading(this), TermsAndCondAccept(this))
            return
        }
        val missionInstructionsDialog = Dialog(requireContext())
        // Mostrar cargando
        this.showLoading(getString(R.string.loading_instructions_text))
        Dialogs.instructionsDialog(context, missionInstructionsDialog, mission.relatedmedia, mission.objective, false, false, true, object : DialogCallback() {
            override fun onSuccess() {
                context?.runOnUiThread(InstructionsSuccessAction(this@MissionDetailFragment, missionInstructionsDialog, showTermsAndCond))
            }
            override fun onCancel() {
                context?.runOnUiThread(InstructionsCancelAction(this@MissionDetailFragment))
            }
        })
    }

    /**
     * The category picks the endpoint: 6 uses the available-mission request and 9 the assigned
     * one. categoryStr ("AVAILABLE", "ASSIGNED" or null) is passed to the success runnables. Any
     * other category hides loading and shows an unknown-category toast.
     */
    internal fun acceptMission() {
        showLoading("Aceptando servicio...")
        val categoryStr = when(mission.category) {
            Constants.MISSION_CATEGORY_AVAILABLE -> "AVAILABLE"
            Constants.MISSION_CATEGORY_ASSIGNED -> "ASSIGNED"
            else -> null
        }
        when (mission.category) {
            Constants.MISSION_CATEGORY_AVAILABLE -> {
                //AVAILABLE
                ApiRequest.acceptMissionAvailables(
                    mission = mission,
                    currentLocation = gpsResult?.currentLocation,
                    callback = object : ApiCallback() {
                        // Success on the available endpoint returns a Date, which goes to
                        // AcceptAvailableRunnable. The local database update starts before the
                        // runnable is posted to the UI thread.
                        override fun onSuccess(data: Date) {
                            super.onSuccess(data)
                            this@MissionDetailFragment.hideLoading()
                            this@MissionDetailFragment.updateDataMission()
                            requireActivity().runOnUiThread(
                                AcceptAvailableRunnable(
                                    this@MissionDetailFragment,
                                    data, categoryStr
                                )
                            )
                        }

                        override fun onForbidden(data: MessageError) {
                            super.onForbidden(data)
                            this@MissionDetailFragment.hideLoading()
                            // assigned = false makes a MISSION_NOT_STARTED error show the general
                            // not-started message instead of the assigned one.
                            this@MissionDetailFragment.controlMessageError(data, false)
                        }

                        override fun onError() {
                            super.onError()
                            this@MissionDetailFragment.hideLoading()
                            this@MissionDetailFragment.controlMessageError(assigned = false)
                        }
                    }
                )
            }
            Constants.MISSION_CATEGORY_ASSIGNED -> {
                // ASSIGNED
                // Enviamos request para aceptar misión
                ApiRequest.acceptMission(
                    mission = mission,
                    currentLocation = gpsResult?.currentLocation,
                    callback = object : ApiCallback() {
                        // The assigned endpoint returns a String on success, which is not passed
                        // on; only categoryStr reaches AcceptSuccessRunnable.
                        override fun onSuccess(data: String) {
                            super.onSuccess(data)
                            this@MissionDetailFragment.hideLoading()
                            this@MissionDetailFragment.updateDataMission()
                            requireActivity().runOnUiThread(
                                AcceptSuccessRunnable(
                                    this@MissionDetailFragment, categoryStr
                                )
                            )
                        }

                        override fun onForbidden(data: MessageError) {
                            super.onForbidden(data)
                            this@MissionDetailFragment.hideLoading()
                            this@MissionDetailFragment.controlMessageError(data)
                        }

                        override fun onError() {
                            super.onError()
                            this@MissionDetailFragment.hideLoading()
                            // A null error sends controlMessageError to its generic
                            // endpoint-failed branch.
                            this@MissionDetailFragment.controlMessageError(null)
                        }
                    }
                )
            }
            else -> {
                this@MissionDetailFragment.hideLoading()
                Toast.makeText(
                    requireActivity(), getString(R.string.error_unknown_category_text), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /// -------------------------------------------------------------------------
    // MARK: Errors
    /// -------------------------------------------------------------------------

    internal fun controlMessageError(messageError: MessageError? = null, assigned: Boolean = true) {
        // Maps the server error type to a response. Most types show a red error dialog. Expired,
        // not-found and invalid-status missions are also deleted from the local database on a
        // background thread. Missing profile data opens a bottom sheet, a pending test opens the
        // test flow, and an unknown type shows the server's own message.
        var body: String? = null
        if (messageError != null) {
            when (messageError.type) {
                MISSION_NOT_STARTED -> {
                    body = getString(
                        if (assigned) {
                            R.string.title_assigned_not_started
                        } else {
                            R.string.title_mission_not_started
                        }
                    )
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MISSION_ACCEPT_ERROR_UNAVAILABLE_DAYTIME -> {
                    body = getString(R.string.title_schedule_not_available)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MISSION_ACCEPT_ERROR_UNAVAILABLE_BATTLE_PERIOD -> {
                    body = getString(R.string.title_schedule_not_available)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MISSION_ACCEPT_ERROR_UNAVAILABLE_WEEK_DAY -> {
                    body = getString(R.string.title_schedule_not_available)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MISSION_EXPIRED -> {
                    doAsync {
                        CIOMDatabase.getInstance().missionDao().deleteFullMission(mission._id)
                    }
                    body = getString(R.string.title_mission_expired)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                LOCATION_LIMIT_REACHED -> {
                    // Reads the first entry of the data array. If its field is nextAvailableDate,
                    // its message is formatted as a period into a dated message. Otherwise the
                    // generic limit text is used. A first entry that is not a JSONObject makes the
                    // cast throw.
                    val data = messageError.data
                    if (data != null && data.length() > 0) {
                        val dataError = data[0] as JSONObject
                        val field = dataError["field"].toString()
                        val error = dataError["message"].toString()
                        if (field == "nextAvailableDate") {
                            val time = getDateToPeriod(error, true, false, true)
                            body =
                                getString(R.string.title_location_limited_reached_date, time.lowercase(Locale.getDefault()))
                        }
                    }
                    body = body ?: getString(R.string.title_location_limited_reached)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                INVALID_DISTANCE -> {
                    val title = getString(R.string.dialog_title_user_out_of_range)
                    body = getString(R.string.dialog_user_out_of_range)
                    // This is the only branch with a custom title, so it passes its arguments by
                    // position.
                    showDialog(title, null, body, null, R.drawable.ic_error, R.color.danger)
                }
                MISSION_ALREADY_IN_PROGRESS -> {
                    body = getString(R.string.title_mission_already_in_progress)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                PENDING_PROFILE_ADDITIONAL_DATA -> {
                    // Ejecuta en el hilo principal
                    requireActivity().runOnUiThread {
                        Dialogs.bottomSheetDataAdditional(
                            "REGISTER_SHORT", activity,
                            R.string.title_data_additional, R.string.detail_data_additional,
                            ControlMessageErrorCallback(this)
                        )
                    }
                }
                NOT_ALLOWED -> {
                    body = getString(R.string.title_not_allowed)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                ENTITY_NOT_FOUND -> {
                    doAsync { CIOMDatabase.getInstance().missionDao().deleteFullMission(mission._id) }
                    body = getString(R.string.title_entity_not_found)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                PENDING_TEST_MISSION -> {
                    requireActivity().runOnUiThread {
                        val args = bundleOf(
                            ARG_MISSION_ID      to mission._id,
                            DUET                to mission.expirationDate,
                            CATEGORY            to MissionScope.TEST,
                            STATUS              to "NOT_STARTED"
                        )
                        findNavController().navigate(R.id.welcomeMissionTest, args)
                    }
                }
                INVALID_STATUS -> {
                    doAsync {
                        CIOMDatabase.getInstance().missionDao().deleteFullMission(mission._id)
                    }
                    body = getString(R.string.title_not_status)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MISSION_ACCEPT_ERROR_LOCATION_IS_CLOSED -> {
                    body = getString(R.string.title_schedule_not_available)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MISSION_HAS_FINISHED -> {
                    body = getString(R.string.title_assigned_expired)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                MYSTERY_RESTRICTION_BY_TRAINING_OR_INSPECTION -> {
                    body = getString(R.string.mission_restriction_by_training_or_inspection)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                "USER_UNAUTHORIZED" -> {
                    body = messageError.message
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
                IN_PROGRESS_LIMIT_REACHED -> {
                    body = getString(R.string.title_progress_limited_reached)
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }

                else -> {
                    body = messageError.message
                    showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
                }
            }
        } else {
            body = getString(R.string.title_endpoint_failed)
            showDialog(message = body, iconResource = R.drawable.ic_error, colorResource = R.color.danger)
        }
    }

    /// -------------------------------------------------------------------------
    // MARK: DATA METHODS
    /// -------------------------------------------------------------------------

    private fun updateDataMission() {
        // Replaces relatedmedia on the shared mission object with the result of
        // checkTypeAudioMultimedia, then writes to Room on the IO dispatcher. Because it uses
        // GlobalScope, the write continues after the fragment is gone. Null parts are stored as
        // default instances, and youneed is stored as JSON.
        val gson = Gson()
        // Validamos si hay multimedia relacionada
        if (mission.relatedmedia != null && mission.relatedmedia!!.size > 0) {
            // Obtenemos los archivos de audio
            mission.relatedmedia = checkTypeAudioMultimedia(mission)
        }
        GlobalScope.launch(Dispatchers.IO) {
            CIOMDatabase.getInstance().missionDao().updateMissionToAccept(
                missionId           = mission._id,
                goalcount           = mission.goalcount,
                gpsRequired         = mission.GPSRequired ?: GPSRequired(),
                multimediaEvidence  = mission.multimediaEvidence ?: MediaEvidence(),
                relatedmedia        = mission.relatedmedia ?: ArrayList(),
                battle              = mission.battle ?: Battle(),
                availability        = mission.availability ?: Availability(),
                objective           = mission.objective ?: "",
                youneed             = gson.toJson(mission.youneed)
            )
        }
    }
}
