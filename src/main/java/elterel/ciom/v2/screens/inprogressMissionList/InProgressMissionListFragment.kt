/*
 * Lists the missions held in the local Room database for either the in-progress tab or the sending
 * tab, paged through InProgressMissionViewModel and shown with InProgressAdapter. Pulling to
 * refresh fetches the server's in-progress list; local missions the server no longer returns are
 * deleted, broadcast and notified, and every returned mission is accepted again with the latest
 * GPS location. A NetworkStateReceiver, registered only between onResume and onPause, toggles the
 * no-internet label. GpsController results gate both refreshing and sending. onCreate must set
 * statusList before onViewCreated first reads the lazy viewModel, because setup receives the list
 * at that moment.
 */
package elterel.ciom.v2.screens.inprogressMissionList

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager

import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentMissionListBinding
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItemType
import elterel.ciom.navigation.MainScreen
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.MissionDao
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.createNotification
import elterel.ciom.utils.checkViewMediaRelated
import elterel.ciom.utils.controllerNavigationSafe
import elterel.ciom.utils.getBundleSize
import elterel.ciom.utils.isConnectedToTheInternet
import elterel.ciom.utils.startNetworkMonitor
import elterel.ciom.utils.stopNetworkMonitor
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsViewModel
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult
import elterel.ciom.v2.viewComponents.utils.labelView.LabelStyle
import elterel.ciom.v2.viewComponents.utils.labelView.LabelViewModel

import com.selvebex.myapplication.interfaces.ApiCallback

import kotlinx.coroutines.Job

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import org.jetbrains.anko.bundleOf as ankoBundleOf

/**
 * Acts as the adapter's click and send listener and as the network and GPS listener; the optional
 * listener only receives tab title updates carrying the tab number and mission count.
 */
class InProgressMissionListFragment(val listener: MissionTabListener? = null) : CIOMFragment(), InProgressAdapter.Listener, NetworkStateReceiver.NetworkStateReceiverListener, GpsController.Listener {


    companion object {
        const val ORIGIN = "IN_PROGRESS_MISSION_LIST"

        /**
         * "STATES" is stored only when stateList is non-null; without it, onCreate shows the
         * in-progress and sending statuses together. For example, mutableListOf(4, 5) makes the
         * fragment a SENDING tab.
         */
        fun newInstance(listener: MissionTabListener? = null, stateList: MutableList<Int>? = null): InProgressMissionListFragment {
            return InProgressMissionListFragment(listener).apply {
                stateList?.let {
                    val bundle = Bundle()
                    bundle.putAll(bundleOf( Pair("STATES", stateList)))
                    this.arguments = bundle
                }
            }
        }
    }

    private var _mBinding: FragmentMissionListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView and throws outside that window, which is
     * why most helpers go through _mBinding?.let instead.
     */
    private val binding get() = _mBinding!!
    lateinit var alertDialog: AlertDialog
    private var gpsController: GpsController? = null
    private var gpsResult: GpsResult? = null
    private var job: Job? = null
    /**
     * Assigned only by the view-model observer, so it holds the most recently emitted page list.
     */
    private lateinit var missionList: PagedList<Mission>
    private val missionDao: MissionDao by lazy {
        CIOMDatabase.getInstance().missionDao()
    }

    /**
     * Lazy because requireContext only works once the fragment is attached.
     */
    private val adapter by lazy {
        InProgressAdapter(requireContext(), this)
    }
    private var statusList: List<Int> = mutableListOf()
    private var hasInternet = true
    private val networkStateReceiver = NetworkStateReceiver()

    private val viewModel by lazy {
        // setup runs once, when this lazy value is first read, and uses whatever statusList holds
        // at that time; reassigning statusList afterwards does not reach the view model.
        ViewModelProviders.of(this).get(InProgressMissionViewModel::class.java).apply { setup(missionDao, statusList) }
    }

    private var tabType: TabType = TabType.IN_PROGRESS
    /**
     * Tab number reported through updateTitleTab: 1 for in-progress, 2 for sending.
     */
    private var tabNumber: Int = MainScreen.IN_PROGRESS_MISSION_LIST_TAB_NUMBER

    enum class TabType {
        AVAILABLES, IN_PROGRESS, SENDING
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments?.get("STATES") != null) {
            // Entries that are not Int are dropped, so a mixed list keeps only its integer
            // statuses.
            statusList = (arguments?.get("STATES") as List<*>).filterIsInstance<Int>()
            setTabParams()
        } else {
            statusList = Constants.IN_PROGRESS_TAB_LIST + Constants.SENDING_TAB_LIST
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = FragmentMissionListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        configureViewModel()
        configureAdapter()
        configureStatusGpsView()
        configureInternetLabel()
        binding.searchBar.visibility = View.GONE
        refreshInternetLabel()
        initGpsController()
        // Pull-to-refresh is disabled for postulant users and on the sending tab.
        binding.swipeRefreshLayout.isEnabled = !isUserTest() && tabType != TabType.SENDING
        binding.swipeRefreshLayout.setOnRefreshListener {
            // hasInternet is kept current by the network callbacks; when offline, the spinner is
            // stopped at once so it does not spin with no request behind it.
            if (hasInternet) {
                getInProgressMissionsFromBackend()
            } else {
                Toast.makeText(requireActivity(), getString(R.string.title_no_internet), Toast.LENGTH_SHORT).show()
                setSwipeRefreshing(false)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        destroyVariables()
        _mBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyVariables()
    }

    /**
     * Called from both onDestroyView and onDestroy; a second call is harmless because the GPS
     * fields are nulled and the binding is safe-called.
     */
    private fun destroyVariables() {
        job?.cancel()
        _mBinding?.statusGps?.onDestroy()
        gpsController?.abort()
        this.gpsController = null
        this.gpsResult = null
        destroyLoading()
    }

    private fun setTabParams() {
        // Status 4 in the list selects the sending tab. For example, [4, 5] gives SENDING with tab
        // 2, while [2, 3] keeps IN_PROGRESS with tab 1.
        if (statusList.contains(4)) {
            tabType = TabType.SENDING
            tabNumber = MainScreen.SENDING_MISSION_LIST_TAB_NUMBER
        }
    }

    private fun initGpsController() {
        context?.let { _context ->
            if (gpsController == null) {
                this.gpsController = GpsController(_context, preferencesDao = CIOMDatabase.getInstance().preferencesDao(), listener = this)
            }
        }
    }

    private fun configureViewModel() {
        // Each emission stores the list, reports its size to the listener under tabNumber, then
        // redraws; emissions that arrive while the fragment is detached only update the stored
        // list.
        viewModel.missionList.observe(viewLifecycleOwner, { list ->
            missionList = list
            if (isAdded) {
                listener?.updateTitleTab(tabNumber, missionList.size, null)
                refreshUI()
            }
        })
    }

    private fun refreshUI() {
        if (isAdded && _mBinding != null && isAdded) {
            // An empty list hides the recycler and shows a message chosen by tab type; otherwise
            // the list is submitted and the recycler shown. The work is posted to the UI thread,
            // and _mBinding is checked again inside because the view may be gone by the time the
            // runnable runs.
            if (missionList.isEmpty()) {
                requireActivity().runOnUiThread {
                    _mBinding?.let { binding ->
                        binding.missionRecyclerView.visibility = View.INVISIBLE

                        binding.emptyView.text = if (tabType == TabType.IN_PROGRESS) context?.getString(R.string.no_inprogress_missions) else context?.getString(R.string.no_sending_missions)
                        binding.emptyView.visibility = View.VISIBLE
                    }
                }
            } else {
                requireActivity().runOnUiThread {
                    _mBinding?.let { binding ->
                        adapter.submitList(this@InProgressMissionListFragment.missionList)
                        binding.emptyView.visibility = View.GONE
                        binding.missionRecyclerView.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    private fun configureAdapter() {
        _mBinding?.let { binding ->
            binding.missionRecyclerView.adapter = adapter
            binding.missionRecyclerView.layoutManager = LinearLayoutManager(context)
        }
    }

    private fun refreshInternetLabel() {
        _mBinding?.let { binding ->
            binding.noInternetLabel.visibility = if (hasInternet) View.GONE else View.VISIBLE
        }
    }

    private fun configureStatusGpsView() {
        _mBinding?.let { binding ->
            binding.statusGps?.refreshViewModel(StatusGpsViewModel(false))
        }
    }

    internal fun openWiFiSettings() {
        startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
    }

    override fun networkAvailable() {
        hasInternet = true
        refreshInternetLabel()
    }

    override fun networkUnavailable() {
        hasInternet = false
        refreshInternetLabel()
    }

    private fun configureInternetLabel() {
        // Tapping the no-internet label opens the Wi-Fi settings through openWiFiSettings.
        val viewModel = LabelViewModel(
            icon = R.drawable.ic_phonelink_erase,
            title = context?.getString(R.string.login_no_internet),
            action = ::openWiFiSettings,
            style = LabelStyle(
                iconColor = R.color.white,
                titleColor = R.color.white,
                titleSize = 14f
            )
        )
        _mBinding?.let { binding -> binding.noInternetLabel?.refreshViewModel(viewModel) }
    }

    private fun isUserTest(): Boolean {
        // Only the exact string "true" counts as test mode, whereas sendMission takes the
        // postulant path for any value other than exactly "false".
        return Preferences.isPostulantMode() == "true"
    }

    private fun setSwipeRefreshing(isRefreshing: Boolean? = true) {
        _mBinding?.let { binding ->
            binding.swipeRefreshLayout?.isRefreshing = isRefreshing ?: true
        }
    }

    override fun onGpsResult(gpsResult: GpsResult) {
        // Keeps the latest fix; refresh and send check its validity, and recoveryMission sends its
        // currentLocation.
        this.gpsResult = gpsResult
    }

    override fun onFakeGps(result: Boolean) {
        // A false result shows nothing. A fake-location result raises a non-cancelable dialog on
        // the UI thread, and only fakeGpsCallback can close it.
        if (result) {
            requireActivity().runOnUiThread {
                alertDialog = Dialogs.basicDialog(requireContext(), R.string.title_fake_gps,
                        R.string.description_fake_gps, fakeGpsCallback())
                alertDialog.setCancelable(false)
                alertDialog.show()
            }
        }
    }

    /**
     * Compares the currently shown local missions with the server response by _id. Each local
     * mission missing from the response is deleted locally, announced by a broadcast with a
     * "missionid" extra and reported in a notification. For example, local {A, B} against server
     * {A} removes only B, with one broadcast and one notification.
     */
    private fun verifyIfMissionExist(missionArrayList: ArrayList<Mission>) {
        for (mission: Mission in missionList) {
            var isContainsMission = false
            for(missionResponse: Mission in missionArrayList) {
                if(missionResponse._id == mission._id) {
                    isContainsMission = true
                    break
                }
            }
            if (!isContainsMission) {
                missionDao.deleteFullMission(mission._id)

                val intent = Intent("elterel.ciom.BOADCAST_MISSION_UNAVAILABLE")
                intent.putExtra("missionid", mission._id)
                CiomApplication.app().sendBroadcast(intent)

                createNotification(context, mission._id, getString(R.string.text_mission_removed),
                    mission.name + " " + getString(R.string.text_x_mission_has_removed))
            }
        }
    }

    private fun recoveryMission(missionArrayList: ArrayList<Mission>) {
        // Every returned mission is accepted again: assigned ones through acceptMission and the
        // rest through acceptMissionAvailables. The location is null when no GPS result has
        // arrived yet.
        missionArrayList.forEach { mission ->
            if (mission.isAssigned == true) {
                ApiRequest.acceptMission(mission, gpsResult?.currentLocation, acceptMissionCallback())
            } else {
                ApiRequest.acceptMissionAvailables(mission, gpsResult?.currentLocation, acceptMissionAvailablesCallback())
            }
        }
    }

    private fun getInProgressMissionsFromBackend() {
        // The refresh is refused only when a GPS result exists and its location is invalid; with
        // no result yet, the request still goes out.
        if (gpsResult != null && !gpsResult!!.hasLocationValid()) {
            Toast.makeText(requireActivity(), getString(R.string.title_ubication_invalidate), Toast.LENGTH_SHORT).show()
            setSwipeRefreshing(false)
        } else {
            ApiRequest.getInProgressMissionList(apiCallback = object : ApiCallback() {
                override fun onSuccess(aData: ArrayList<*>) {
                    super.onSuccess(aData)

                    // Stale local missions are removed before the returned ones are re-accepted,
                    // and the spinner stops once both have been issued.
                    verifyIfMissionExist(aData as ArrayList<Mission>)
                    recoveryMission(aData)
                    setSwipeRefreshing(false)
                }

                override fun onError(data: String) {
                    super.onError(data)
                    // On failure, a toast is shown and the spinner stops so the user can pull
                    // again.
                    Toast.makeText(requireActivity(), getString(R.string.title_endpoint_failed), Toast.LENGTH_SHORT).show()
                    setSwipeRefreshing(false)
                }
            })
        }
    }

    override fun sendMission(missionId: String) {
        if (context?.isConnectedToTheInternet() == true) {
            // Offline blocks sending with a toast; a known-disabled GPS blocks it too, but a
            // missing GPS result lets the send proceed.
            if (gpsResult != null && !gpsResult!!.hasLocationEnabled()) {
                requireActivity().runOnUiThread {
                    Toast.makeText(context, getString(R.string.dialog_mission_gps_mandatory), Toast.LENGTH_SHORT).show()
                }
            } else {
                if (Preferences.isPostulantMode() == "false") {
                    // The send task runs on a background thread and receives this fragment so it
                    // can report back.
                    doAsync { sendMissionTask(missionId, this@InProgressMissionListFragment) }
                } else {
                    doAsync { sendMissionPostulantTask(missionId, this@InProgressMissionListFragment) }
                }
            }
        } else {
            requireActivity().runOnUiThread {
                Toast.makeText(context, getString(R.string.toast_not_internet), Toast.LENGTH_SHORT).show()
            }
        }
    }

    internal fun updateRolesUser(missionId: String) {
        // The callback is given both the mission id and this fragment.
        ApiRequest.getProfilePermission(updateRolesUserCallback(missionId, this))
    }

    override fun onClickMission(missionId: String) {
        // The DAO reads are synchronous, so the lookup runs off the main thread and navigates on it; an unknown id
        // simply returns. Status 2 opens either the wizard (test users) or goals/video validation;
        // 3, 4, 5 and 7 open uploads; any other status does nothing.
        doAsync {
            missionId.apply {
                val mission = missionDao.getMissionProcesed(this) ?: return@doAsync
                when (mission.local_status) {

                    2 -> {
                        if (isUserTest()) {
                            val item = missionDao.getAllWizardItems(this).firstOrNull { wizardItem ->
                                wizardItem.type == WizardItemType.GROUP
                            }

                            val missionIdL = mission._id
                            // Falls back to item id 0 when the mission has no GROUP wizard item.
                            val missionItemId = item?._id ?: 0

                            val bundleL = ankoBundleOf("MISSION_ID" to missionIdL, "ITEM_ID" to missionItemId)
                            uiThread { controllerNavigationSafe(R.id.wizardScreenAction, bundleL, view, findNavController()) }
                            return@doAsync
                        }
                        mission.let {
                            // A TEST scope or an assigned mission is sent as ASSIGNED; everything
                            // else is sent as AVAILABLE.
                            val categoryType = if (it.scope.name == "TEST" || it.isAssigned == true) {
                                "ASSIGNED"
                            } else {
                                "AVAILABLE"
                            }

                            // When checkViewMediaRelated holds, the screen gets dueDate and the
                            // goals destination; otherwise it gets expirationDate and
                            // validation_video_required.
                            val bundle = ankoBundleOf("MISSION_ID" to it._id,
                                "DUETDATE" to if (checkViewMediaRelated(it.relatedmedia))  it.dueDate  else  it.expirationDate,
                                "CATEGORY" to categoryType,
                                "IN_PROGRESS_MISSION_LIST" to "IN_PROGRESS_MISSION_LIST")

                            val destinationNavigationId = if(checkViewMediaRelated(it.relatedmedia)) {
                                R.id.goals
                            } else {
                                R.id.validation_video_required
                            }

                            uiThread { controllerNavigationSafe(destinationNavigationId, bundle, view, findNavController()) }
                        }
                    }

                    // These states open the uploads screen
                    3, 4, 5, 7 -> {
                        mission.let {
                            val bundle = ankoBundleOf(
                                "MISSION_ID" to it._id,
                                "ARG_MISSION_NAME" to it.name
                            )
                            // The uploads screen receives only the mission id and its name.
                            uiThread { controllerNavigationSafe(R.id.uploads, bundle, view, findNavController()) }
                        }
                    }

                    else -> {
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        refreshInternetLabel()
        // The label is refreshed first from the last known state, then the receiver is registered;
        // onPause unregisters it, so network callbacks arrive only while the fragment is resumed.
        startNetworkMonitor(this, networkStateReceiver, this)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When getBundleSize reports more than MAX_BUNDLE_SIZE (307200), all that was saved is
        // dropped, including the superclass's state, so the fragment restores with no saved
        // instance state.
        if (getBundleSize(outState) > Constants.MAX_BUNDLE_SIZE) {
            outState.clear()
        }
    }

    override fun onPause() {
        super.onPause()
        stopNetworkMonitor(this, networkStateReceiver)
    }
}
