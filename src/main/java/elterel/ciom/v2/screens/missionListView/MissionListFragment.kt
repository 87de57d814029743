/*
 * Shows the missions a user may work on, as a scrolling list and as a clustered map, and keeps
 * both in step with GPS fixes, network state, search text and filters. Every load goes through
 * resetAdapter, which clears the paging state and calls getMissions. getMissions runs one
 * coroutine at a time and chains the assigned, map and available requests, each turned into a
 * suspend call. It then appends header, placeholder and mission rows to the shared adapter list.
 * Paging, section toggling and map marker taps all read and change that same adapter list and the
 * fragment's fields, so those fields must stay consistent across calls.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentMissionListBinding
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionOnMap
import elterel.ciom.entities.MissionTypeData
import elterel.ciom.entities.QueryFilter
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.MissionArroundOfMe
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.MissionDao
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.currencyToString
import elterel.ciom.utils.getBundleSize
import elterel.ciom.utils.isConnectedToTheInternet
import elterel.ciom.utils.startNetworkMonitor
import elterel.ciom.utils.stopNetworkMonitor
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.screens.inprogressMissionList.MissionTabListener
import elterel.ciom.v2.viewComponents.CustomFilterDialog
import elterel.ciom.v2.viewComponents.customButtonView.CustomButtonViewModel
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItem
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterViewModel
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewModel
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewStyle
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsViewModel
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult
import elterel.ciom.v2.viewComponents.utils.labelView.LabelStyle
import elterel.ciom.v2.viewComponents.utils.labelView.LabelViewModel

import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

import java.io.IOException
import java.text.DecimalFormat
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.floor
import kotlin.math.log10
import kotlin.math.pow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.jetbrains.anko.doAsync

/**
 * The listener is optional. Every tab-title update goes through a null-safe call, so the fragment
 * also works when nothing listens.
 */
class MissionListFragment(val listener: MissionTabListener? = null) : CIOMFragment(),
	MissionAdapter.Listener, NetworkStateReceiver.NetworkStateReceiverListener, GpsController.Listener, CustomFilterDialog.Listener, OnMapReadyCallback, GoogleMap.OnMarkerClickListener {

	/**
	 * Holds the view binding only between onCreateView and onDestroyView. Code that may run after
	 * the view is gone checks this field instead of using binding.
	 */
	private var _mBinding: FragmentMissionListBinding? = null
	/**
	 * Throws if read while _mBinding is null, so callbacks that can arrive late use _mBinding
	 * directly.
	 */
	private val binding get() = _mBinding!!

	/**
	 * Created once per view in initGpsController, and aborted and dropped in destroyVariables.
	 */
	private var gpsController: GpsController? = null
	/**
	 * The latest GPS fix. Available and map requests run only when it reports isValid, and
	 * userCoordinates reads the map centre from it.
	 */
	private var gpsResult: GpsResult? = null

	/**
	 * Updated by the network monitor callbacks. The swipe refresh, infinite scroll and reload
	 * snackbar check it before they do anything.
	 */
	private var hasInternet: Boolean = true
	internal lateinit var adapter: MissionAdapter

	/**
	 * Replaced by each assigned fetch. It is kept across a reset only when onlyAvailables is true.
	 */
	internal var assignedMissionList = arrayListOf<Mission>()
	/**
	 * Accumulates every loaded page of available missions. Its size is compared with
	 * availablePageTotal to decide whether another page exists.
	 */
	private var availableMissionList = arrayListOf<Mission>()
	/**
	 * Raw map items from the last map request. Marker taps look missions up here by id.
	 */
	private var mapMissionList = arrayListOf<MissionOnMap>()

	/**
	 * Set while a request is in flight. The swipe refresh and infinite scroll do nothing while it
	 * is true.
	 */
	private var isLoadingItems: Boolean = false
	/**
	 * Becomes true only in the map's loaded callback. zoomMapFromTo does nothing until then.
	 */
	private var isMapReady: Boolean = false

	private val networkStateReceiver = NetworkStateReceiver()

	private var allowAssignedMissions = false //default value
	private var allowAvailableMissions = false //default value
	private var isUserTest = false
	/**
	 * Holds the error message of the last failed assigned request. While it is non-null,
	 * getAssignedMissions skips the network and returns an empty list, so resetAdapter clears it
	 * before loading again.
	 */
	private var assignedError: String? = null
	/**
	 * Same role as assignedError for the available and map requests. It also blocks infinite
	 * scrolling.
	 */
	private var availableError: String? = null
	/**
	 * True until the "available" header row has been added after a reset. This keeps later pages
	 * from adding the header a second time.
	 */
	private var firstLoad: Boolean = true
	/**
	 * Toggled by onSectionClick. When false, assigned rows are left out and only the section title
	 * is shown.
	 */
	private var showAssignedMissionList = true
	private var showAvailableMissionList = true
	/**
	 * The placeholder row currently shown in the assigned section, such as the banner or the error
	 * row. onSectionClick toggles just this row when it exists.
	 */
	private var assignedInfoMission: Mission? = null
	/**
	 * The placeholder row of the available section (empty, GPS or error). needRefreshMissions
	 * checks its category to notice that a GPS placeholder can now be replaced.
	 */
	private var availableInfoMission: Mission? = null
	private var assignedTitle: Mission? = null
	/**
	 * Set as soon as a load job is launched, not when it finishes. A recreated view then reuses
	 * the adapter instead of starting again.
	 */
	private var missionsLoaded: Boolean = false
	/**
	 * The single load coroutine. getMissions starts nothing while it is active, and
	 * destroyVariables cancels it.
	 */
	private var job: Job? = null

	/**
	 * Two entries indexed by ORDER_BY_POSITION and RANGE_FILTER_POSITION: the sort key and the
	 * search radius in metres as a string. The filter dialog uses these as the values to reset to.
	 */
	private var filterDefaultValues: List<String> = listOf(ORDER_BY_DEFAULT_VALUE, RANGE_FILTER_DEFAULT_VALUE)
	/**
	 * The filters in force, with the same layout as filterDefaultValues. The range entry feeds the
	 * API radius, the map circle, the zoom and the distance seek bar, so it must always parse as a
	 * number.
	 */
	private var filterValues: List<String> = listOf(ORDER_BY_DEFAULT_VALUE, RANGE_FILTER_DEFAULT_VALUE)

	/**
	 * The map starts visible unless Preferences.isClientApp is set. changeView flips it.
	 */
	private var isMapVisible = !Preferences.isClientApp

	private var googleMap: GoogleMap? = null
	private var clusterManager: ClusterManager<MissionOnMap>? = null
	private var clusterRenderer: ClusterRenderer? = null
	private var mapRangeCircle: Circle? = null
	private var userLocationMarker: Marker? = null
	/**
	 * The mission whose detail card is open on the map. Tapping the same marker again clears it,
	 * and navigateTo and goToDetail work only for it.
	 */
	private var selectedMissionOnMap: Mission? = null

	/**
	 * Created on first use, so the database is not touched before it is needed.
	 */
	internal val missionDao: MissionDao by lazy { CIOMDatabase.getInstance().missionDao() }
	internal lateinit var dAlert: AlertDialog

	private var snackbar: Snackbar? = null
	/**
	 * Schedules the periodic "reload list" snackbar. It is replaced on each reset and cancelled in
	 * destroySnackbar.
	 */
	private var snackTimer: Timer? = null
	/**
	 * The next page to request. It starts at PAGE_DEFAULT_VALUE, grows by one per successful
	 * available response and goes back to the start in resetAdapter.
	 */
	private var availablePage: Int = PAGE_DEFAULT_VALUE
	/**
	 * The total count reported by the server, not a page count. The scroll listener keeps paging
	 * while fewer missions than this have been loaded.
	 */
	private var availablePageTotal: Int = PAGE_DEFAULT_VALUE
	/**
	 * Added to the assigned count to build the number on the tab title. It is set to 0 when no
	 * available missions are found.
	 */
	internal var totalAvailableMissionList: Int = 0
	/**
	 * Optional search text. When non-null it is wrapped in a QueryFilter for the available
	 * request.
	 */
	private var searchText: String? = null

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// Permissions and test-user mode are read once per fragment instance, so a change in
		// preferences shows only when the fragment is created again.
		allowAssignedMissions = getPermissionToSeeAssignedMission()
		allowAvailableMissions = getPermissionToSeeAvailableMissions()
		isUserTest = isUserTest()
	}

	override fun onCreateView(
			inflater: LayoutInflater, container: ViewGroup?,
			savedInstanceState: Bundle?
	): View {
		// Inflates with the fragment's own layoutInflater and does not attach to the container.
		// The fragment system adds the returned root.
		_mBinding = FragmentMissionListBinding.inflate(layoutInflater)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The order matters. The adapter, labels and search bar must exist before the GPS
		// controller is created, because its first result can call resetAdapter at once.
		configureAdapter()
		configureStatusGpsView()
		configureInternetLabel()
		refreshSearchBar()
		refreshInternetLabel()

		initGpsController()

		// When the view is recreated after missions were loaded, no new load starts. The tab count
		// is pushed again from the lists kept in memory.
		if (missionsLoaded && isAdded) {
			listener?.updateTitleTab(TAB_AVAILABLE, assignedMissionList.size + totalAvailableMissionList, null)
		}

		// A pull shows the loading dialog instead of the swipe spinner. The spinner is turned off
		// at once, and the pull is ignored while a request is running.
		binding.swipeRefreshLayout.setOnRefreshListener {
			binding.swipeRefreshLayout.isRefreshing = false
			if (isLoadingItems.not()) {
				if (hasInternet) {
					listener?.updateTitleTab(TAB_AVAILABLE, null, null)
					resetAdapter(onlyAssigned = false, onlyAvailables = false, showLoading = true)
				} else {
					Toast.makeText(context, getString(R.string.title_no_internet), Toast.LENGTH_SHORT)
							.show()
				}
			}
		}

		// The extra start-up task runs only when online and not in test-user mode, and off the
		// main thread.
		context?.let {
			if (it.isConnectedToTheInternet() && isUserTest.not()) {
				doAsync {
					onViewCreatedTask(this@MissionListFragment)
				}
			}
		}

		// Every view creation clears the locally stored available missions in the background.
		doAsync {
			missionDao.deleteAvailable()
		}

		// The map is requested before configurePrincipalView chooses whether it or the list is
		// visible. Both views exist, and only their visibility changes.
		createMapFragment()
		configurePrincipalView()
	}

	override fun onResume() {
		super.onResume()

		// The label and seek bar are refreshed on every resume, because connectivity or filters
		// may have changed while paused.
		refreshInternetLabel()
		configureDistanceSeekbarProgress()
		// Monitoring runs only between onResume and onPause, so network callbacks arrive only
		// while the fragment is in the foreground.
		startNetworkMonitor(this, networkStateReceiver, this)
	}

	override fun onSaveInstanceState(outState: Bundle) {
		super.onSaveInstanceState(outState)
		// If the saved state grows past BUNDLE_MAX_SIZE, as measured by getBundleSize, the whole
		// bundle is emptied and no state is restored for this fragment.
		if (getBundleSize(outState) > BUNDLE_MAX_SIZE) {
			outState.clear()
		}
	}

	override fun onPause() {
		super.onPause()

		// Dismisses any open snackbar so it does not stay on screen after the fragment leaves the
		// foreground.
		snackbar?.dismiss()
		stopNetworkMonitor(this, networkStateReceiver)
	}

	override fun onDestroyView() {
		super.onDestroyView()

		// Cleanup must run while _mBinding is still set, because destroyVariables reaches the GPS
		// status view through it.
		destroyVariables()
		arguments?.clear()
		_mBinding = null
	}

	override fun onDestroy() {
		super.onDestroy()

		arguments?.clear()
	}

	/**
	 * Stops everything tied to the view: the GPS status view, the load job, the GPS controller,
	 * the snackbar timer, the loading dialog and the map. A later onViewCreated builds them again
	 * from scratch.
	 */
	private fun destroyVariables() {
		_mBinding?.statusGps?.onDestroy()
		job?.cancel()
		gpsController?.abort()
		gpsController = null
		gpsResult = null

		destroySnackbar()
		destroyLoading()
		destroyMap()
	}

	/**
	 * Clears the cluster items and re-clusters, so their markers are removed before the map is
	 * cleared and its listeners are detached. Any failure is only logged, so destroying the view
	 * never throws from here.
	 */
	private fun destroyMap() {
		try {
			clusterManager?.clearItems()
			clusterManager?.cluster()
			googleMap?.clear()

			googleMap?.setOnCameraIdleListener(null)
			googleMap?.setOnMarkerClickListener(null)
			googleMap?.setOnInfoWindowCloseListener(null)

			googleMap = null
			clusterManager = null
			// Looks the map fragment up by id in fragmentManager and removes it, allowing state
			// loss, so this also works when called after state has been saved.
			val mapFragment = fragmentManager?.findFragmentById(R.id.map)
			if (mapFragment != null) {
				fragmentManager?.beginTransaction()?.remove(mapFragment)
					?.commitAllowingStateLoss()
			}

		} catch (e: java.lang.Exception) {
			e.printStackTrace()
		}
	}

	private fun destroySnackbar() {
		snackTimer?.cancel()
		snackTimer = null
		snackbar?.dismiss()
		snackbar = null
	}

	/**
	 * The list and the map share the same space. Exactly one is visible, and the hidden one is
	 * INVISIBLE rather than GONE, so it keeps its layout.
	 */
	private fun configurePrincipalView() {
		binding.mapContainer.visibility = if (isMapVisible) View.VISIBLE else View.INVISIBLE
		binding.list.visibility = if (isMapVisible) View.INVISIBLE else View.VISIBLE

		initSwitchViewButton()
	}

	private fun initGpsController() {
		// Does nothing when detached or when a controller already exists. The fragment becomes the
		// listener for GPS results and fake-GPS detection.
		if (context != null && gpsController == null) {
			gpsController = GpsController(
					requireContext(),
					preferencesDao = CIOMDatabase.getInstance().preferencesDao(),
					listener = this
			)
		}
	}

	/**
	 * The button names and shows the icon of the view you would switch to. With the map visible it
	 * offers the list, and the other way round.
	 */
	private fun initSwitchViewButton() {
		val titleButton = if (isMapVisible) R.string.view_list else R.string.view_map
		val iconButton = if (isMapVisible) R.drawable.mission_list_map_list else R.drawable.mission_list_map_map

		val model = CustomButtonViewModel(
				title = getString(titleButton),
				titleFont = R.font.roboto_medium,
				titleFontSize = 18f,
				titleColor = R.color.clickable,
				iconResource = iconButton,
				iconColor = R.color.clickable,
				backgroundColor = R.color.white,
				borderWidth = 1,
				borderColor = R.color.primaryColor,
				cornerRadius = 50f,
				action = { changeView() }
		)
		binding.switchViewButton.refreshViewModel(model)
	}

	/**
	 * clickMarker with no marker clears the map selection and hides the detail card before the
	 * views are swapped.
	 */
	internal fun changeView() {
		isMapVisible = !isMapVisible
		clickMarker()
		configurePrincipalView()
	}

	/**
	 * Runs on the UI thread and restarts the snackbar timer. It clears both error flags so the
	 * next requests actually reach the network, then rebuilds the adapter from scratch through
	 * getMissions. With onlyAvailables, the assigned list is kept and only available data is
	 * cleared.
	 */
	private fun resetAdapter(onlyAssigned: Boolean = false, onlyAvailables: Boolean = false, showLoading: Boolean = false, messageLoading: String? = null) {
		if (isAdded) {
			requireActivity().runOnUiThread {

				snackBarReloadListMissions()

				firstLoad = true
				assignedError = null
				availableError = null

				if (onlyAvailables.not()) {
					assignedMissionList = arrayListOf()
				}

				// Resetting to the first page also makes getMissions reload the map missions.
				availablePage = PAGE_DEFAULT_VALUE

				availableMissionList = arrayListOf()

				adapter.clear()
				getMissions(onlyAssigned = onlyAssigned, onlyAvailables = onlyAvailables, showLoading = showLoading, messageLoading = messageLoading)
			}
		}
	}

	/**
	 * Does nothing while a previous load job is active, so a second request during a load is
	 * dropped. Otherwise it launches on the main thread, and each network or database call moves
	 * to IO with withContext. The results are then turned into adapter rows in this order: banner,
	 * assigned section, available section, then a catch-all error.
	 */
	private fun getMissions(onlyAssigned: Boolean = false, onlyAvailables: Boolean = false, refreshAssigned: Boolean = true, showLoading: Boolean = false, messageLoading: String? = null) {
		if (job?.isActive != true) {
			if (context != null) {

				if (showLoading) {
					val title = messageLoading ?: getString(R.string.title_loading_missions)
					showLoading(title)
				}

				job = GlobalScope.launch(Dispatchers.Main) {

					// Test users get a banner row. The second banner text is used only when the
					// first in-progress test mission has testMissionNew set.
					if (isUserTest) {
						val list = withContext(Dispatchers.IO) { missionDao.getMissionTestInProgress() }
						var titleBanner = getString(R.string.label_banner_title_v1)
						var detail = getString(R.string.label_banner_message_v1)

						if(list.isNotEmpty() && list[0].testMissionNew) {
							titleBanner = getString(R.string.label_banner_title_v2)
							detail = getString(R.string.label_banner_message_v2)
						}

						assignedInfoMission = createItemInfo(TYPE_BANNER_INFO, titleBanner, detail)
						addNotMissionToAdapter(assignedInfoMission)
						missionsLoaded = true
					}

					if (allowAssignedMissions && onlyAvailables.not()) {
						assignedMissionList = withContext(Dispatchers.IO) { getAssignedMissions() }
					}

					var availables: ArrayList<Mission> = arrayListOf()

					// Map missions are fetched only for the first page, so paging through the list
					// never redraws the markers. Example: a reset sets the page to 1 and the map
					// reloads; the next scroll asks for page 2 and skips this block.
					if (availablePage == PAGE_DEFAULT_VALUE) {
						mapMissionList = withContext(Dispatchers.IO) { getMapMissions() }
						createLocationsMarker()
						configureDistanceSeekbarProgress()
					}

					// The available request runs only with permission and a valid fix. Without a
					// fix the available list stays empty and the GPS placeholder is shown below.
					if (allowAvailableMissions && gpsResult?.isValid == true) {
						if (onlyAssigned.not()) {
							availables = withContext(Dispatchers.IO) { getAvailableMissions() }
							availableMissionList.addAll(availables)
							if (this@MissionListFragment::adapter.isInitialized && adapter.missionList.isNotEmpty()) {
								// drop the trailing loading item added while scrolling
								if (adapter.missionList.last().category == MISSION_TYPE_SCROLL) {
									adapter.missionList.removeAt(adapter.missionList.lastIndex)
									adapter.notifyDataSetChanged()
								}
							}
						}
					}

					// refreshAssigned is false for paging calls, so loading another page never
					// adds the assigned rows again.
					if (allowAssignedMissions && refreshAssigned && isUserTest.not()) {
						if (showAssignedMissionList) {
							// An earlier failure shows the title plus an error row. An empty
							// successful result shows no assigned section at all.
							if (this@MissionListFragment.assignedError != null) {
								assignedTitle = createItemInfo(MISSION_TYPE_ASSIGNED_TITLE)
								addNotMissionToAdapter(assignedTitle)
								assignedInfoMission = createItemInfo(MISSION_TYPE_ERROR)
								addNotMissionToAdapter(assignedInfoMission)
							} else if (assignedMissionList.isNotEmpty()) {
								assignedTitle = createItemInfo(MISSION_TYPE_ASSIGNED_TITLE)
								addNotMissionToAdapter(assignedTitle)
								addListToAdapter(assignedMissionList)
							}
						} else {
							if (assignedMissionList.isNotEmpty()) {
								assignedTitle = createItemInfo(MISSION_TYPE_ASSIGNED_TITLE)
								addNotMissionToAdapter(assignedTitle)
							}
						}
					}

					if (allowAvailableMissions) {
						//add header to allowed available mission list
						if (firstLoad) {
							addNotMissionToAdapter(MISSION_TYPE_AVAILABLES)
							firstLoad = false
						}

						// Placeholders are chosen only when nothing has been loaded on any page.
						// An error wins over empty. An empty result with a valid fix says "empty",
						// and without a fix it asks for GPS. The newly fetched page is appended
						// after that.
						if (showAvailableMissionList) {
							if (availableError != null) {
								availableInfoMission = createItemInfo(MISSION_TYPE_ERROR_AVAILABLES)
								addNotMissionToAdapter(availableInfoMission)
							} else {
								if (availableMissionList.size == 0) {
									totalAvailableMissionList = 0
									if (gpsResult?.isValid == true) {
										availableInfoMission = createItemInfo(MISSION_TYPE_EMPTY)
										addNotMissionToAdapter(availableInfoMission)
									} else {
										availableInfoMission = createItemInfo(MISSION_TYPE_GPS)
										addNotMissionToAdapter(availableInfoMission)
									}
								}
								addListToAdapter(availables)
							}
						}
					}

					// Added when the user may see neither section, so the list is never left
					// blank.
					if (allowAssignedMissions.not() && allowAvailableMissions.not()) {
						availableInfoMission = createItemInfo(MISSION_TYPE_ALL_ERROR)
						addNotMissionToAdapter(availableInfoMission)
					}

					hideLoading()

					if(isAdded){
						// The tab shows the assigned count plus the server's total of available
						// missions. Example: 3 assigned and a total of 42 gives 45.
						listener?.updateTitleTab(TAB_AVAILABLE, (assignedMissionList.size + totalAvailableMissionList), null)
					}
				}

				// Set right after launch, not when the job completes, so a view recreated mid-load
				// already counts missions as loaded.
				missionsLoaded = true
			}
		}
	}

	/**
	 * Turns the callback API into a suspend call and resumes exactly once on success or error. An
	 * error is stored in assignedError and an empty list is returned, and that stored error makes
	 * later calls skip the network until resetAdapter clears it.
	 */
	internal suspend fun getAssignedMissions(): ArrayList<Mission> {
		return if (assignedError == null) {
			isLoadingItems = true

			suspendCoroutine { cont ->
				ApiRequest.getAssignedMissions(object : ApiCallback() {
					override fun onSuccess(aData: ArrayList<*>) {
						super.onSuccess(aData)
						isLoadingItems = false
						assignedError = null
						assignedInfoMission = null
						cont.resume(aData as ArrayList<Mission>)
					}

					override fun onError(data: String) {
						super.onError(data)
						isLoadingItems = false
						assignedError = data
						cont.resume(arrayListOf())
					}
				})
			}
		} else {
			val emptyAssigned = arrayListOf<Mission>()
			emptyAssigned
		}
	}

	private fun getOrderFilterValue(): String {
		return filterValues[ORDER_BY_POSITION]
	}

	private fun getRangeFilterValue(): String {
		return filterValues[RANGE_FILTER_POSITION]
	}

	/**
	 * Fetches one page for the current fix, sort key, radius and optional search text. On success
	 * it records the server total and moves availablePage forward by one, so the next call asks
	 * for the following page. On error it stores the message and returns an empty list, which
	 * stops further paging.
	 */
	internal suspend fun getAvailableMissions(): ArrayList<Mission> {
		return if (availableError == null && gpsResult?.isValid == true) {
			isLoadingItems = true

			val qFilter = searchText?.let { QueryFilter(it) }

			suspendCoroutine { cont ->
				ApiRequest.getAvailableMissions(
						availablePage,
						gpsResult!!.currentLocation,
						getOrderFilterValue(),
						getRangeFilterValue(),
						qFilter,
						object : ApiCallback() {
							override fun onSuccess(data: MissionArroundOfMe) {
								super.onSuccess(data)
								totalAvailableMissionList = data.total
								isLoadingItems = false
								availableError = null
								availableInfoMission = null
								availablePage += 1
								availablePageTotal = data.total
								cont.resume(data.rows)
							}

							override fun onError(data: String) {
								super.onError(data)
								isLoadingItems = false
								availableError = data
								cont.resume(arrayListOf())
							}
						}
				)
			}
		} else {
			val emptyAvailables = arrayListOf<Mission>()
			emptyAvailables
		}
	}

	/**
	 * Needs both coordinates of the fix as well as a valid result. The radius is the range filter
	 * parsed as a Double, in metres. A failure sets availableError, which also hides the available
	 * list's error state behind the map's error.
	 */
	internal suspend fun getMapMissions(): ArrayList<MissionOnMap> {
		return if (availableError == null && gpsResult?.isValid == true && gpsResult?.currentLocation?.latitude != null && gpsResult?.currentLocation?.longitude != null) {
			isLoadingItems = true

			val qFilter = searchText?.let { QueryFilter(it) }

			suspendCoroutine { cont ->
				ApiRequest.getMapMissionList(
						gpsResult!!.currentLocation!!.latitude!!,
						gpsResult!!.currentLocation!!.longitude!!,
						getRangeFilterValue().toDouble(),
						object : ApiCallback() {
							override fun onSuccess(aData: ArrayList<*>) {
								super.onSuccess(aData)
								// The field is updated here as well as through the coroutine
								// result, and both refer to the same list.
								mapMissionList = aData as ArrayList<MissionOnMap>
								isLoadingItems = false
								cont.resume(mapMissionList)
							}

							override fun onError(data: String) {
								super.onError(data)
								isLoadingItems = false
								availableError = data
								cont.resume(arrayListOf())
							}
						}
				)
			}
		} else {
			val emptyAvailables = arrayListOf<MissionOnMap>()
			emptyAvailables
		}
	}

	/**
	 * Builds a placeholder row of the given category and appends it through the same path as real
	 * missions.
	 */
	private fun addNotMissionToAdapter(type: Int, title: String? = null, detail: String? = null) {
		val list = arrayListOf<Mission>()
		list.add(createItemInfo(type, title, detail))

		addListToAdapter(list)
	}

	/**
	 * Skips silently when given null, so callers can pass a placeholder field that may be unset.
	 */
	private fun addNotMissionToAdapter(mission: Mission? = null) {
		mission?.let {
			val list = arrayListOf<Mission>()
			list.add(it)

			addListToAdapter(list)
		}
	}

	/**
	 * Every non-mission row (header, banner, error, empty, GPS, scroll loader) is a Mission built
	 * by getEmptyItem, told apart by its category. A fixed title is used when none is given.
	 */
	internal fun createItemInfo(type: Int, title: String? = null, detail: String? = null): Mission {
		return ApiRequest.getEmptyItem(title
				?: "8bf4c0d2-e423-4526-baf1-227156d78fa4", type, detail)
	}

	/**
	 * Empty lists are ignored, so no refresh is triggered for nothing.
	 */
	private fun addListToAdapter(list: List<Mission>) {
		if (list.isNotEmpty()) {
			adapter.missionList.addAll(list)
			adapter.notifyDataSetChanged()
		}
	}

	/**
	 * On the first view the adapter is created empty. When the view is recreated after a load, the
	 * existing adapter and its rows are reused, and for test users the banner text is recomputed
	 * off the main thread and applied through configureAdapterRunnable.
	 */
	private fun configureAdapter() {
		if (missionsLoaded.not()) {
			adapter = MissionAdapter(requireContext(), this@MissionListFragment)
		} else {
			if (isUserTest) {
				doAsync {
					val list = missionDao.getMissionTestInProgress()
					var titleBanner = getString(R.string.label_banner_title_v1)
					var detail = getString(R.string.label_banner_message_v1)

					if(list.isNotEmpty() && list[0].testMissionNew) {
						titleBanner = getString(R.string.label_banner_title_v2)
						detail = getString(R.string.label_banner_message_v2)
					}

					requireActivity().runOnUiThread(configureAdapterRunnable(this@MissionListFragment, titleBanner, detail))
				}
			}
		}

		binding.missionRecyclerView.adapter = adapter
		binding.missionRecyclerView.layoutManager = LinearLayoutManager(context)
		binding.missionRecyclerView.addItemDecoration(
				DividerItemDecoration(
						context,
						DividerItemDecoration.VERTICAL
				)
		)
		// Infinite scroll: only on downward scrolls, online, with no request running, no available
		// error, a valid fix and more missions on the server than loaded. It fires when the last
		// row comes into view. Example: 10 rows, 6 visible from position 4, and 6 + 4 >= 10
		// triggers. A loader row is appended and only the next page of available missions is
		// fetched.
		val listener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
			//Scroll listener to the available list of missions
			override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
				super.onScrolled(recyclerView, dx, dy)
				if (dy > 0) {
					val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
					layoutManager?.let {
						val visibleItemCount: Int = it.childCount
						val totalItemCount: Int = it.itemCount

						val pastVisibleItems: Int = it.findFirstVisibleItemPosition()
						if (hasInternet) {
							if (isLoadingItems.not()
									&& (availableError == null)
									&& gpsResult?.isValid == true
									&& availableMissionList.size < availablePageTotal
									&& visibleItemCount + pastVisibleItems >= totalItemCount
							) {
								addNotMissionToAdapter(MISSION_TYPE_SCROLL)
								// Set here, before the request starts, so further scroll events do
								// not queue duplicate page requests.
								isLoadingItems = true
								missionsLoaded = false
								getMissions(onlyAvailables = true, refreshAssigned = false)
							}
						}
					}
				}
			}
		}
		binding.missionRecyclerView.addOnScrollListener(listener)
	}

	private fun getPermissionToSeeAssignedMission(): Boolean = PreferencesProfileUser.getMobilePublicAssignedMission()

	private fun getPermissionToSeeAssignedMissionDetail(): Boolean = PreferencesProfileUser.getMobilePublicAssignedMissionDetail()

	private fun getPermissionToSeeAvailableMissionDetail(): Boolean = PreferencesProfileUser.getMobilePublicAvailableMissionDetail()

	/*	available missions are hidden once the user test is flagged as done */
	private fun getPermissionToSeeAvailableMissions(): Boolean {
		val flagUserTestDone = Preferences.getEmailUserTestDone()
		val mobilePublicAvailableMission: Boolean = PreferencesProfileUser.getMobilePublicAvailableMission()

		return when {
			(mobilePublicAvailableMission.not()) -> false
			(flagUserTestDone!!.isEmpty() || flagUserTestDone == "false") -> true
			else -> false
		}
	}

	/**
	 * A fake-location result blocks the screen with a dialog that cannot be cancelled. The action
	 * taken on it is in fakeGpsDialogCallback.
	 */
	override fun onFakeGps(result: Boolean) {
		if (result) {
			requireActivity().runOnUiThread {
				dAlert = Dialogs.basicDialog(requireContext(),
						title = R.string.title_fake_gps,
						description = R.string.description_fake_gps,
						dialogCallback = fakeGpsDialogCallback(this))
				dAlert.setCancelable(false)
				dAlert.show()
			}
		}
	}

	override fun onGpsResult(gpsResult: GpsResult) {
		refreshGpsResult(gpsResult)
	}

	/**
	 * The first fix triggers a full load unless missions are already loaded. Later fixes reload
	 * only the available section, and only when needRefreshMissions says so, so small location
	 * changes do not reload the list.
	 */
	private fun refreshGpsResult(newGpsResult: GpsResult) {
		val oldGpsResult = gpsResult
		gpsResult = newGpsResult

		// not have old value
		if (oldGpsResult == null) {
			if (missionsLoaded.not()) {
				resetAdapter(onlyAssigned = false, onlyAvailables = false, showLoading = true)
			}
		} else {
			if (needRefreshMissions(oldGpsResult)) {
				resetAdapter(onlyAssigned = false, onlyAvailables = true, showLoading = true)
			}
		}
	}

	/**
	 * Reloads when the GPS switch or permission changed, or when a valid location has arrived
	 * while the available section shows the GPS placeholder. In that last case the placeholder
	 * reference is cleared so it does not trigger a second reload.
	 */
	private fun needRefreshMissions(oldGpsResult: GpsResult): Boolean {
		var needRefresh = true
		gpsResult?.let {
			val changeActiveGps = it.enabledGps != oldGpsResult.enabledGps
			val changePermissionGps = it.permissionGps != oldGpsResult.permissionGps

			val validLocationWithNoLists = (it.hasLocationValid() && availableInfoMission != null && (availableInfoMission?.category == MISSION_TYPE_GPS))

			needRefresh = changeActiveGps || changePermissionGps || validLocationWithNoLists

			if (validLocationWithNoLists) {
				availableInfoMission = null
			}
		}

		return needRefresh
	}

	private fun isUserTest() = Preferences.isPostulantMode() == "true"

	/**
	 * A colour is passed only to mark active filters. With no argument the search bar uses its
	 * default style.
	 */
	private fun refreshSearchBar(textColor: Int? = null){
		val model = SearchBarViewModel(
				onSearch = { text -> onSearch(text) },
				onFilterSearch = { onFilterSearch() }
		)

		textColor?.let{
			model.style = SearchBarViewStyle(color = textColor)
		}

		binding.searchBar.refreshViewModel(model)
	}

	/**
	 * Each text change replaces the search and reloads only the available section. A null text
	 * removes the query filter.
	 */
	internal fun onSearch(text: String? = null) {
		searchText = text
		resetAdapter(onlyAssigned = false, onlyAvailables = true)
	}

	/**
	 * Builds the dialog rows as a header plus its options for each filter group. Range options are
	 * stored in metres: an option of 25 becomes "25000" and is marked selected when it equals the
	 * current range string.
	 */
	internal fun onFilterSearch() {
		val filterItems = arrayListOf<CustomFilterItem>()

		//order by
		val orderByHeaderTitle = R.string.title_sort_by
		val orderByValue = filterValues[ORDER_BY_POSITION]
		filterItems.add(CustomFilterItem(idHeader = ORDER_BY_POSITION, description = getString(orderByHeaderTitle), value = orderByValue, header = true))

		Constants.ORDER_BY_LIST.second.forEach { value ->
			val title = if (value == ORDER_BY_DISTANCE) R.string.title_distance else R.string.title_expiration
			val isSelected = value == filterValues[ORDER_BY_POSITION]
			filterItems.add(CustomFilterItem(idHeader = ORDER_BY_POSITION, description = getString(title), value = value, checked = isSelected))
		}

		//range kms
		val rangeHeaderTitle = R.string.title_search_range
		val rangeValue = filterValues[RANGE_FILTER_POSITION]
		filterItems.add(CustomFilterItem(idHeader = RANGE_FILTER_POSITION, description = getString(rangeHeaderTitle), value = rangeValue, header = true))

		Constants.RANGE_FILTER_LIST.second.forEach { value ->
			val title = "$value ${getString(R.string.title_rang_detail)}"
			val fixValue = value.times(1000)
			val isSelected = fixValue.toString() == filterValues[RANGE_FILTER_POSITION]
			filterItems.add(CustomFilterItem(idHeader = RANGE_FILTER_POSITION, description = title, value = fixValue.toString(), checked = isSelected))
		}

		val defaultValues = filterDefaultValues
		val model = CustomFilterViewModel(items = filterItems, defaultValues = defaultValues)
		val dialog = CustomFilterDialog(this)
		dialog.refreshViewModel(model)
		dialog.show(parentFragmentManager, null)
	}

	/**
	 * Replaces just one filter, using idHeader as the index into filterValues, and then reloads
	 * the available missions. A null value changes nothing.
	 */
	override fun onFilterSearch(idHeader: Int, value: String?) {
		value?.let {
			var modifiedFilterValues = filterValues.toMutableList()
			modifiedFilterValues[idHeader] = value
			filterValues = modifiedFilterValues

			// The search bar is tinted with successColor whenever any filter differs from its
			// default, as a sign that filtering is active.
			if (filterValues != listOf(ORDER_BY_DEFAULT_VALUE, RANGE_FILTER_DEFAULT_VALUE)) {
				refreshSearchBar(R.color.successColor)
			} else {
				refreshSearchBar()
			}

			resetAdapter(onlyAssigned = false, onlyAvailables = true)
		}
	}

	/**
	 * Takes the whole filter list from the dialog, for example after a reset to defaults, and
	 * reloads the available section.
	 */
	override fun onFilterSearch(filterValues: List<String>) {
		this.filterValues = filterValues

		if (filterValues != listOf(ORDER_BY_DEFAULT_VALUE, RANGE_FILTER_DEFAULT_VALUE)) {
			refreshSearchBar(R.color.successColor)
		} else {
			refreshSearchBar()
		}

		resetAdapter(onlyAssigned = false, onlyAvailables = true)
	}

	override fun onFilterSearch(idHeader: Int, value: List<String>) {
	}

	/**
	 * When both sections had failed, a full reload starts at once with the retry message.
	 * Otherwise, coming back online only offers a reload through the snackbar, and only if the
	 * connection had actually been lost before.
	 */
	override fun networkAvailable() {
		val lastValue = hasInternet.not()
		hasInternet = true
		refreshInternetLabel()
		if (assignedError != null && availableError != null) {
			resetAdapter(onlyAssigned = false, onlyAvailables = false, showLoading = true, messageLoading = getString(R.string.title_retry_loading_missions))
		} else {
			if (lastValue) {
				snack("${getString(R.string.text_internet_is_back)} ${getString(R.string.title_snack_available_mission_list)}")
			}
		}
	}

	override fun networkUnavailable() {
		hasInternet = false
		refreshInternetLabel()
	}

	private fun configureInternetLabel() {
		val text = context?.getString(R.string.login_no_internet)
		val style = LabelStyle(iconColor = R.color.white, titleColor = R.color.white, titleSize = 14f, backgroundColor = R.color.grayDarken)
		val model = LabelViewModel(icon = R.drawable.ic_phonelink_erase, title = text, style = style, action = ::openWiFiSettings)
		binding.noInternetLabel.refreshViewModel(model)
	}

	private fun refreshInternetLabel() {
		binding.noInternetLabel.isVisible = hasInternet.not()
	}

	/*========================================
  ==========================================
  =============GPS VIEW STATUS =============
  ==========================================
  ========================================*/
	/** Gps view configuration **/
	private fun configureStatusGpsView() {
		val model = StatusGpsViewModel(false)
		binding.statusGps.refreshViewModel(model)
	}

	/** Settings **/
	internal fun openWiFiSettings() {
		startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
	}

	/**
	 * Opens details only while the nav controller is on mainScreen. Clicks that arrive from any
	 * other destination are ignored, so no second navigation happens.
	 */
	override fun onClickMission(missionId: String, category: Int) {
		val currentDestination = findNavController().currentDestination
		if(currentDestination?.id == R.id.mainScreen){
			this.getMissionDetail(missionId, category) { mission -> goToMissionDetail(mission) }
		}
	}

	internal fun goToMissionDetail(mission: Mission) {
		val args = Bundle()
		args.putSerializable("mission", mission)
		findNavController().navigate(R.id.mission_detail, args)
	}

	/**
	 * Detail requests need the view permission matching the category. Any category other than
	 * available or assigned is always refused with a toast. On success the caller's lambda
	 * receives the mission through missionDetailCallback.
	 */
	private fun getMissionDetail(missionId: String, category: Int, success: (Mission) -> Unit) {
		val allowMissionDetailRequest = when (category) {
			MISSION_TYPE_AVAILABLE -> getPermissionToSeeAvailableMissionDetail()
			MISSION_TYPE_ASSIGNED -> getPermissionToSeeAssignedMissionDetail()
			else -> false
		}

		if (allowMissionDetailRequest) {
			this.showLoading(getString(R.string.title_obtain_mission_data))
			ApiRequest.getMissionDetail(missionId, missionDetailCallback(this@MissionListFragment, category, success))
		} else {
			Toast.makeText(context, getString(R.string.title_available_not_authorization_detail), Toast.LENGTH_LONG).show()
		}
	}

	/**
	 * A test user with a test mission in progress continues it in the background through
	 * missionTestAsync. Everyone else is sent to the test welcome screen with a bundle for a test
	 * that has not been started.
	 */
	override fun onClickMissionTest() {
		this.job = GlobalScope.launch(Dispatchers.Main) {
			val list = withContext(Dispatchers.IO) { missionDao.getMissionTestInProgress() }
			if (isUserTest && list.isNotEmpty()) {
				val userTestMission = list[0]
				doAsync { missionTestAsync(this@MissionListFragment, userTestMission) }
			} else {
				val bundle = bundleOf(
						Pair("MISSION_ID", null),
						Pair("DUETDATE", null),
						Pair("CATEGORY", "TEST"),
						Pair("STATUS", "NOT_STARTED"))

				findNavController().navigate(R.id.welcomeMissionTest, bundle)
			}
		}
	}

	/** Hide and show sections when user tap in it **/
	override fun onSectionClick(section: Int) {
		when (section) {
			MISSION_TYPE_ASSIGNED -> {
				showAssignedMissionList = !showAssignedMissionList
				var itemsToDelete = arrayListOf<Mission>()

				assignedInfoMission?.let { notAvailableMissionAssign ->
					itemsToDelete.add(notAvailableMissionAssign)
				}?: run {
					itemsToDelete = assignedMissionList
				}

				if (showAssignedMissionList) {
					adapter.missionList.addAll(1, itemsToDelete.toSet())
				} else {
					adapter.missionList.removeAll(itemsToDelete.toSet())
				}
				adapter.notifyDataSetChanged()
			}
			MISSION_TYPE_AVAILABLE -> {
				showAvailableMissionList = !showAvailableMissionList
				var itemsToDelete = arrayListOf<Mission>()

				availableInfoMission?.let { notAvailableMission ->
					itemsToDelete.add(notAvailableMission)
				} ?: kotlin.run {
					itemsToDelete = availableMissionList
				}

				if (showAvailableMissionList) {
					adapter.missionList.addAll(itemsToDelete.toSet())
				} else {
					adapter.missionList.removeAll(itemsToDelete.toSet())
				}
				adapter.notifyDataSetChanged()
			}
		}
	}

	/**
	 * The loading dialog is shown before the confirmation. Cancel hides it, and confirm sends the
	 * refusal, whose result is handled in refuseMissionCallback. Users without reject permission
	 * only get a dialog that can be dismissed.
	 */
	override fun onRejectMission(missionId: String) {
		val permissionToSeeButton: Boolean = PreferencesProfileUser.getMobilePublicAssignedMissionReject()
		if (permissionToSeeButton) {
			showLoading(getString(R.string.message_rejecting_mission))

			dAlert = Dialogs.basicDialog(requireContext(),
					title = R.string.dialog_title_refuse_mission,
					description = R.string.dialog_description_refuse_mission,
					txtSuccess = R.string.dialog_btn_refuse_mission,
					txtCancel = R.string.cancel,
					dialogCallback = object : DialogCallback() {
						override fun onSuccess() {
							super.onSuccess()
							dAlert.dismiss()
							ApiRequest.refuseMission(missionId, refuseMissionCallback(this@MissionListFragment, missionId))
						}

						override fun onCancel() {
							super.onCancel()
							hideLoading()
							dAlert.dismiss()
						}
					})
			dAlert.show()
		} else {
			dAlert = Dialogs.basicDialog(requireContext(),
					title = R.string.dialog_title_not_permission,
					description = R.string.dialog_description_not_permission,
					dialogCallback = object : DialogCallback() {
						override fun onClick() {
							super.onClick()
							dAlert.dismiss()
						}
					})
			dAlert.show()
		}
	}

	/**
	 * Replaces any previous timer, so only one schedule runs at a time. The first prompt comes
	 * after 70 s and then every 70 s. It runs on the timer thread and is skipped when detached,
	 * offline or on the map view.
	 */
	private fun snackBarReloadListMissions() {
		snackTimer?.cancel()
		snackTimer = Timer()

		snackTimer?.schedule(object : TimerTask() {
			override fun run() {
				if (isAdded && hasInternet && isMapVisible.not()) {
					val text = getString(R.string.title_snack_available_mission_list)
					snack(text)
				}
			}
		}, 70_000L, 70_000L)
	}

	/**
	 * Shown only while the view exists and the fragment is attached and visible to the user. The
	 * colour comes from the profile's colour string when one is set, and otherwise from the
	 * primary colour resource. The action reloads everything.
	 */
	private fun snack(message: String) {
		if (context != null) {
			if (_mBinding?.coordinatorLayout != null && isAdded && isVisible && userVisibleHint) {

				val colorPrimaryColorParam: Any = PreferencesProfileUser.getColorPrimaryColor().run {
					if (isNullOrEmpty().not()) this else R.color.primaryColor
				}
				val intColorPrimary = if(colorPrimaryColorParam is String) Color.parseColor(colorPrimaryColorParam) else ContextCompat.getColor(requireContext(), colorPrimaryColorParam as Int)

				snackbar = Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_LONG)
						.setBackgroundTint(intColorPrimary)
						.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.white))
						.setAction(getString(R.string.title_snack_available_mission_yes)) { resetAdapter(onlyAssigned = false, onlyAvailables = false, showLoading = true) }
						.setDuration(5000)

				// The timer calls this from a background thread, so showing the snackbar is posted
				// to the UI thread.
				requireActivity().runOnUiThread { snackbar?.show() }
			}
		}
	}

	/**
	 * Built once per map. Clusters start at two items, and the cluster manager gets camera-idle
	 * and marker-click events. onMapReady later sets a different marker-click listener.
	 */
	private fun setUpClusterer() {
		if(clusterManager == null){
			clusterManager = ClusterManager(requireContext(), googleMap)

			clusterRenderer = ClusterRenderer(requireContext(), googleMap, clusterManager!!)

			// Two or more nearby items merge into one cluster marker.
			clusterRenderer!!.minClusterSize = 2

			clusterManager!!.renderer = clusterRenderer

			clusterManager!!.setAnimation(true)

			googleMap?.setOnCameraIdleListener(clusterManager)
			googleMap?.setOnMarkerClickListener(clusterManager)
		}
	}

	private fun createMapFragment() {
		(childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)
	}

	/**
	 * isMapReady is set only once the map has loaded, and only then is the camera zoomed to the
	 * search radius. The markers, range circle and user marker are drawn right away.
	 */
	override fun onMapReady(googleMap: GoogleMap) {
		this.googleMap = googleMap

		googleMap.setOnMapLoadedCallback {
			isMapReady = true
			zoomMapFromTo(userCoordinates(), getRangeFilterValue().toDouble())
		}

		setUpClusterer()
		createLocationsMarker()
		addCircle()
		createMarkerUser(userCoordinates())

		// Overrides the cluster manager's click listener, so marker taps come to onMarkerClick.
		this.googleMap?.setOnMarkerClickListener(this@MissionListFragment)
		// Closing an info window clears the selection and hides the detail card.
		this.googleMap?.setOnInfoWindowCloseListener { clickMarker() }
		this.googleMap?.setInfoWindowAdapter(object : GoogleMap.InfoWindowAdapter {
			override fun getInfoContents(marker: Marker): View {
				val layoutInfoWindow = LinearLayout(context)
				layoutInfoWindow.orientation = LinearLayout.VERTICAL

				val title = TextView(context)
				title.setTextColor(Color.BLACK)
				title.gravity = Gravity.CENTER
				title.setTypeface(null, Typeface.BOLD)
				title.text = marker.title

				val snippet = TextView(context)
				snippet.setTextColor(Color.GRAY)
				snippet.text = marker.snippet

				layoutInfoWindow.addView(title)

				return layoutInfoWindow
			}

			// Returning null keeps the default window frame, with getInfoContents supplying what
			// goes inside.
			override fun getInfoWindow(p0: Marker): View? {
				return null
			}
		})

		configureDistanceSeekBar()
	}

	/**
	 * While dragging, only the label is updated. The filter changes and the available list reloads
	 * once the thumb is released. Positions 0 to 4 map to 5, 25, 50, 100 and 250 km in metres, and
	 * anything higher maps to 300 km.
	 */
	private fun configureDistanceSeekBar() {
		if(_mBinding != null){
			binding.distanceSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
				override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {

					val distanceValue = when (progress) {
						0 -> "5000" //5km
						1 -> "25000" //25km
						2 -> "50000" //50km
						3 -> "100000" //100km
						4 -> "250000" //250km
						else -> "300000" //300km
					}

					// Converts metres to kilometres for the label. Example: "50000" shows "50Kms".
					_mBinding?.selectedDistanceTextView?.text =
							"${distanceValue.toInt().div(1000)}Kms"
				}

				override fun onStartTrackingTouch(p0: SeekBar?) {

				}

				override fun onStopTrackingTouch(p0: SeekBar?) {
					val progress = p0!!.progress

					val distanceValue = when (progress) {
						0 -> "5000" //5km
						1 -> "25000" //25km
						2 -> "50000" //50km
						3 -> "100000" //100km
						4 -> "250000" //250km
						else -> "300000" //300km
					}

					val modifiedFilterValues = filterValues.toMutableList()
					modifiedFilterValues[RANGE_FILTER_POSITION] = distanceValue

					filterValues = modifiedFilterValues

					resetAdapter(onlyAssigned = false, onlyAvailables = true)
				}
			})
		}
	}

	/**
	 * The reverse of the seek bar mapping: the range string picks the thumb position. Example:
	 * "100000" gives position 3, and any value not in the list gives the last position, 5.
	 */
	private fun configureDistanceSeekbarProgress(){
		_mBinding?.selectedDistanceTextView?.text = "${filterValues[1].toInt().div(1000)}Kms"

		val distanceProgress = when (filterValues[1]) {
			"5000" -> 0
			"25000" -> 1
			"50000" -> 2
			"100000" -> 3
			"250000" -> 4
			else -> 5
		}

		_mBinding?.distanceSeekBar?.progress = distanceProgress
	}

	/**
	 * Rebuilds the markers: clears the cluster items, redraws the radius circle, spreads apart
	 * missions at the same point and adds only items with exactly two coordinates. It stops as
	 * soon as the fragment detaches. Afterwards the user marker is redrawn and the camera zooms to
	 * the current range.
	 */
	private fun createLocationsMarker() {
		if (isAdded && context != null) {
			clusterManager?.clearItems()
			addCircle()

			fixRepeatedCoordinates(mapMissionList).forEach { map ->
				if (isAdded) {
					map.geojson?.let {
						if (it.size == 2) {
							try {
								val financialValue = getMoneyValue(map)

								// The item's name becomes the mission name, followed by its total
								// reward on a second line when getMoneyValue returns one.
								val snippet = if(financialValue != null) "${map.name.orEmpty()}\n$financialValue" else map.name.orEmpty()

								val missionOnMap = MissionOnMap(
										_id = map._id,
										name = snippet,
										address = map.address,
										isAssigned = map.isAssigned,
										type = map.type,
										geojson = it,
										financial = map.financial
								)

								clusterManager?.addItem(missionOnMap)
							} catch (e: IOException) {

							}
						}
					}
				} else {
					return
				}
			}

			if (isAdded) {
				val center = userCoordinates()
				createMarkerUser(userCoordinates())
				zoomMapFromTo(center, getRangeFilterValue().toDouble())
			} else {
				return
			}
		}
	}

	/** Moves missions sharing the same point slightly so every marker stays visible **/
	private fun fixRepeatedCoordinates(coordinates: ArrayList<MissionOnMap>): ArrayList<MissionOnMap> {
		if (coordinates.isEmpty()) return arrayListOf()

		val intRange = 0..1

		coordinates.forEachIndexed { index, map ->
			var geojson = map.geojson
			// Other items are taken from the list as it is updated, so points already moved count
			// in later comparisons.
			val others = coordinates.filterIndexed { i, _ -> i != index }
			var repeated = others.firstOrNull { it.geojson == geojson }

			while (geojson != null && repeated != null) {
				val random = intRange.random()
				val longitude = if (random == 0) 0.000025 else -0.000025
				val latitude = if (intRange.random() == 0) 0.000025 else -0.000025

				map.geojson = arrayListOf(geojson[0] + longitude, geojson[1] + latitude)

				geojson = map.geojson
				repeated = others.firstOrNull { it.geojson == geojson }
			}
		}

		return coordinates
	}

	/**
	 * Builds a square around the centre from two points, each the given distance away along the
	 * diagonals (135° and -45°). Example: with 5000 m each corner is 5 km away diagonally, so each
	 * side is about 7.1 km. The camera animates to that box over two seconds.
	 */
	private fun zoomMapFromTo(center: LatLng?, distance: Double, rightBottomHeading: Double = 135.0, leftTopHeading: Double = -45.0) {
		if (center != null && isMapReady) {
			val rightBottomPoint = SphericalUtil.computeOffset(center, distance, rightBottomHeading)
			val leftTopPoint = SphericalUtil.computeOffset(center, distance, leftTopHeading)

			val bounds = LatLngBounds(LatLng(rightBottomPoint.latitude, leftTopPoint.longitude), LatLng(leftTopPoint.latitude, rightBottomPoint.longitude))

			val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 0)

			googleMap?.animateCamera(cameraUpdate, 2000, null)
		}
	}

	/**
	 * Always removes the previous circle first, so only one circle is ever drawn. With no valid
	 * fix no circle is drawn, and the radius is the range filter in metres.
	 */
	private fun addCircle() {
		mapRangeCircle?.remove()
		val currentPosition = userCoordinates()
		if (currentPosition != null) {
			val circleOptions = CircleOptions()
			circleOptions.center(currentPosition)
			circleOptions.radius(getRangeFilterValue().toDouble())
			circleOptions.strokeColor(Color.argb(20, 200, 0, 0))
			circleOptions.fillColor(Color.argb(20, 200, 0, 0))
			mapRangeCircle = googleMap?.addCircle(circleOptions)
		}
	}

	/**
	 * Replaces the previous user marker. A zIndex of -1 draws it below the mission markers.
	 */
	private fun createMarkerUser(userCoordinates: LatLng?) {
		if (userCoordinates != null) {
			val markerUserOptions = MarkerOptions().position(userCoordinates)
					.title(getString(R.string.title_ubication_user))

			userLocationMarker?.remove()
			userLocationMarker = googleMap?.addMarker(markerUserOptions)
			userLocationMarker?.zIndex = -1f
		}
	}

	/**
	 * Returning false keeps the map's default tap behaviour, so the info window still opens.
	 */
	override fun onMarkerClick(marker: Marker): Boolean {
		clickMarker(marker)
		return false
	}

	/**
	 * A null marker, or a marker whose snippet matches no map mission id, clears the selection.
	 * Tapping the selected mission again deselects it, and any other mission loads its detail into
	 * the card. The card is hidden first in every case.
	 */
	private fun clickMarker(marker: Marker? = null) {
		if(_mBinding == null) return

		var selectedMap: MissionOnMap? = null
		if(marker == null){
			selectedMissionOnMap = null
		}else{
			val selectedMarkerId = marker.snippet.orEmpty()
			selectedMap = getMapMissionById(selectedMarkerId)
		}

		binding.missionOnMapDetail.isInvisible = true

		if(selectedMap != null){
			if(selectedMap._id == selectedMissionOnMap?._id){
				selectedMissionOnMap = null
			}else{
				val category = if(selectedMap.isAssigned) MISSION_TYPE_ASSIGNED else MISSION_TYPE_AVAILABLE
				getMissionDetail(selectedMap._id, category) { mission -> refreshDetail(mission) }
			}
		}else{
			selectedMissionOnMap = null
		}
	}

	internal fun getMapMissionById(missionId: String) = mapMissionList.firstOrNull { it._id == missionId }

	/**
	 * Returns null unless the fix is valid and has both coordinates. The circle, the user marker
	 * and the zoom are then skipped.
	 */
	private fun userCoordinates(): LatLng? {
		gpsResult?.let {
			if (it.isValid && it.currentLocation?.latitude != null && it.currentLocation?.longitude != null) {
				return LatLng(it.currentLocation?.latitude!!, it.currentLocation?.longitude!!)
			}
		}

		return null
	}

	/**
	 * Renders a marker layout to a bitmap: inflate it, fill it in, measure it without limits, lay
	 * it out at its measured size and draw it onto an ARGB canvas. Cluster markers use a 60sp
	 * circle with the count text, and single markers use the type icon and label. Any failure, or
	 * being detached, returns null, and callers then keep the default icon.
	 */
	private fun getMarkerBitmapFromView(@DrawableRes resId: Int = R.drawable.ic_mission_type_mistery_shopper, text: String?, @ColorRes colorResource: Int = R.color.primaryColor, isCluster: Boolean = false): Bitmap? {
		return if (isAdded && context != null) {
			try {
				val customMarkerView = layoutInflater.inflate(R.layout.mission_list_map_marker, null)
				val missionImageView = customMarkerView.findViewById<ImageView>(R.id.typeMissionImageView)
				val missionTextView = customMarkerView.findViewById<TextView>(R.id.typeMissionTextView)

				if (isCluster) {
					val missionClusterTextView = customMarkerView.findViewById<TextView>(R.id.countClusterTextView)
					missionClusterTextView.text = text

					missionTextView.isGone = true
					missionClusterTextView.isVisible = true

					val layoutParams = missionImageView.layoutParams
					layoutParams?.width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60f, resources.displayMetrics).toInt()
					layoutParams?.height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 60f, resources.displayMetrics).toInt()
					missionImageView.layoutParams = layoutParams

					missionImageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.bg_circle))
				} else {
					missionImageView.setImageResource(resId)
					missionTextView.text = text
				}

				// Tints the icon or circle with the given colour resource, which for missions is
				// green when assigned and primary otherwise.
				missionImageView.setColorFilter(ContextCompat.getColor(requireContext(), colorResource), PorterDuff.Mode.SRC_ATOP)
				customMarkerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
				customMarkerView.layout(0, 0, customMarkerView.measuredWidth, customMarkerView.measuredHeight)
				customMarkerView.buildDrawingCache()

				val returnedBitmap = Bitmap.createBitmap(customMarkerView.measuredWidth, customMarkerView.measuredHeight, Bitmap.Config.ARGB_8888)
				val canvas = Canvas(returnedBitmap)
				canvas.drawColor(Color.WHITE, PorterDuff.Mode.SRC_IN)
				val drawable = customMarkerView.background
				drawable?.draw(canvas)
				customMarkerView.draw(canvas)

				return returnedBitmap
			} catch (e: Exception) {
				e.printStackTrace()
				null
			}
		} else {
			null
		}
	}

	/**
	 * Stores the selection before the card is filled on the UI thread by refreshDetailRunnable.
	 * Does nothing once the view or the fragment is gone.
	 */
	internal fun refreshDetail(mission: Mission) {
		if (isAdded) {
			_mBinding?.let {
				selectedMissionOnMap = mission
				requireActivity().runOnUiThread(refreshDetailRunnable(it, mission, this@MissionListFragment))
			}
		}
	}

	/**
	 * Opens directions only for the mission currently selected on the map, and only if it has two
	 * coordinates. These are stored as longitude then latitude, so they are swapped into
	 * latitude,longitude for the destination.
	 */
	internal fun navigateTo(missionId: String) {
		val locationCoordinates = selectedMissionOnMap?.getLocationCoordinates()
		if (selectedMissionOnMap?._id == missionId && locationCoordinates != null && locationCoordinates.size == 2) {
			val gmmIntentUri = Uri.parse("https://www.google.com/maps/dir/?api=1&destination=${locationCoordinates[1]},${locationCoordinates[0]}")
			val mapIntent = Intent(
					Intent.ACTION_VIEW,
					gmmIntentUri
			)
			mapIntent.setPackage("com.google.android.apps.maps")
			startActivity(mapIntent)
		}
	}

	/**
	 * Reuses the detail already fetched for the selected mission. Otherwise it looks the id up
	 * among the map missions and goes through the normal click path, with its permission check and
	 * detail request.
	 */
	internal fun goToDetail(missionId: String) {
		selectedMissionOnMap?.let{ selected ->
			if(selected._id == missionId){
				goToMissionDetail(selected)
				return
			}
		}

		getMapMissionById(missionId)?.let{ mapMission ->
			onClickMission(mapMission._id, if (mapMission.isAssigned) MISSION_TYPE_ASSIGNED else MISSION_TYPE_AVAILABLE)
		}
	}

	/**
	 * Draws custom bitmaps for single missions and clusters. Both rendering hooks skip work once
	 * the fragment is detached and only log errors, so a bad item never breaks clustering.
	 */
	inner class ClusterRenderer(context: Context, map: GoogleMap?, clusterManager: ClusterManager<MissionOnMap>?) : DefaultClusterRenderer<MissionOnMap>(context, map, clusterManager) {
		/**
		 * A single item gets an icon for its mission type, a colour by assignment and a label with
		 * its name and reward. Its address becomes the marker title.
		 */
		override fun onBeforeClusterItemRendered(item: MissionOnMap?, markerOptions: MarkerOptions) {
			super.onBeforeClusterItemRendered(item, markerOptions)

			if(isAdded && item != null){
				try {
					val financialValue = getMoneyValue(item)
					val snippet = if(financialValue != null) "${item.name.orEmpty()}\n$financialValue" else item.name.orEmpty()

					val missionTypeData = MissionTypeData.build(item.type)
					val customMarker = getMarkerBitmapFromView(resId = missionTypeData.iconResource, text = snippet, colorResource = getMissionColor(isAssigned = item.isAssigned))

					if(customMarker != null){
						markerOptions.icon(BitmapDescriptorFactory.fromBitmap(customMarker))
					}

					markerOptions.title(item.address)

				} catch (e: Exception) {
					e.printStackTrace()
				}
			}
		}

		/**
		 * Shortens a number using a suffix for each power of a thousand. Example: 12345 has log10
		 * floor 4, so base is 1 and 12.345 is formatted as "12" plus "k". Below 1000 it uses
		 * grouping, so 999 gives "999".
		 */
		private fun abbreviateNumber(number: Number): String {
			val suffixes = charArrayOf(' ', 'k', 'M', 'B', 'T', 'P', 'E')
			val numValue = number.toLong()
			val value = floor(log10(numValue.toDouble())).toInt()
			val base = value / 3
			return if (value >= 3 && base < suffixes.size) DecimalFormat("#0").format(numValue / 10.0.pow((base * 3).toDouble())) + suffixes[base] else DecimalFormat("#,##0").format(numValue)
		}

		/**
		 * The cluster label is the sum of base, additional and refund amounts over all items,
		 * shortened, with the first item's currency in upper case or a fixed default. The marker
		 * is placed at the average of the item coordinates, with missing coordinates counted as
		 * 0.0.
		 */
		override fun onBeforeClusterRendered(cluster: Cluster<MissionOnMap>?, markerOptions: MarkerOptions?) {
			super.onBeforeClusterRendered(cluster, markerOptions)
			if(isAdded && cluster != null) {
				try {
					val items = cluster.items
					val currency: String = items.first().financial?.currency?.uppercase(Locale.getDefault()) ?: "ARS"
					val totalAmount = items.map { it.financial?.value ?: 0f }.sum()
					val totalAdditionalAmount = items.map { it.financial?.additional?.value ?: 0f }.sum()
					val totalRefundAmount = items.map { it.financial?.refund?.value ?: 0f }.sum()
					val mapValues = abbreviateNumber(totalAmount + totalAdditionalAmount + totalRefundAmount)
					val snippetText = "+${mapValues}\n$currency"
					val customMarker = getMarkerBitmapFromView(text = snippetText, isCluster = true)

					markerOptions?.title(snippetText)

					if (customMarker != null) {
						markerOptions?.icon(BitmapDescriptorFactory.fromBitmap(customMarker))
					}

					val averageLatitude = items.map { it.geojson?.get(1) ?: 0.0 }.average()
					val averageLongitude = items.map { it.geojson?.get(0) ?: 0.0 }.average()

					markerOptions?.position(LatLng(averageLatitude, averageLongitude))

				} catch (e: NullPointerException) {
					e.printStackTrace()
				} catch (e: java.lang.Exception) {
					e.printStackTrace()
				}
			}
		}
	}

	/**
	 * Adds the base, additional and refund amounts, treating missing ones as 0. Returns the
	 * formatted total followed by the currency, or null when the total is not positive or there is
	 * no currency. Example: 100 + 20 + 0 with a currency gives the formatted 120 plus that code.
	 */
	private fun getMoneyValue( mission: MissionOnMap): String? {
		val value = mission.financial?.value ?: 0f
		val additionalValue = mission.financial?.additional?.value ?: 0f
		val refundValue = mission.financial?.refund?.value ?: 0f
		val total = value.plus(additionalValue).plus(refundValue)

		return if (total > 0 && mission.financial?.currency != null) {
			currencyToString(total) + mission.financial!!.currency!!
		} else {
			null
		}
	}

	private fun getMissionColor(isAssigned: Boolean) = if(isAssigned) R.color.successColor else R.color.primaryColor

	/**
	 * Category constants are the Mission.category values used for the adapter rows built here. The
	 * position constants index filterValues.
	 */
	companion object {
		const val TAG = "MissionListFragment"
		const val PAGE_ASSIGNED_MISSIONS = 50

		private const val PAGE_DEFAULT_VALUE = 1
		private const val TAB_AVAILABLE = 0
		private const val ORDER_BY_POSITION = 0
		private const val RANGE_FILTER_POSITION = 1
		private const val ORDER_BY_DISTANCE = "DISTANCE"
		private const val BUNDLE_MAX_SIZE = 307200L

		// adapter item categories
		private const val MISSION_TYPE_SCROLL = 0
		internal const val TYPE_BANNER_INFO = 1
		private const val MISSION_TYPE_GPS = 3
		private const val MISSION_TYPE_ALL_ERROR = 4
		private const val MISSION_TYPE_EMPTY = 5
		private const val MISSION_TYPE_AVAILABLE = 6
		private const val MISSION_TYPE_AVAILABLES = 7
		private const val MISSION_TYPE_ASSIGNED = 9
		private const val MISSION_TYPE_ASSIGNED_TITLE = 10
		private const val MISSION_TYPE_ERROR = 11
		private const val MISSION_TYPE_ERROR_AVAILABLES = 12

		private val ORDER_BY_DEFAULT_VALUE: String
			get() = Constants.ORDER_BY_LIST.first
		/**
		 * The default range is the first range option times 1000, which keeps the range in metres
		 * like the other range values.
		 */
		private val RANGE_FILTER_DEFAULT_VALUE: String
			get() = (Constants.RANGE_FILTER_LIST.first * 1000).toString()

		fun newInstance(listener: MissionTabListener? = null) = MissionListFragment(listener)
	}
}
