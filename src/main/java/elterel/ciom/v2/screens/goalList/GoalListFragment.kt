/*
 * Shows one mission's goals as an indented, searchable list and drives the steps for finishing it.
 * The mission id comes from the fragment arguments. onStart observes three GoalsViewModel sources:
 * the mission, its wizard items and its completed-goal count. These feed the toolbar, countdown,
 * GPS status view, bottom label and goal counter. Wizard items become (depth, item) pairs kept in
 * wizardItemList, are filtered against searchText and are handed to GoalsAdapter, so a data change
 * and a search both end in refreshAllItems. The binding exists only between onCreateView and
 * onDestroyView, so background work reaches it through _mBinding with null checks.
 */
package elterel.ciom.v2.screens.goalList

import android.os.Bundle
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Interpolator
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import elterel.ciom.R
import elterel.ciom.WizardItemsTools
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentGoalListBinding
import elterel.ciom.entities.CorporateUser
import elterel.ciom.entities.Goal
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemType
import elterel.ciom.models.Geojsons
import elterel.ciom.navigation.MissionAwareScreen
import elterel.ciom.navigation.goals.GoalItemListItemView
import elterel.ciom.navigation.goals.GoalsAdapter
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.PermissionProfileUser
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.allGoalsStarted
import elterel.ciom.utils.checkGoals
import elterel.ciom.utils.checkViewMediaRelated
import elterel.ciom.utils.controllerNavigationSafe
import elterel.ciom.utils.isOnline
import elterel.ciom.utils.stripAccents
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewModel
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsViewModel
import elterel.ciom.v2.viewComponents.utils.labelView.LabelStyle
import elterel.ciom.v2.viewComponents.utils.labelView.LabelViewModel
import elterel.ciom.views.MenuItem
import elterel.ciom.views.MenuView
import com.selvebex.myapplication.interfaces.ApiCallback
import java.util.Date
import java.util.Locale
import me.xdrop.fuzzywuzzy.FuzzySearch
import org.jetbrains.anko.bundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColorResource

/**
 * Reports the mission id it was opened with to MissionAwareScreen callers. The host activity must
 * implement Listener for the menu's leave actions to work.
 */
class GoalListFragment : Fragment(), MissionAwareScreen {

    /**
     * Callbacks to the host activity when the user leaves the mission from the menu. The test
     * variant is used when postulant mode is "true".
     */
    interface Listener {
        fun onCancelMissionFromGoalsList(missionId: String)

        fun onCancelMissionTestFromGoalsList(missionId: String)
    }

    /**
     * The cast runs on first use, so an activity that does not implement Listener fails with a
     * ClassCastException only when a leave item is tapped.
     */
    private val listener by lazy {
        activity as Listener
    }

    /**
     * Set to the latest instance in onViewCreated and not reset anywhere in this class, so it can
     * still refer to a fragment whose view is gone.
     */
    object GetInstanceGoalList {
        var goalsList: GoalListFragment? = null
    }

    /**
     * A missing argument gives an empty id, which is passed unchanged to every ViewModel query and
     * API call.
     */
    private val missionId by lazy { arguments?.getString("MISSION_ID") ?: "" }
    override fun getCurrentMissionId(): String = missionId

    /**
     * Compared with the literal "VALIDATION_MULTIMEDIA_REQUIRED" in executeBackStack. Any other
     * value, including the empty default, falls through to the later back-navigation branches.
     */
    private val originValidationMultimedia by lazy { arguments?.getString("VALIDATION_MULTIMEDIA_REQUIRED") ?: "" }
    /**
     * Matched against "IN_PROGRESS_MISSION_LIST" to decide whether back just pops one destination.
     */
    private val originInProgress by lazy { arguments?.getString("IN_PROGRESS_MISSION_LIST") ?: "" }
    /**
     * First read in onViewCreated, while the fragment is attached and context is non-null.
     */
    private val adapter by lazy { GoalsAdapter(context!!) }

    /**
     * Cancelled on pause and on view destruction, and replaced each time initRemainingCounter
     * runs.
     */
    private var remainingCountdown: CountDownTimer? = null
    private var observersAdded = false
    /**
     * This and totalGoals come from two separate LiveData sources. Each update redraws the counter
     * with the last known value of the other, so the text is complete once both sources have
     * emitted.
     */
    private var completedGoals = 0
    private var totalGoals = 0
    /**
     * Set by checkPhotoPanoramic when multimedia evidence is active and already holds data. When
     * true, initMenu adds the third menu entry.
     */
    private var needEditmultimediaMission = false
    /**
     * Set to null in onDestroyView. Timer ticks, background blocks and posted runnables check this
     * field rather than reading binding.
     */
    internal var _mBinding: FragmentGoalListBinding? = null
    /**
     * Throws if read outside the view lifecycle.
     */
    private val binding get() = _mBinding!!
    internal var dAlert: AlertDialog? = null
    /**
     * The complete tree in source order. filterGoals always starts from this list, never from what
     * the adapter currently shows.
     */
    private var wizardItemList: ArrayList<Pair<Int, WizardItem>>? = null
    private var searchText = ""
    /**
     * Assigned by the mission observer and by checkPhotoPanoramic's database read.
     * onClickBottomLabel reads it, so a tap before either has run throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var currentMission: Mission


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _mBinding = FragmentGoalListBinding.inflate(inflater, container, false)

        // Tied to viewLifecycleOwner, so the callback is removed together with the view. It is
        // enabled from the start and replaces the default back behaviour with executeBackStack.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    executeBackStack()
                }
            }
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        GetInstanceGoalList.goalsList = this

        // needEditmultimediaMission is still false here, so the two-entry menu is built.
        // checkPhotoPanoramic in onResume rebuilds the menu once the flag is known.
        initMenu()
        configureSearchBar()
        // Goals and groups both open the wizard screen with the mission id and the clicked id as
        // ITEM_ID. A null goal passes a null ITEM_ID.
        adapter.listener = object : GoalsAdapter.Listener {

            override fun onClickGoal(goal: Goal?, goalView : GoalItemListItemView, position: Int) {
                bundleOf("MISSION_ID" to missionId, "ITEM_ID" to goal?._id).let {
                    findNavController().navigate(R.id.wizardScreen, it)
                }
            }

            override fun onClickGroup(groupID: String) {
                bundleOf("MISSION_ID" to missionId, "ITEM_ID" to groupID).let {
                    findNavController().navigate(R.id.wizardScreen, it)
                }
            }
        }
        binding.goalsList.adapter = adapter
        binding.goalsList.layoutManager = LinearLayoutManager(context)
        binding.backButton.onClick { executeBackStack() }
        binding.menuButton.onClick { binding.menu.show() }
    }

    override fun onStart() {
        super.onStart()
        if (observersAdded) return
        observersAdded = true

        // Gives the bottom label its start color before any data arrives. The observers below
        // replace its title and color.
        UtilsUiCorporate.setColorFragment(binding.toolbar, null)
        refreshBottomLabel(backgroundColor = getBottomLabelColor())

        // The ViewModel is scoped to this fragment, so the three observations below and
        // executeBackStack share one instance.
        ViewModelProviders.of(this).get(GoalsViewModel::class.java).run {
            getMission(missionId)?.observe(viewLifecycleOwner, Observer { mission ->
                mission?.let {
                    currentMission = it

                    // Configurar ubicación del registro a realizar
                    // ---
                    var location: Geojsons? = null
                    // A mission with no GPS config is treated as requiring GPS. The reference
                    // point is its first location. GeoJSON stores coordinates as [longitude,
                    // latitude], so index 1 is latitude and index 0 is longitude.
                    if (it.GPSRequired?.active ?: true) {
                        // Configurar la coordenada de inicio de la misión como ubicación, en caso de que exista
                        // ---
                        val lat = it.locations[0].geojson?.coordinates?.get(1)
                        val lng = it.locations[0].geojson?.coordinates?.get(0)
                        location = Geojsons(lat, lng)
                    }

                    // Configurar timer de cuenta regresiva para finalizar la misión
                    // ---
                    binding.toolbarTitle.text = it.name
                    // TEST-scope missions show a fixed label instead of a countdown. All other
                    // missions count down to dueDate, given in epoch milliseconds.
                    if (it.scope.name == "TEST") {
                        binding.titleRemaining.text = (getString(R.string.mission_next_state_test)).toUpperCase(Locale.getDefault())
                        binding.titleRemaining.textColorResource = R.color.complementLight
                    } else it.dueDate?.time!!.let { cancelDate -> initRemainingCounter(cancelDate) }


                    // Configurar el color del botón inferior si la misión no requiere GPS
                    // ---
                    if (!(it.GPSRequired?.active ?: true))
                        // With no company style, getBottomLabelColor(true) still resolves to
                        // buttonColor, the same as the default call.
                        refreshBottomLabel(backgroundColor = getBottomLabelColor(true))


                    // Obtiene la distancia permitida para multimedia
                    // ---
                    var radiusToCompare: Double? = null
                    // A null distance leaves the status view with no maximum distance to compare
                    // against.
                    if (it.GPSRequired != null && it.GPSRequired?.multimediaGoalDistance != null)
                        radiusToCompare = it.GPSRequired?.multimediaGoalDistance!!.toDouble()

                    refreshStatusGps(it.GPSRequired?.active ?: true, location, radiusToCompare)
                }
            })
        }

        // The tree is rebuilt on every emission. The total excludes GROUP items, so two groups
        // holding five goals give a total of 5.
        ViewModelProviders.of(this).get(GoalsViewModel::class.java).getWizardItems(missionId)?.observe(viewLifecycleOwner, Observer { items ->
            updateGoalsTree(items)
            updateTotalGoalsUI(items?.count { it.type != WizardItemType.GROUP } ?: 0)
        })

        // A count of zero shows the start text. Any other value, including null, shows the
        // continue text, and null is counted as 0 in the counter.
        ViewModelProviders.of(this).get(GoalsViewModel::class.java).getCompletedGoalsCount(missionId).observe(viewLifecycleOwner, Observer {

            if (it == 0) refreshBottomLabel(context?.getString(R.string.mission_button_start), getBottomLabelColor())
            else refreshBottomLabel(context?.getString(R.string.mission_button_continue), getBottomLabelColor())

            updateCompletedGoalsUI(it ?: 0)
        })
    }

    override fun onResume() {
        super.onResume()
        // checkPhotoPanoramic moves its database work to a background thread with doAsync.
        context?.runOnUiThread { checkPhotoPanoramic() }
        if (::currentMission.isInitialized) updateUI(currentMission)
    }

    override fun onPause() {
        super.onPause()
        // A new timer is started from the mission observer or from onResume through initRemainingCounter.
        remainingCountdown?.cancel()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The timer is cancelled before the binding is dropped. Ticks also go through _mBinding,
        // so a late tick does nothing.
        remainingCountdown?.cancel()
        remainingCountdown = null
        observersAdded = false
        _mBinding?.statusGps?.onDestroy()
        _mBinding = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Builds a new StatusGpsViewModel from the mission's GPS settings each time the mission emits.
     */
    private fun refreshStatusGps(
        alwaysVisible: Boolean = true,
        location: Geojsons? = null,
        maxDistanceToLocation: Double? = null
    ) {
        if (binding.statusGps != null)
            binding.statusGps.refreshViewModel(
                StatusGpsViewModel(
                    alwaysVisible,
                    location,
                    maxDistanceToLocation
                )
            )
    }

    /**
     * A null background falls back to the success color and a null title color to white. A null
     * title is passed through as is.
     */
    private fun refreshBottomLabel(title: String? = null, backgroundColor: Any? = null, titleColor: Int? = null) {
        val labelViewModel = generateLabelViewModel(title, backgroundColor ?: R.color.success, titleColor ?: R.color.white)
        binding.bottomLabel.refreshViewModel(labelViewModel)
    }

    /**
     * Returns either a color string from preferences or a color resource id, hence the Any type.
     * If the first role's company has a style, its primary color is used, and an empty value falls
     * back to buttonColor. Without a style the result is buttonColor whatever checkContinue is.
     */
    private fun getBottomLabelColor(checkContinue: Boolean? = false): Any {

        val getContinue = checkContinue ?: false
        var dataColor: Any? = null
        val getRoles  = PreferencesProfileUser.getsRolByCompany()
        if( getRoles != null && getRoles.isNotEmpty() && getRoles[0].company.style != null ) {
            dataColor = PreferencesProfileUser.getColorPrimaryColor()

            if( dataColor.isNullOrEmpty() ) dataColor = null
        } else if( getContinue ) dataColor = R.color.buttonColor

        return dataColor ?: R.color.buttonColor
    }

    private fun configureSearchBar() {
        UtilsUiCorporate.setBackground(binding.searchBarLinearLayout)

        val searchBarViewModel = generateSearchBarViewModel()
        binding.searchBar.refreshViewModel(searchBarViewModel)
    }

    /**
     * Every refresh installs the same click handler, so the label always leads to
     * onClickBottomLabel.
     */
    private fun generateLabelViewModel(title: String?, backgroundColor: Any?, titleColor: Int?): LabelViewModel {

        return LabelViewModel(
            action = { onClickBottomLabel() },
            title = title,
            style = LabelStyle(
                titleColor = titleColor,
                titleSize = 18f,
                titleFont = R.font.roboto_medium,
                backgroundColor = backgroundColor,
                gravity = Gravity.CENTER
            )
        )
    }

    /**
     * Each submitted text is passed to onSearch, which treats null as empty.
     */
    private fun generateSearchBarViewModel(): SearchBarViewModel {

        return SearchBarViewModel(
            onSearch = { text -> onSearch(text) }
        )
    }

    /**
     * Runs in doAsync because allGoalsStarted and the network check run off the UI thread. If not
     * all goals are started, it opens the wizard with only the mission id. Otherwise, when offline
     * it shows a dialog on the UI thread. When online, postulant mode "false" calls finishMission
     * only if checkGoals returns false, and "true" calls completeMissionTest. Any other mode value
     * does nothing. Both success paths continue in updateRolesUser.
     */
    internal fun onClickBottomLabel() {

        doAsync {

            if (allGoalsStarted(missionId)) {
                if (isOnline(context)) {
                    if (Preferences.isPostulantMode() == "false") {
                        if (!checkGoals(currentMission)) ApiRequest.finishMission(missionId, true, object : ApiCallback() {
                            override fun onSuccess(data: String) {
                                super.onSuccess(data)
                                updateRolesUser()
                            }
                        })
                    } else if (Preferences.isPostulantMode() == "true") {
                        ApiRequest.completeMissionTest(missionId, object : ApiCallback() {
                            override fun onSuccess(code: Int) {
                                super.onSuccess(code)
                                updateRolesUser()
                            }
                        })
                    }
                } else requireActivity().runOnUiThread {
                    // Sin conexión: avisar al usuario
                    dAlert = AlertDialog.Builder(requireContext())
                        .setMessage(R.string.no_internet_connection)
                        .setPositiveButton(android.R.string.ok, null)
                        .show()
                }
            } else requireActivity().runOnUiThread {
                bundleOf("MISSION_ID" to missionId).let { findNavController().navigate(R.id.wizardScreen,  it) }
            }
        }
    }

    /**
     * Stores the query and refilters the current tree. A null query clears the filter.
     */
    internal fun onSearch(text: String? = null) {
        searchText = text ?: ""
        refreshAllItems()
    }

    /**
     * Reloads the mission from Room off the UI thread. If multimedia evidence is active and
     * missionData has no data or an empty url, it navigates to the multimedia screen and returns
     * early. If evidence is active with data present, the edit entry is enabled. Otherwise the
     * flag is cleared. Every path except the early return ends with initMenu.
     */
    private fun checkPhotoPanoramic(){
        doAsync {
            currentMission = CIOMDatabase.getInstance().missionDao().getSyncMission(missionId)!!

            if(currentMission.multimediaEvidence?.active != null && currentMission.multimediaEvidence?.active == true && (currentMission.missionData!!.data == null || currentMission.missionData!!.data!!.url == "" && currentMission.multimediaEvidence?.active == true)){
                if(isAdded && this@GoalListFragment.view != null) {
                    bundleOf("MISSION_ID" to missionId).let{
                        Navigation.findNavController(this@GoalListFragment.view!!).navigate(R.id.action_goalsScreen_to_multimediaMission, it)
                        initMenu()
                    }
                }
                return@doAsync
            } else if(currentMission.multimediaEvidence != null && currentMission.multimediaEvidence?.active != null && currentMission.multimediaEvidence?.active == true){
                // This branch is reached only with data present and a url other than "". A null
                // url keeps the flag at its previous value.
                if (currentMission.missionData!!.data!!.url != null) needEditmultimediaMission = true
            } else {
                needEditmultimediaMission = false
            }
            initMenu()
        }
    }

    /**
     * Decides where back leads once the mission emits while the view is still attached.
     * Multimedia-validation launches go home if checkViewMediaRelated is true, or otherwise unwind
     * two fragment entries and pop the nav controller. In-progress launches pop once. Anything
     * else goes home, and in postulant mode it first sets the navigate-to-in-progress preference.
     */
    private fun executeBackStack(){
        ViewModelProviders.of(this).get(GoalsViewModel::class.java).run {
            val missionData = getMission(missionId)
            missionData?.observe(viewLifecycleOwner, object : Observer<Mission?> { override fun onChanged(mission: Mission?) {

                if(mission != null && isAdded && this@GoalListFragment.view != null){
                    missionData?.removeObserver(this)
                    val relatedmedia = mission.relatedmedia
                    if (originValidationMultimedia == "VALIDATION_MULTIMEDIA_REQUIRED" && checkViewMediaRelated(relatedmedia)) {
                        controllerNavigationSafe(R.id.home, null, this@GoalListFragment.view, findNavController())
                    } else if (originValidationMultimedia == "VALIDATION_MULTIMEDIA_REQUIRED" && !checkViewMediaRelated(relatedmedia)) {
                        // Popping inclusively to the entry at count minus 2 removes the top two
                        // entries. With a count of 3, index 1 is the target, so entries 1 and 2
                        // go. At least two entries are needed, or getBackStackEntryAt throws.
                        fragmentManager?.apply{popBackStack(
                            getBackStackEntryAt(backStackEntryCount - 2).id,
                            FragmentManager.POP_BACK_STACK_INCLUSIVE
                        )}
                        findNavController().popBackStack()
                    } else if (originInProgress == "IN_PROGRESS_MISSION_LIST") {
                        findNavController().popBackStack()
                    } else {
                        if (Preferences.isPostulantMode() == "true"){ Preferences.setNavigateToInProgress("true") }
                        controllerNavigationSafe(R.id.home, null, this@GoalListFragment.view, findNavController())
                    }
                }
            }
            })
        }
    }

    /**
     * Called after a mission is finished or a test is completed. On success it sets the profile
     * flag, reprocesses permissions and goes home on the UI thread. On error it only updates
     * preferences, and only while attached, so the user stays on this screen.
     */
    internal fun updateRolesUser() {

        ApiRequest.getProfilePermission(object : ApiCallback() {

            override fun onSuccess(data: CorporateUser) {

                super.onSuccess(data)
                PreferencesProfileUser.setMobileProfileMe(true)
                PermissionProfileUser.processPermissionByUserTemp()

                requireActivity().runOnUiThread {
                    controllerNavigationSafe(R.id.home, null, this@GoalListFragment.view, findNavController())
                }
            }

            override fun onError() {

                super.onError()
                if (isAdded && activity != null) {
                    PreferencesProfileUser.setMobileProfileMe(true)
                    PermissionProfileUser.processPermissionByUserTemp()
                }
            }
        })
    }

    /**
     * Each depth comes from WizardItemsTools using the item's index in the full list, so depths
     * are fixed before any filtering. A null list yields an empty tree, which clears the adapter.
     */
    private fun updateGoalsTree(wizardItem: List<WizardItem>?) {
        val items = arrayListOf<Pair<Int, WizardItem>>()
        val tools = WizardItemsTools(wizardItem)
        wizardItem?.forEachIndexed { index, wizardItem ->
            items.add(Pair(tools.calculateItemDepth(index), wizardItem))
        }
        wizardItemList = items
        refreshAllItems()
    }

    private fun refreshAllItems() {
        adapter.filterList(filterGoals())
    }

    /**
     * Matching uses accent-stripped, lower-case text. An item passes when the query is empty, when
     * a non-group name contains the query, or when FuzzySearch's token-sort partial ratio is above
     * 65, which groups can also pass. For example, query "foto" matching a goal in group G adds G
     * then the goal, and a second match in G adds only that goal.
     */
    private fun filterGoals(): ArrayList<Pair<Int, WizardItem>> {
        val goals = arrayListOf<Pair<Int, WizardItem>>()
        wizardItemList?.also { items ->
            val search = stripAccents(searchText).toLowerCase(Locale.ROOT)
            for (item in items) {

                val goalText = stripAccents(item.second.name!!).toLowerCase(Locale.ROOT)
                // A null parent becomes the text "null" in this template.
                val parentItem = "${item.second?.parent}"
                val goalType = item.second?.type

                if ((goalText.contains(search) && goalType != WizardItemType.GROUP) || search == ""
                    || FuzzySearch.tokenSortPartialRatio(goalText, search) > 65) {

                    // Al buscar, se agrega el grupo padre antes del objetivo si aún no está en la lista
                    if (search != "" && !goals.any { parentItem == it.second._id}) {
                        // Scans the whole tree for the parent, so each missing parent costs one
                        // pass over all items.
                        for (element in items) {
                            if (parentItem == element.second._id) {
                                goals.add(element)
                            }
                        }
                    }
                    goals.add(item)
                }
            }
        }
        return goals
    }

    private fun updateTotalGoalsUI(goals: Int) {
        totalGoals = goals
        updateGoalsCounter()
    }

    private fun updateCompletedGoalsUI(goals: Int) {
        completedGoals = goals
        updateGoalsCounter()
    }

    /**
     * goals_counter is formatted with completed first and total second, for example 3 and 5.
     */
    private fun updateGoalsCounter() {
        binding.goalCounter.text = String.format(getString(R.string.goals_counter),
            completedGoals, totalGoals)
    }

    /**
     * Repeats the toolbar and countdown steps of the mission observer for a given mission.
     */
    private fun updateUI(mission: Mission) {

        binding.toolbarTitle.text = mission.name
        if (mission.scope.name == "TEST") {
            binding.titleRemaining.textColorResource = R.color.complementLight
            binding.titleRemaining.text = (getString(R.string.mission_next_state_test)).toUpperCase(Locale.getDefault())
        } else
            mission.dueDate?.time!!.let { initRemainingCounter(it) }
    }

    /**
     * Any running timer is cancelled first. A due time 90 minutes ahead gives 5,400,000 ms and
     * starts the timer. A past due time shows the expired label at once.
     */
    private fun initRemainingCounter(cancelDate: Long) {
        // Contador hasta fecha de expiración de la tarea
        remainingCountdown?.cancel()

        // Obtenemos los milisegundos de diferencia entre la fecha de vencimiento de la misión y la fecha actual
        val remaining = cancelDate - Date().time
        if (remaining > 0)
            startRemainingCounter(remaining)
        else
            remainingCounterZero()
    }

    /**
     * Ticks every second, so the HH:MM text changes once a minute. Hours do not wrap at 24, so 30
     * hours shows "30:00". For 5,400,000 ms, hours are 1 and minutes 90 % 60 = 30, giving "01:30".
     */
    private fun startRemainingCounter(remainingTime: Long) {
        //Convertir el tiempo restante en milisegundos a formato HH:MM
        remainingCountdown = object : CountDownTimer(remainingTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val hours = millisUntilFinished / 3600000
                val minutes = millisUntilFinished / 60000 % 60
                _mBinding?.timeRemaining?.text = String.format(Locale.getDefault(), "%02d:%02d", hours, minutes)
            }

            override fun onFinish() {
                remainingCounterZero()
            }
        }.start()
    }

    /**
     * Shows the expired text and stops any blink animation on the same view.
     */
    internal fun remainingCounterZero() {
        _mBinding?.let {
            it.timeRemaining.text = (getString(R.string.mission_next_state_expired_inprogress)).toUpperCase(Locale.getDefault())
            it.timeRemaining.animation?.cancel()
            it.timeRemaining.animation = null
        }
    }

    /**
     * Starts only if no animation is set or the current one has not started, so repeated calls do
     * not stack. The interpolator returns 0 for every input except exactly 1, so alpha jumps
     * instead of fading. With a 50 ms duration, a 300 ms start offset and endless reverse repeats,
     * the label flashes.
     */
    internal fun remainingCounterBlinkStart() {
        _mBinding?.let {
            if (it.timeRemaining.animation == null || !it.timeRemaining.animation.hasStarted()) {
                AlphaAnimation(0f, 1f).apply {
                    duration = 50
                    startOffset = 300
                    repeatMode = Animation.REVERSE
                    repeatCount = Animation.INFINITE
                    interpolator = Interpolator { input ->
                        when (input) {
                            1f -> 1f
                            else -> 0f
                        }
                    }
                }.let { animation -> it.timeRemaining.startAnimation(animation) }
            }
        }
    }

    /**
     * May be called from a background thread, so the work is posted to the UI thread, and isAdded
     * and _mBinding are checked again there because the view can be gone by then. The edit flag
     * gives three entries, otherwise there are two. The "false" and "true" postulant lists are
     * identical, and any other value leaves the previous items in place.
     */
    private fun initMenu() {
        if (isAdded) {
            _mBinding?.also { binding ->
                requireActivity().runOnUiThread(Runnable {
                    if (isAdded && _mBinding != null) {
                        if(needEditmultimediaMission) {
                            binding.menu.setMenuItems(arrayOf(
                                MenuItem(R.string.menu_leave_mission, null, R.color.danger, null),
                                MenuItem(R.string.menu_detail_mission, null, R.color.danger, null),
                                MenuItem(R.string.menu_edit_multimedia_mission, null, R.color.danger, null)
                            ))
                        }else{
                            if (Preferences.isPostulantMode() == "false") {
                                binding.menu.setMenuItems(arrayOf(
                                    MenuItem(R.string.menu_leave_mission, null, R.color.danger, null),
                                    MenuItem(R.string.menu_detail_mission, null, R.color.danger, null)
                                ))
                            } else if (Preferences.isPostulantMode() == "true") {
                                binding.menu.setMenuItems(arrayOf(
                                    MenuItem(R.string.menu_leave_mission, null, R.color.danger, null),
                                    MenuItem(R.string.menu_detail_mission, null, R.color.danger, null)
                                ))
                            }
                        }
                        binding.menu.listener = object : MenuView.Listener {
                            override fun onMenuOptionSelected(position: Int) {
                                // Position 0 leaves the mission, using the test variant in
                                // postulant mode. Position 2 opens the multimedia screen with the
                                // mission id.
                                when (position) {
                                    0 -> if (Preferences.isPostulantMode() == "true") leaveMissionTest() else leaveMission()
                                    2 -> bundleOf("MISSION_ID" to missionId).let {
                                        findNavController().navigate(R.id.action_goalsScreen_to_multimediaMission, it)
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    /**
     * The activity handles the actual cancellation.
     */
    internal fun leaveMission() {
        listener.onCancelMissionFromGoalsList(missionId)
    }

    /**
     * Test-mission counterpart, chosen from the menu when postulant mode is "true".
     */
    internal fun leaveMissionTest() {
        listener.onCancelMissionTestFromGoalsList(missionId)
    }
}
