/*
 * Drives a mission's wizard: a pager of group and goal pages loaded from the mission DAO, with
 * prev and next buttons, a goal counter, a toolbar and a GPS status view. Loading runs on a
 * background thread in onViewCreated, and only afterwards are the GPS controller and the pager
 * built, so any code that touches adapter or wizardItemList must cope with both still being null.
 * Going forward runs nextButton, then goToNextItem, save, updateUserInputToItemList (which copies
 * page input into the in-memory item), persistState (which writes it through missionDao and
 * reloads the list) and finally goNext, which either moves to the next editable page or finishes
 * the mission. The persistingState flag, the isDurationMinFromChangePosition gate and the latest
 * GpsResult are shared by these steps and decide which of them run.
 */
package elterel.ciom.navigation.wizard

import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.collection.ArraySet
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager

import cc.spds.filepicker.FilePickerFragment
import cc.spds.videotrimmer.VideoTrimmerFragment

import elterel.ciom.R
import elterel.ciom.WizardItemsTools
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.WizardScreenBinding
import elterel.ciom.entities.CorporateUser
import elterel.ciom.entities.Execution
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionScope
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.NextPage
import elterel.ciom.models.Geojsons
import elterel.ciom.navigation.MissionAwareScreen
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.GPSLocation
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.PermissionProfileUser
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.dp2Px
import elterel.ciom.utils.hideKeyboard
import elterel.ciom.utils.isConnectedToTheInternet
import elterel.ciom.utils.scheduleJob
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.viewComponents.PreferencesDaoProvider
import elterel.ciom.v2.viewComponents.statusGpsView.StatusGpsViewModel
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult

import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive

import java.util.Timer
import java.util.TimerTask

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.uiThread
import org.json.JSONObject

/**
 * Acts as the listener for its own pages, its toolbar and its GPS controller, so those components
 * call back here to navigate, save and receive GPS updates.
 */
class WizardScreen : CIOMFragment(), WizardFragment.Listener, GroupFragment.Listener, MissionAwareScreen, NextPage, GpsController.Listener, GoalToolbar.Listener {
    companion object {
        /**
         * Set in onViewCreated and cleared in both onDestroyView and onDestroy, so it is non-null
         * only while this screen has a view.
         */
        var INSTANCE: WizardScreen? = null
        private const val TAG = "WIZARD-SCREEN"
        /**
         * Duration in milliseconds of the height animation that opens or closes the field error
         * bar.
         */
        private const val ERROR_TOGGLE_TIME = 250L
        /**
         * Argument key for the item to open first. initViewPager removes it after reading it, so a
         * later rebuild starts at the next editable item instead.
         */
        const val ARG_ITEM_ID = "ITEM_ID"
        /**
         * Passed to WizardAdapter. It is false when there are no arguments.
         */
        const val ARG_READ_ONLY = "read_only"
        const val REGISTER_SHORT = "REGISTER_SHORT"
    }

    /**
     * Shared by callDialogToSaveGoal. It is created in onViewCreated and dismissed through
     * getDialog from the dialog callbacks.
     */
    private var dialog: Dialog? = null
    /**
     * Casts the hosting activity on first use. The activity must implement Listener, or
     * onLeaveMission and onLeaveMissionTest throw ClassCastException.
     */
    private val listener by lazy { activity as Listener }
    /**
     * It is an empty string when the arguments or the key are missing. Because lazy caches the
     * value, the later arguments?.clear() in the destroy callbacks does not change it once it has
     * been read.
     */
    private val missionId by lazy { arguments?.getString("MISSION_ID").orEmpty() }
    private val readOnly by lazy { arguments?.getBoolean(ARG_READ_ONLY) ?: false }

    override fun getCurrentMissionId(): String = missionId

    private val preferencesDao by lazy { PreferencesDaoProvider() }

    /**
     * Count of non-group items, set once after loading. updateCounter uses it as the total in the
     * counter text.
     */
    var goalsCount = 0

    private val missionDao by lazy { CIOMDatabase.getInstance().missionDao() }
    private var adapter: WizardAdapter? = null
    private var gpsController: GpsController? = null
    private var gpsResult: GpsResult? = null

    /**
     * 44dp converted to pixels. showFieldError and hideFieldError animate errorContainer between
     * this height and fieldErrorClosedHeight, which stays 0.
     */
    private val fieldErrorOpenedHeight by lazy { 44.dp2Px(resources) }
    private var fieldErrorClosedHeight = 0
    /**
     * Records whether the error bar is open, so repeated show or hide calls do not restart the
     * animation.
     */
    private var fieldErrorOpened = false
    private var currentMission: Mission? = null
    private var videoTrimmerVisible = false
    private var filePickerVisible = false
    /**
     * One-shot flag set by the save-dialog callbacks just before they resend the back press to the
     * activity. The next onBackPressed then returns false once, so the press goes through instead
     * of showing the dialog again.
     */
    private var dialogAnswered = false
    /**
     * Set when a back action shows the save-on-leave dialog. onStop then skips its own save,
     * because the dialog handles saving, and clears the flag.
     */
    private var goToOutGoal: Boolean = false

    /**
     * True while persistState's background write is running. Both save and persistState skip their
     * work while it is set, so a second request made during a write is dropped.
     */
    private var persistingState = false

    /**
     * Filled on the background thread in onViewCreated before the pager is built. Its only reader,
     * updateInstructionState, runs from page changes, so it is already initialised by then.
     */
    private lateinit var alreadyShownGoalTypes: ArraySet<WizardItemType>

    var fragmentStartTime = 0L

    /**
     * Flat, ordered list in which the code expects each group item to come before its goals and
     * nested groups, all linked by parent ids. persistState, checkGoals and onGroupChange replace
     * it wholesale from background threads.
     */
    var wizardItemList: List<WizardItem>? = null

    private var showGoalDone: Boolean = false

    private var _mBinding: WizardScreenBinding? = null
    /**
     * Throws if used before onCreateView or after onDestroyView. Code that may run after the view
     * is gone reads _mBinding instead.
     */
    private val binding get() = _mBinding!!

    /**
     * Gates page moves. When it is false, goToNextItem and goToPrevItem first start a 20 ms timer
     * that sets it to true and calls them again. goNext and goToPrevItem set it back to false
     * after each move, so every press goes through this delay once.
     */
    private var isDurationMinFromChangePosition = false
    /**
     * Holds the last alert that was shown. Its click callbacks dismiss it through this field,
     * which is why the dialog is stored here before show() is called.
     */
    var dAlert: AlertDialog? = null

    fun getDialog(): Dialog? {
        return dialog
    }

    fun setDialog(dialog: Dialog?) {
        this.dialog = dialog
    }

    /**
     * Registers this screen in both static holders, then loads the items, the mission and the set
     * of shown goal types on a background thread. The GPS controller and the pager depend on that
     * data, so they are built only in the uiThread block.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getInstanceWizardScreen.wizardScreen = this
        INSTANCE = this@WizardScreen
        setColorCorporate()
        dialog = Dialog(requireContext())
        doAsync {
            AnalyticsCIOM.trackScreenCustomKey("LAST_MISSION_WIZARD", missionId)
            val items = missionDao.getAllWizardItems(missionId)
            try {
                // If the mission lookup throws, currentMission stays null. initViewPager then
                // never creates the adapter, and the pager stays empty.
                missionDao.getSyncMission(missionId)?.let {
                    currentMission = it
                }
            } catch (e: NullPointerException) {
                Log.e("sscioli", "exception: ${e.message}")
            }
            alreadyShownGoalTypes = preferencesDao.getShownGoalTypes()
            uiThread {
                wizardItemList = items
                // Counts only goals. For example, items [G1, a, b, G2, c] give goalsCount 3.
                goalsCount = items.count { it.type != WizardItemType.GROUP }
                // The GPS controller is created before the pager so that pages built afterwards
                // can be given a GPS result and mode.
                initGpsController()
                initViewPager(items)
            }
        }

        // Tapping the no-permissions lock opens the system settings page for this app.
        binding.noPermissionsLock.onClick {
            openAppDetailsSettingsScreen()
        }

        binding.toolbar.setListener(this)
    }

    /**
     * Tells the visible page it is shown again. The adapter checks skip this until the pager has
     * been built.
     */
    override fun onResume() {
        super.onResume()
        adapter?.let {
            if (binding.goalPager.adapter != null) {
                (binding.goalPager.adapter as WizardAdapter).getFragment(binding.goalPager.currentItem)?.onShown()
            }
        }
    }

    /**
     * Mirrors onResume by telling the visible page it is hidden.
     */
    override fun onPause() {
        adapter?.let {
            if (binding.goalPager != null) {
                it.getFragment(binding.goalPager.currentItem)?.onHidden()
            }
        }
        super.onPause()
    }

    /**
     * When the screen stops on a goal page whose applies switch is on, it saves that page without
     * advancing (continueNextItem false, onlySave true). The type is looked up so that group pages
     * are excluded.
     */
    override fun onStop() {
        super.onStop()
        val wizardAdapter = adapter ?: return
        val fragment = wizardAdapter.getFragment(binding.goalPager.currentItem)
        if (fragment is GoalFragment) {
            val type = if (binding.goalPager == null || wizardItemList == null) {
                null
            } else {
                wizardItemList?.get(binding.goalPager.currentItem)?.type
            }
            if (type != WizardItemType.GROUP && fragment.comments?.appliesSwitch?.isChecked == true) {
                if (binding.goalPager != null && !goToOutGoal) {
                    save(binding.goalPager.currentItem, false, true)
                }
                // A back action that already showed the save dialog set goToOutGoal. In that case
                // this stop skips the save and only clears the flag.
                if (goToOutGoal) {
                    goToOutGoal = false
                }
            }
        }
    }

    /**
     * Releases the static instance, the GPS status view and the controller. The binding may
     * already be null here, so it is reached through _mBinding, and currentFragment returns null
     * in that case.
     */
    override fun onDestroy() {
        super.onDestroy()
        INSTANCE = null
        _mBinding?.statusGps?.onDestroy()
        gpsController?.abort()
        gpsController = null
        gpsResult = null
        if (adapter != null && currentFragment != null) {
            currentFragment?.hideAgreementDialog()
        }
        arguments?.clear()
    }

    /**
     * Performs the same cleanup as onDestroy, because the view can be destroyed while the fragment
     * itself survives.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        INSTANCE = null
        _mBinding?.statusGps?.onDestroy()
        gpsController?.abort()
        gpsController = null
        gpsResult = null
        if (adapter != null) {
            currentFragment?.hideAgreementDialog()
        }
        arguments?.clear()
        // The binding is dropped last so the cleanup above can still reach statusGps and the
        // pager.
        _mBinding = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = WizardScreenBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Returns the item under the pager's current page, or null when the list is null or empty.
     */
    private fun getWizardItemFromList(): WizardItem? {
        return if (binding.goalPager == null || wizardItemList.isNullOrEmpty()) null else wizardItemList?.get(binding.goalPager.currentItem)
    }

    /**
     * Returns null when the adapter, the binding or the pager is missing, so callers get null
     * after onDestroyView instead of an exception. Each time it returns a group page, it registers
     * this screen as that page's group-change listener.
     */
    private val currentFragment: WizardFragment?
        get() {
            if (adapter == null) return null
            val binding = _mBinding ?: return null
            val pager = binding.goalPager ?: return null
            val fragment = (pager.adapter as? WizardAdapter)?.getFragment(pager.currentItem)
            (fragment as? GroupFragment)?.groupChangesListener = this
            return fragment
        }

    /**
     * Uses the shared dialog. Accept runs onAccept and cancel runs onCancel, and both dismiss the
     * dialog first.
     */
    private fun callDialogToSaveGoal(onAccept: () -> Unit, onCancel: () -> Unit) {
        Dialogs.basicDialogMaterialV2(context,
                dialog,
                getString(R.string.label_observation),
                getString(R.string.label_save_and_exit),
                getString(R.string.message_save_temporal),
                getString(R.string.label_exit),
                R.drawable.icon_info,
                R.color.button_warning_dialogv2, true, true, true, object : DialogCallback() {
            override fun onSuccess() {
                getDialog()?.dismiss()
                onAccept.invoke()
            }

            override fun onCancel() {
                getDialog()?.dismiss()
                onCancel.invoke()
            }
        })
    }

    /**
     * Before the pager exists, this navigates up at once. On a goal page with the applies switch
     * on and a status other than COMPLETED, it asks first. Accepting saves without advancing and
     * then navigates up. Cancelling only navigates up. Every other case navigates up immediately.
     */
    override fun onBack() {
        if (adapter == null) {
            findNavController().navigateUp()
        } else {
            val fragment = adapter!!.getFragment(binding.goalPager.currentItem)
            if (fragment is GoalFragment) {
                val type = if (binding.goalPager == null || wizardItemList == null) {
                    null
                } else {
                    wizardItemList?.get(binding.goalPager.currentItem)?.type
                }
                if (type != WizardItemType.GROUP && fragment.comments?.appliesSwitch?.isChecked == true) {
                    val status = if (binding.goalPager == null || wizardItemList == null) {
                        null
                    } else {
                        wizardItemList?.get(binding.goalPager.currentItem)?.status
                    }
                    if (status != WizardItemStatus.COMPLETED) {
                        goToOutGoal = true
                        callDialogToSaveGoal({
                            save(binding.goalPager.currentItem, false, true)
                            findNavController().navigateUp()
                        }, { findNavController().navigateUp() })
                        return
                    }
                }
                findNavController().navigateUp()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * With a valid GPS result, this reopens the current item by setting it to NOT_STARTED. The DAO
     * write and configureToolbar run in the background. Without a valid GPS result, it shows the
     * GPS-mandatory alert instead.
     */
    override fun onEditGoal() {
        if (gpsResult != null && gpsResult!!.isValid) {
            val wizardItem = getWizardItemFromList()
            if (wizardItem != null) {
                wizardItem.status = WizardItemStatus.NOT_STARTED
                doAsync {
                    missionDao.updateWizardItem(wizardItem)
                    configureToolbar()
                }
                // Runs before the background write finishes. It reads the in-memory item, which is
                // already NOT_STARTED, so the mode reflects the edit right away.
                refreshMode()
                showGoalDone = true
            }
        } else {
            val oAlertDialog = Dialogs.basicDialog(requireContext(), R.string.dialog_mission_gps_off, R.string.dialog_mission_gps_mandatory, object : DialogCallback() {
                override fun onClick() {
                    super.onClick()
                    dAlert!!.dismiss()
                }
            })
            dAlert = oAlertDialog
            oAlertDialog.show()
        }
    }

    /**
     * Finds the parent group by id within the list; it is null for top-level items. The page then
     * receives the item, that group and the current GPS result.
     */
    fun updateFragment(wizardItem: WizardItem, fragment: WizardFragment) {
        val parentGroup = wizardItemList?.find { it._id == wizardItem.parent }?.toGroup()
        fragment.update(wizardItem, parentGroup, gpsResult)
    }

    /**
     * Uses the cached missionId, which the arguments?.clear() in onDestroyView does not empty.
     */
    override fun onLeaveMission() {
        listener.onCancelMissionFromWizardScreen(missionId)
    }

    override fun onLeaveMissionTest() {
        listener.onCancelMissionTestFromWizardScreen(missionId)
    }

    /**
     * Uses the same path as the next button, including its GPS check.
     */
    override fun goToNextGoal() {
        nextButton()
    }

    /**
     * Saves the current page without moving. Because onlySave is false, the page's value is used
     * only if the page reports itself completed.
     */
    override fun forceUpdate() {
        if (binding.goalPager != null) {
            save(binding.goalPager.currentItem, false)
        }
    }

    /**
     * Derives the GPS constraints from the loaded mission. Without a mission, or when gpsRequired
     * or its active flag is missing, GPS counts as active and there is no location or distance
     * limit. The controller is created only once.
     */
    private fun initGpsController() {
        var controlledLocation: Geojsons? = null
        var distance: Double? = null
        var gpsActive = true
        if (currentMission != null) {
            // Reads the mission's first location, so the mission must have at least one.
            val geojson = currentMission!!.locations[0].geojson
            if (geojson != null) {
                // GeoJSON stores positions as [longitude, latitude]. Index 1 is passed first and
                // index 0 second.
                controlledLocation = Geojsons(geojson.coordinates[1] as Double, geojson.coordinates[0] as Double)
            }
            if (currentMission!!.GPSRequired != null) {
                // The allowed multimedia distance is read only while GPS is active. Otherwise it
                // stays null.
                gpsActive = currentMission!!.GPSRequired!!.active ?: true
                if (gpsActive) {
                    distance = currentMission!!.GPSRequired!!.multimediaGoalDistance?.toDouble()
                }
            }
        }
        // Skips creation when the fragment is detached or a controller already exists. The status
        // view is refreshed either way.
        if (context != null && gpsController == null) {
            gpsController = GpsController(requireContext(), controlledLocation, distance, preferencesDao, this)
        }
        refreshStatusGps(gpsActive, controlledLocation, distance)
    }

    /**
     * Replaces the status view's model. Its defaults describe an always-visible view with no
     * location limit.
     */
    private fun refreshStatusGps(
            alwaysVisible: Boolean = true,
            location: Geojsons? = null,
            maxDistanceToLocation: Double? = null
    ) {
        binding.statusGps?.refreshViewModel(
                StatusGpsViewModel(
                        alwaysVisible,
                        location,
                        maxDistanceToLocation
                )
        )
    }

    /**
     * Picks the start page: the item named by ARG_ITEM_ID if it is found in the list, otherwise
     * the first editable page from 0. The adapter and all listeners are attached only when the
     * fragment is attached and the mission has loaded.
     */
    private fun initViewPager(items: List<WizardItem>) {
        val requestedFocus = arguments?.getString(ARG_ITEM_ID)

        val startItem = if (requestedFocus == null) {
            findNextEditableItemPosition(0)
        } else {
            AppLog.d(TAG, "Requested to show item '$requestedFocus'")
            // The argument is removed after its first use, so it acts as a one-shot request.
            arguments?.remove(ARG_ITEM_ID)

            val selectedItem = wizardItemList?.indexOfFirst { item -> item._id == requestedFocus }
            if (selectedItem == null || selectedItem == -1) {
                AppLog.d(TAG, "Item '$requestedFocus' not found, showing next editable item")
                findNextEditableItemPosition(0)
            } else {
                AppLog.d(TAG, "Item '$requestedFocus' found at index $selectedItem")
                selectedItem
            }
        }

        // Runs before the adapter check, so the prev button is set even when the pager is never
        // filled.
        updatePrevButton(startItem)
        // All later pager code treats the adapter as non-null because it is created only here.
        if (fragmentManager != null && context != null && currentMission != null) {
            adapter = WizardAdapter(requireFragmentManager(), missionId, items, this, readOnly, currentMission!!)
            binding.goalPager.adapter = adapter
            // On a goal page that is not COMPLETED, with the switch on and not a group, the prev
            // button asks whether to save before stepping back. In every other case it steps back
            // directly.
            binding.prev.onClick {
                currentFragment?.hideAgreementDialog()
                val wizardAdapter = adapter!!
                val fragment = wizardAdapter.getFragment(binding.goalPager.currentItem)
                if (fragment is GoalFragment) {
                    val status = if (binding.goalPager == null || wizardItemList == null) {
                        null
                    } else {
                        wizardItemList?.get(binding.goalPager.currentItem)?.status
                    }
                    if (status != WizardItemStatus.COMPLETED) {
                        if (binding.goalPager != null) {
                            val type = wizardItemList?.get(binding.goalPager.currentItem)?.type
                            val comments = fragment.comments
                            val appliesSwitch = comments?.appliesSwitch
                            if (type != WizardItemType.GROUP && appliesSwitch != null && appliesSwitch.isChecked) {
                                callDialogToSaveGoal({
                                    save(binding.goalPager.currentItem, false, true)
                                    goToPrevItem()
                                }, { goToPrevItem() })
                            } else {
                                goToPrevItem()
                            }
                        } else {
                            goToPrevItem()
                        }
                    } else {
                        goToPrevItem()
                    }
                } else {
                    goToPrevItem()
                }
            }
            binding.next.onClick {
                currentFragment?.hideAgreementDialog()
                nextButton()
            }

            val pageChangeListener = object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                }

                // Refreshes everything that depends on the page for the new position. Apart from
                // startup, this is the only place where the counter, the instruction state and the
                // not-apply UI are updated.
                override fun onPageSelected(position: Int) {
                    val fragment = adapter!!.getFragment(position)
                    val item = wizardItemList?.getOrNull(position)
                    if (fragment != null && item != null) {
                        updateFragment(item, fragment)
                    }
                    updatePrevButton(position)
                    updateNextButton()
                    updateCounter(position)
                    updateInstructionState(position)
                    updateNotApplyUI(position)
                    configureToolbar()
                    refreshMode()
                }
            }
            binding.goalPager?.addOnPageChangeListener(pageChangeListener)

            // Setting currentItem to the page it already shows does not fire onPageSelected. In
            // that case the curtain is hidden after layout through post, and the not-apply UI and
            // the toolbar are set up here directly.
            if (binding.goalPager?.currentItem == startItem) {
                view?.post {
                    binding.curtains?.let {
                        it.visibility = View.GONE
                        updateNotApplyUI(startItem)
                    }
                }
                configureToolbar()
            } else {
                binding.goalPager.currentItem = startItem
            }
        }
    }

    /**
     * Moves forward when the current page is a group and location is enabled, or when the GPS
     * result is valid, or when the current item is already COMPLETED. Otherwise it shows the
     * GPS-mandatory alert. If no GPS result has arrived yet, only a completed item can be passed.
     */
    private fun nextButton() {
        if (binding.goalPager == null) return
        binding.next.hideKeyboard()
        fragmentStartTime = System.currentTimeMillis()
        val isGroup: Boolean = wizardItemList?.isNullOrEmpty() == false &&
                wizardItemList?.get(binding.goalPager.currentItem)?.type == WizardItemType.GROUP
        val isCompleted = wizardItemList?.get(binding.goalPager.currentItem)?.status == WizardItemStatus.COMPLETED
        if (gpsResult != null && isGroup && gpsResult != null && gpsResult!!.hasLocationEnabled() ||
                (gpsResult != null && gpsResult!!.isValid) || isCompleted) {
            goToNextItem()
        } else {
            val oAlertDialog = Dialogs.basicDialog(requireContext(), R.string.dialog_mission_gps_off, R.string.dialog_mission_gps_mandatory, object : DialogCallback() {
                override fun onClick() {
                    super.onClick()
                    dAlert!!.dismiss()
                }
            })
            dAlert = oAlertDialog
            oAlertDialog.show()
        }
    }

    /**
     * On goal pages in a pricing flow, the title is the parent group's name. Other goals show
     * their own name, with the group name as the subtitle. Group pages hide the toolbar.
     */
    private fun configureToolbarTitle(wizardItem: WizardItem) {
        if (!isAdded) {
            return
        }

        val binding = _mBinding ?: return
        val parentGroup = wizardItemList?.firstOrNull { it._id == wizardItem.parent }?.toGroup()

        var title = ""
        var subtitle: String? = null
        var toolbarVisibility = View.VISIBLE
        if (wizardItem.type != WizardItemType.GROUP) {
            if (wizardItem.isPricingFlow(currentMission!!)) {
                title = parentGroup?.name ?: ""
            } else {
                title = wizardItem.name ?: ""
                subtitle = parentGroup?.name ?: ""
            }
            // Pushes the GPS status view below a 56dp toolbar. For example, a density of 2.0 gives
            // 112 px. Group pages remove this padding because the toolbar is hidden.
            val px = (requireActivity().resources.displayMetrics.density * 56).toInt()
            binding.statusGps.setPadding(0, px, 0, 0)
        } else {
            binding.statusGps.setPadding(0, 0, 0, 0)
            toolbarVisibility = View.GONE
        }
        binding.toolbar.setTitle(title, subtitle)
        binding.toolbar.visibility = toolbarVisibility
    }

    /**
     * Takes the current item's id on the calling thread, then loads a fresh copy from the DAO in
     * the background and builds the title from that copy. An empty id is used when no item is
     * shown.
     */
    private fun configureToolbar() {
        val wizardItem = getWizardItemFromList()
        val isGroup: Boolean = wizardItem?.type == WizardItemType.GROUP

        val wizardItemIdLocal = wizardItem?._id ?: ""
        doAsync {
            val testItem = missionDao.getThisGoal(wizardItemIdLocal)

            var showGoalDone: Boolean = false
            // showGoalDone is true only when the stored item matches the id, is not a group,
            // isGroupApply holds and its status is not NOT_STARTED.
            if (testItem._id == wizardItemIdLocal && !isGroup) {
                showGoalDone = true
                if (!testItem.isGroupApply) {
                    showGoalDone = false
                } else {
                    val testGoal = testItem.toGoal()
                    val testGoalStatus = testGoal?.status ?: WizardItemStatus.NOT_STARTED
                    if (testGoalStatus == WizardItemStatus.NOT_STARTED) {
                        showGoalDone = false
                    }
                }
            }

            uiThread {
                this@WizardScreen.showGoalDone = showGoalDone
                configureToolbarTitle(testItem)
            }
        }
    }

    /**
     * On the first visit to a goal page of a given type, the type is added to the set, and the
     * whole set is written back in the background. Later visits to the same type do nothing.
     */
    private fun updateInstructionState(pos: Int) {
        val fragment = adapter!!.getFragment(pos)
        if (fragment is GoalFragment) {
            if ((if (wizardItemList == null) 0 else wizardItemList!!.size) > pos) {
                val item: WizardItem? = wizardItemList?.get(pos)
                if (!alreadyShownGoalTypes.contains(item?.type)) {
                    alreadyShownGoalTypes.add(item?.type)
                    val shownGoalTypes = ArraySet(alreadyShownGoalTypes)
                    doAsync {
                        preferencesDao.setShownGoalTypes(shownGoalTypes)
                    }
                }
            }
        }
    }

    /**
     * Uses INVISIBLE rather than GONE on the first page, so the bottom bar keeps its layout.
     */
    private fun updatePrevButton(pos: Int) {
        binding.prev.visibility = if (pos == 0) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Turns the next button into a "complete mission" button on the danger colour when exactly one
     * goal remains, checkGoals resets nothing, and the current page is that unfinished goal. All
     * other cases restore the normal next button.
     */
    private fun updateNextButton() {
        val remainingGoals = getRemainingGoals()
        // checkGoals is not read-only. It may reset items to NOT_STARTED and reload the list, and
        // it then returns true, which keeps the normal button.
        if (!wizardItemList.isNullOrEmpty() && remainingGoals == 1 && !checkGoals(wizardItemList)) {
            if (wizardItemList!![binding.goalPager.currentItem].type != WizardItemType.GROUP) {
                if (!wizardItemList!![binding.goalPager.currentItem].isCompleted()) {
                    binding.nextText.text = getString(R.string.complete_mission)
                    binding.nextChevron.visibility = View.GONE
                    binding.next.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.danger))
                    // When the user's company has a style, setColorCorporate paints the next
                    // button with the corporate colour, replacing the colour set just above.
                    setColorCorporate()
                    return
                }
            }
        }
        binding.nextText.text = getString(R.string.wizard_next)
        binding.nextChevron.visibility = View.VISIBLE
        binding.next.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.primaryColor))
        setColorCorporate()
    }

    /**
     * Counts goals that are not completed. For example, [G, a (completed), b] gives 1. It returns
     * null when the list is null.
     */
    private fun getRemainingGoals(): Int? {
        return if (wizardItemList == null) {
            null
        } else wizardItemList!!.count { wizardItem: WizardItem -> wizardItem.type != WizardItemType.GROUP && !wizardItem.isCompleted() }
    }

    /**
     * Goal pages receive their applies flag (true when there is no execution) and their comment.
     * Group pages are marked as not applying when every member shares a not-apply with the same
     * comment. The casts assume that goal pages are GoalFragment and group pages are
     * GroupFragment.
     */
    private fun updateNotApplyUI(position: Int) {
        if (wizardItemList.isNullOrEmpty()) return
        val wizardItem = wizardItemList?.get(position)
        val fragment = adapter!!.getFragment(position)
        if (fragment != null && wizardItem != null) {
            if (wizardItem.type != WizardItemType.GROUP) {
                // Casts to GoalFragment because every non-group item is expected to be shown by
                // one.
                val comments = (fragment as GoalFragment).comments
                if (comments != null) {
                    comments.set(wizardItem.execution?.applies ?: true, wizardItem.execution?.comments)
                }
            } else {
                (fragment as GroupFragment).updateNotApplyUI(this, !calculateIfGroupApplies(position),
                        calculateGroupNotAppliesComment(position))
            }
        }
    }

    /**
     * The type check reads the pager's current item, while the number shown comes from
     * currentPosition. The two match when this is called from onPageSelected.
     */
    private fun updateCounter(currentPosition: Int) {
        val item: WizardItem? = getWizardItemFromList()
        if (item?.type != WizardItemType.GROUP) {
            binding.goalCounter.visibility = View.VISIBLE
            // Fills the counter template with the 1-based goal position and goalsCount. For
            // example, position 4 in [G1, a, b, G2, c] shows goal 3 of 3.
            binding.goalCounter.text = String.format(getString(R.string.wizard_goals_tpl, calculateGoalPosition(currentPosition), goalsCount))
        } else {
            binding.goalCounter.visibility = View.INVISIBLE
        }
    }

    /**
     * Counts non-group items from index 0 through pos inclusive. For example, pos 2 in [G, a, b]
     * gives 2, and pos 0 on a group gives 0.
     */
    private fun calculateGoalPosition(pos: Int): Int {
        var goalPosition = 0
        for (i in 0..pos) {
            if (wizardItemList?.get(i)?.type != WizardItemType.GROUP) {
                goalPosition++
            }
        }
        return goalPosition
    }

    /**
     * Maps negative positions and positions greater than the list size to 0. A position equal to
     * the size passes through. With 5 items, -1 gives 0, 6 gives 0 and 5 gives 5.
     */
    private fun amendForOutOfBounds(pos: Int): Int {
        val outOfBounds = pos < 0 || pos > if (wizardItemList == null) 0 else wizardItemList!!.size
        return if (outOfBounds) 0 else pos
    }

    /**
     * A group counts as started once any goal returned by getGroupGoals, nested ones included, is
     * completed.
     */
    private fun calculateGroupAlreadyStarted(groupPosition: Int): Boolean {
        for (wizardItem in getGroupGoals(groupPosition)) {
            if (wizardItem.isCompleted()) return true
        }
        return false
    }

    /**
     * Scans the items after the group. Goals contribute their applies flag and comment, and nested
     * groups contribute their own recursive results. It returns true as soon as any member applies
     * or has a comment different from the first member's. For example, [G1, a (no, "x"), b (no,
     * "x")] gives false, and changing b's comment to "y" gives true.
     */
    private fun calculateIfGroupApplies(groupPosition: Int): Boolean {
        // Applies by default if the list is empty or the position is out of range
        if (wizardItemList.isNullOrEmpty() || groupPosition >= wizardItemList!!.size) return true
        if (wizardItemList!![groupPosition].type == WizardItemType.GROUP) {
            var firstApplies: Boolean? = null
            var firstComment: String? = null
            //search for items inside group and check if all of them doesn't apply with the same comment
            for (i in groupPosition + 1 until wizardItemList!!.size) {
                val wizardItem = wizardItemList!![i]

                // Stop at the next sibling group
                if (wizardItem.type == WizardItemType.GROUP) {
                    // The scan stops at a group no deeper than this group, such as a sibling or an
                    // outer group's sibling. Deeper groups are evaluated as members.
                    if (wizardItem.type != WizardItemType.GROUP || WizardItemsTools(wizardItemList).run { calculateItemDepth(i) <= calculateItemDepth(groupPosition) }) {
                        break
                    }
                }
                val applies = if (wizardItem.type != WizardItemType.GROUP) wizardItem.execution?.applies ?: true else calculateIfGroupApplies(i)
                val comments = if (wizardItem.type != WizardItemType.GROUP) wizardItem.execution?.comments else calculateGroupNotAppliesComment(i)

                // Remember the first item's values
                if (firstApplies == null) {
                    firstApplies = applies
                    firstComment = comments
                }
                // A group with no members before the next sibling or the end of the list reaches
                // the final return and is reported as not applying.
                if (applies || firstComment != comments) return true
            }
            return false
        }
        return true
    }

    /**
     * Returns the comment of the first goal after the group, descending through nested groups that
     * come first. For example, [G1, G2, a ("x")] at position 0 gives "x". It returns null for a
     * non-group position or an empty list.
     */
    private fun calculateGroupNotAppliesComment(groupPosition: Int): String? {
        if (wizardItemList.isNullOrEmpty() ||
                groupPosition >= wizardItemList!!.size ||
                !(wizardItemList!![groupPosition].type == WizardItemType.GROUP)) return null

        val wizardItem = wizardItemList?.getOrNull(groupPosition + 1) ?: return null

        return if (wizardItem!!.type == WizardItemType.GROUP) {
            calculateGroupNotAppliesComment(groupPosition + 1)
        } else {
            wizardItem.execution?.comments
        }
    }

    /**
     * Returns the first position from pos on that holds either a goal that is not completed and
     * applies (a missing execution counts as applying) or a group with no completed goals that
     * applies. If none is found after a positive pos, it searches again from 0. If none is found
     * from 0, it returns 0.
     */
    private fun findNextEditableItemPosition(pos: Int): Int {
        if (!wizardItemList.isNullOrEmpty()) {
            for (i in pos until wizardItemList!!.size) {
                val item = wizardItemList!![i]
                val group = item.type == WizardItemType.GROUP
                if (!group && !item.isCompleted() && (item.execution == null || item.execution!!.applies)) {
                    return i
                }
                if (group && !calculateGroupAlreadyStarted(i) && calculateIfGroupApplies(i)) {
                    return i
                }
            }
        }
        // Restarting from 0 means "next" on the last editable page wraps to the earliest editable
        // page before it.
        if (pos > 0) return findNextEditableItemPosition(0)
        AppLog.d(TAG, "Somehow pos is less than or equal to 0 when running 'findNextEditableItemPosition'")
        return 0
    }

    /**
     * Moves pos forward to the next editable page, wrapping to the start when nothing from pos
     * onward is editable.
     */
    private fun amendForSkippableItems(pos: Int): Int {
        val editablePosition = findNextEditableItemPosition(pos)
        return if (editablePosition != -1) editablePosition else pos
    }

    /**
     * The first call only arms the 20 ms timer, which calls this method again. On the second call
     * the current page runs its next() step, and save is called from its success callback. That
     * save writes the data and then advances through goNext. With no page fragment, it saves
     * directly.
     */
    private fun goToNextItem() {
        if (isDurationMinFromChangePosition && binding.goalPager != null) {
            val currentPosition = binding.goalPager.currentItem
            val fragment = adapter!!.getFragment(currentPosition)
            if (fragment != null) {
                fragment.next(object : BasicCallback {
                    override fun onSuccess() {
                        super.onSuccess()
                        save(currentPosition)
                    }
                })
            } else {
                save(currentPosition)
            }
        } else {
            // The timer sets isDurationMinFromChangePosition before calling back, so the second
            // call takes the branch above.
            setMinTimerFromChangePosition { goToNextItem() }
        }
    }

    /**
     * Finds goals marked COMPLETED whose execution applies but whose data is JSON null: single-
     * and multiple-choice goals, plus price or multimedia goals (also MEDIA_UPLOAD_COMPLETED) in
     * PRICING_OIL missions. It resets each one to NOT_STARTED in memory, writes it in the
     * background and reloads the list. It requires currentMission to be non-null.
     */
    private fun checkGoals(currentItemsLocal: List<WizardItem>?): Boolean {
        if (currentItemsLocal == null) return false
        var reWrite = false
        for (wizardItem in currentItemsLocal) {
            if (wizardItem.type != WizardItemType.GROUP) {
                if (wizardItem.type == WizardItemType.SINGLECHOICE &&
                        wizardItem.status == WizardItemStatus.COMPLETED &&
                        wizardItem.execution != null &&
                        wizardItem.execution?.applies == true &&
                        wizardItem.execution?.data != null &&
                        wizardItem.execution?.data!!.isJsonNull) {
                    wizardItem.status = WizardItemStatus.NOT_STARTED
                    doAsync {
                        missionDao.updateWizardItemSync(wizardItem)
                        wizardItemList = missionDao.getAllWizardItems(missionId)
                    }
                    reWrite = true
                }

                if (wizardItem.type == WizardItemType.MULTIPLECHOICE &&
                        wizardItem.status == WizardItemStatus.COMPLETED &&
                        wizardItem.execution != null &&
                        wizardItem.execution?.applies == true &&
                        wizardItem.execution?.data != null &&
                        wizardItem.execution?.data!!.isJsonNull) {
                    wizardItem.status = WizardItemStatus.NOT_STARTED
                    doAsync {
                        missionDao.updateWizardItemSync(wizardItem)
                        wizardItemList = missionDao.getAllWizardItems(missionId)
                    }
                    reWrite = true
                }

                if (currentMission!!.type == MissionType.PRICING_OIL && (wizardItem.type == WizardItemType.PRICE || wizardItem.type == WizardItemType.MULTIMEDIA) && (wizardItem.status == WizardItemStatus.COMPLETED || wizardItem.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED) &&
                        wizardItem.execution != null &&
                        wizardItem.execution?.applies == true &&
                        wizardItem.execution?.data != null && wizardItem.execution?.data!!.isJsonNull) {
                    wizardItem.status = WizardItemStatus.NOT_STARTED
                    doAsync {
                        missionDao.updateWizardItemSync(wizardItem)
                        wizardItemList = missionDao.getAllWizardItems(missionId)
                    }
                    reWrite = true
                }
            }
        }

        // True when at least one goal was reset, which stops goNext from finishing the mission.
        // The background reloads replace wizardItemList after this method returns.
        return reWrite
    }

    /**
     * Does nothing while a write is running. Input is copied only from goal pages.
     * continueNextItem decides both whether the item's status is recomputed and whether goNext
     * runs after the write. The defaults save and advance.
     */
    fun save(currentPosition: Int, continueNextItem: Boolean = true, onlySave: Boolean = false) {
        if (!persistingState) {
            val fragment = adapter!!.getFragment(currentPosition)
            if (fragment is GoalFragment) {
                updateUserInputToItemList(fragment, currentPosition, continueNextItem, onlySave)
            }
            persistState(currentPosition, continueNextItem)
        }
    }

    /**
     * Creates a new Timer on every call. After 20 ms, the timer thread switches to the UI thread,
     * opens the move gate and runs the callback.
     */
    private fun setMinTimerFromChangePosition(callback: () -> Unit) {
        val timerObj = Timer()
        val task = object : TimerTask() {
            override fun run() {
                timerObj.cancel()
                val mActivity = requireActivity()
                mActivity.runOnUiThread(Runnable {
                    isDurationMinFromChangePosition = true
                    callback()
                })
            }
        }
        timerObj.schedule(task, 20)
    }

    /**
     * Steps back one page, clamped to 0 by amendForOutOfBounds. It hides the error bar only when
     * the page actually changes, and it closes the gate again afterwards.
     */
    private fun goToPrevItem() {
        binding.prev.hideKeyboard()

        if (isDurationMinFromChangePosition && binding.goalPager != null) {
            // From page 0 this computes -1, which is clamped to 0, so the pager stays where it is.
            val prevItem = amendForOutOfBounds(binding.goalPager.currentItem - 1)
            if (prevItem != binding.goalPager.currentItem) hideFieldError()
            binding.goalPager.currentItem = prevItem
            isDurationMinFromChangePosition = false
        } else {
            setMinTimerFromChangePosition { goToPrevItem() }
        }
    }

    /**
     * Runs in the background. When isDataCorrupted finds a completed goal without data, it only
     * hides the loading view. Non-test missions either show SendMissionDialog when the mission folder exceeds the
     * configured limit, or navigate up and call the finish API. Test missions are completed only
     * when every goal is ready to upload.
     */
    private fun finishMission() {
        doAsync {
            while (persistingState) {
                Thread.sleep(10)
            }
        }

        doAsync {
            // Reads the scope from the DAO instead of currentMission, so the test or live decision
            // uses the stored mission.
            val isTestMission = missionDao.getSyncMission(missionId)?.scope == MissionScope.TEST
            if (!isDataCorrupted()) {
                val totalMissionSize = FileUtils.getInstance().folderSize(FileUtils.getInstance().buildMissionDir(missionId))

                val maxMbMissionSize = Preferences.getMaxMbSizeMission().toInt()
                // folderSize of the mission directory is compared directly with the number
                // returned by getMaxMbSizeMission. Test missions never show the send dialog.
                if (totalMissionSize > maxMbMissionSize && !isTestMission) {
                    hideLoading()
                    val dialog = SendMissionDialog.newInstance(missionId)
                    dialog.setScope(currentMission!!.scope)
                    dialog.isCancelable = false
                    fragmentManager?.let { dialog.show(it, "SendMissionDialog") }
                } else {
                    if (isAdded && !isTestMission) {
                        hideLoading()
                        uiThread {
                            findNavController().navigateUp()
                        }
                    }

                    if (!isTestMission) {
                        hideLoading()

                        // The postulant flag is stored as the string "true". Finishing a mission
                        // while it is set clears the flag and reprocesses permissions.
                        if (Preferences.isPostulantMode() == "true") {
                            Preferences.setIsPostulantMode("false")
                            updateProfile()
                        }

                        // A successful call refreshes the user's roles. A failed call shows the
                        // expired-mission alert on the UI thread.
                        ApiRequest.finishMission(missionId, true, object : ApiCallback() {
                            override fun onSuccess(data: String) {
                                super.onSuccess(data)
                                updateRolesUser()
                            }

                            override fun onError() {
                                super.onError()
                                uiThread { showAlertUserExpired() }
                            }
                        })
                    } else {
                        val goalsReady = missionDao.getReadyToUploadGoalsSync(missionId)
                        val goalAll = missionDao.getAllGoalsCount(missionId)

                        // Completes a test mission only when there is at least one ready goal and
                        // the ready count equals the total goal count. For example, 3 ready out of
                        // 4 sends nothing.
                        if (goalsReady.isNotEmpty() && goalsReady.size == goalAll) {
                            ApiRequest.completeMissionTest(missionId, object : ApiCallback() {
                                override fun onSuccess(code: Int) {
                                    super.onSuccess(code)
                                    hideLoading()
                                    requireActivity().runOnUiThread {
                                        findNavController().navigateUp()
                                    }
                                }

                                override fun onError() {
                                    super.onError()
                                    hideLoading()
                                }
                            })
                        } else {
                            hideLoading()
                        }
                    }
                }
                // Runs after every uncorrupted finish attempt, including the send-dialog branch
                // and test missions, with a 5000 ms argument.
                scheduleJob(requireContext(), 5000L)
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Marks the profile through setMobileProfileMe and reprocesses permissions from the temporary
     * user data.
     */
    private fun updateProfile() {
        PreferencesProfileUser.setMobileProfileMe(true)
        PermissionProfileUser.processPermissionByUserTemp()
    }

    /**
     * Both success and error update the profile and hide the loading view. Only success refreshes
     * the options menu, on the UI thread and only while the wizard is attached.
     */
    fun updateRolesUser() {
        ApiRequest.getProfilePermission(object : ApiCallback() {
            override fun onSuccess(data: CorporateUser) {
                super.onSuccess(data)
                updateProfile()
                hideLoading()
                activity?.run { runOnUiThread { invalidateOptionsMenu() } }
            }

            override fun onError() {
                super.onError()
                updateProfile()
                hideLoading()
            }
        })
    }

    /**
     * The OK button dismisses the alert. If the view still exists, it also navigates home and sets
     * the navigate-to-in-progress preference to "true".
     */
    fun showAlertUserExpired() {
        dAlert = Dialogs.basicDialog(requireContext(), R.string.dialog_alert_mission_not_available, getString(R.string.title_mission_expire_other_user), object : DialogCallback() {
            override fun onClick() {
                super.onClick()
                dAlert!!.dismiss()
                if (view != null) {
                    Navigation.findNavController(requireView()).navigate(R.id.home)
                    Preferences.setNavigateToInProgress("true")
                }
            }
        })
        dAlert!!.show()
    }

    /**
     * Reads the stored items, not the in-memory list, and must run off the main thread. Any goal
     * marked COMPLETED or MEDIA_UPLOAD_COMPLETED without execution data marks the mission as
     * corrupted.
     */
    private fun isDataCorrupted(): Boolean {
        var isCorrupted = false
        for (i in missionDao.getAllWizardItems(missionId)) {
            if (i.type != WizardItemType.GROUP) {
                val execution = i.execution
                if (execution?.data == null && (i.status == WizardItemStatus.COMPLETED || i.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED)) {
                    isCorrupted = true
                }
            }
        }
        return isCorrupted
    }

    @Suppress("unused")
    private fun dumpMemoryGoalsToLog() {
        if (wizardItemList != null) {
            for (wizardItem in wizardItemList!!) {
                if (wizardItem.type == WizardItemType.GROUP) {
                    val group = wizardItem.toGroup()
                    AppLog.d(TAG, "GROUP => ID: " + group?._id + " - Name: " + group?.name + " - Completed: " + wizardItem.isCompleted() + " - Execution: " + wizardItem.execution?.data)
                } else {
                    val goal = wizardItem.toGoal()
                    AppLog.d(TAG, "GOAL => ID: " + goal?._id + " - Name: " + goal?.name + " - Execution: " + goal?.execution?.data + " - GeoJsonMultimedia: " + goal?.execution?.geojsonMultimedia + " - EpochMultimedia: " + goal?.execution?.epochMultimedia + " - Epoch: " + goal?.execution?.epoch + " Applies: " + goal?.execution?.applies + " - Comments: " + goal?.execution?.comments + " - Status: " + goal?.status + " - Completed: " + goal?.isCompleted()
                    )
                }
            }
        }
    }

    /**
     * Sets the flag, then works in the background. It loads the stored copy of the item at
     * currentPosition, merges the in-memory status, execution and data into it, and writes it
     * back. It then clears the flag, reloads the whole list and, when goToNext is true, runs
     * goNext on the UI thread.
     */
    private fun persistState(currentPosition: Int, goToNext: Boolean = true) {
        AppLog.d(TAG, "Persisting state...")

        // A second call made while a write is in progress is only logged. Its position is not
        // saved.
        if (!persistingState) {
            persistingState = true
            doAsync {
                val start = System.currentTimeMillis()
                if (wizardItemList != null && wizardItemList!!.isNotEmpty()) {
                    val wizardItem = wizardItemList!![currentPosition]
                    val goal = missionDao.getThisGoal(wizardItem._id)
                    if (goal != null && goal.type != WizardItemType.GROUP) {
                        val wizardItemLocal = wizardItemList?.firstOrNull { it._id == goal._id }
                        if (wizardItemLocal != null) {
                            // The status from memory replaces the stored one only when the stored
                            // status is NOT_STARTED. Setting WizardFragment.needUpdateStatus to
                            // false suppresses this for one write, since it is set back to true
                            // below.
                            if (goal.status == WizardItemStatus.NOT_STARTED && WizardFragment.needUpdateStatus) {
                                goal.status = wizardItemLocal.status
                            }
                            // The stored execution is kept when the in-memory item has none.
                            if (wizardItemLocal.execution != null) {
                                goal.execution = wizardItemLocal.execution
                            }
                        }
                        Log.d("DATA MODIFICADA: ", wizardItem.data)
                        // The data always comes from the in-memory item, overwriting the stored
                        // data.
                        goal.data = wizardItem.data
                        missionDao.updateWizardItem(goal)
                    }
                }
                // Cleared before the reload, so a save can start while the list is still being
                // replaced.
                persistingState = false

                WizardFragment.needUpdateStatus = true

                val time = System.currentTimeMillis() - start
                AppLog.e(TAG, "Data persisted, took " + time + "ms")

                // The reload replaces every in-memory item with its stored copy, so the list
                // matches the database again.
                wizardItemList = missionDao.getAllWizardItems(missionId)

                if (goToNext) {
                    requireActivity().runOnUiThread {
                        goNext(currentPosition)
                    }
                }
            }
        } else {
            AppLog.d(TAG, "Already persisting state!")
        }
    }

    /**
     * With no remaining goals and nothing reset by checkGoals, it finishes the mission when a
     * connection is available and otherwise shows a no-internet toast. Otherwise it moves forward
     * when the input is valid or empty, and shows the errors when the input is invalid.
     */
    fun goNext(currentPosition: Int) {
        val remainingGoals = getRemainingGoals()

        if (remainingGoals == 0 && !checkGoals(wizardItemList)) {
            if (context?.isConnectedToTheInternet() ?: false) {
                showLoading()
                finishMission()
            } else {
                Toast.makeText(context, R.string.toast_not_internet, Toast.LENGTH_LONG).show()
            }
        } else {
            // Empty input is allowed through, so a goal can be skipped and left NOT_STARTED.
            val isInputValid = isInputValid(currentPosition)
            val isInputEmpty = isInputEmpty(currentPosition)
            if ((isInputValid || isInputEmpty) && binding.goalPager != null) {
                hideFieldError()
                // amendForOutOfBounds lets the position equal to the size pass, and
                // findNextEditableItemPosition then restarts from 0. With 5 items on page 4, 5
                // passes through and the pager moves to the first editable page.
                val nextItem = amendForSkippableItems(amendForOutOfBounds(binding.goalPager.currentItem + 1))
                binding.goalPager.currentItem = nextItem
            } else if (!isInputValid) {
                wizardItemList?.get(currentPosition)?.toGoal()
                val executionErrors = wizardItemList?.get(currentPosition)?.getExecutionErrors(resources)
                if (executionErrors.isNullOrEmpty()) {
                    showFieldError()
                } else {
                    ExecutionErrorsDialog.Companion.show(fragmentManager, executionErrors)
                }
            }
        }
        // Closes the move gate even when the page did not change, so the next press waits for the
        // timer again.
        isDurationMinFromChangePosition = false
    }

    /**
     * A goal is valid when it applies and its execution is valid, or when it does not apply and
     * has a non-blank comment. For example, applies false with comment " " is invalid. A null item
     * counts as invalid.
     */
    private fun isInputValid(pos: Int): Boolean {
        val wizardItem = wizardItemList?.get(pos)
        if (wizardItem?.type != WizardItemType.GROUP) {
            val testThisFigure = wizardItem?.isExecutionValid() ?: false
            val applies = wizardItem?.execution?.applies ?: true
            val commentsForDoesNotApplyNotBlank = !wizardItem?.execution?.comments.isNullOrBlank()
            return applies && testThisFigure || !applies && commentsForDoesNotApplyNotBlank
        }
        //if group always return true
        return true
    }

    /**
     * Groups and null items never count as empty.
     */
    private fun isInputEmpty(pos: Int): Boolean {
        val wizardItem = wizardItemList?.get(pos)
        return if (wizardItem?.type != WizardItemType.GROUP && wizardItem != null) wizardItem.isExecutionEmpty() else false
    }

    /**
     * Returns an empty list when the list is empty or the item at pos is not a group. Otherwise it
     * scans to the end of the list, adding each goal whose parent is this group and the goals of
     * each child group.
     */
    private fun getGroupGoals(pos: Int): List<WizardItem> {
        var groupPosition = pos
        if (wizardItemList.isNullOrEmpty() || groupPosition > wizardItemList!!.size + 1 || wizardItemList!![groupPosition].type != WizardItemType.GROUP) {
            return emptyList()
        }
        val result: MutableList<WizardItem> = mutableListOf()
        val group = wizardItemList!![groupPosition]
        while (true) {
            groupPosition++
            if (groupPosition >= wizardItemList!!.size) {
                return result
            }
            val wizardItem = wizardItemList!![groupPosition]
            // Items with a different parent are passed over without stopping the scan.
            if (wizardItem.type != WizardItemType.GROUP && wizardItem.parent == group._id) {
                result.add(wizardItem)
                continue
            }
            // After adding a child group's goals, the scan jumps to the index of that group's last
            // goal and continues from there.
            if (wizardItem.type == WizardItemType.GROUP && wizardItem.parent == group._id) {
                val groupGoals = getGroupGoals(groupPosition)
                result.addAll(groupGoals)
                // Continue after the last goal of the nested group
                if (groupGoals.isNotEmpty()) groupPosition = wizardItemList!!.lastIndexOf(groupGoals.last())
            }
        }
    }

    /**
     * Only items still NOT_STARTED take the page's input. Completed items are left as they are.
     * Without onlySave, the page's value is used only when the page reports itself completed; with
     * onlySave, it is always used.
     */
    private fun updateUserInputToItemList(fragment: GoalFragment, pos: Int, changeStatus: Boolean, onlySave: Boolean) {
        val wizardItem = wizardItemList?.get(pos)
        if (wizardItem != null && wizardItem.status == WizardItemStatus.NOT_STARTED) {
            val item = if (!onlySave) {
                if (fragment.isCompleted()) fragment.value else null
            } else {
                fragment.value
            }

            // Copies the value's useMultimediaGroup flag into the item's own data JSON, leaving
            // the other keys unchanged.
            if (item != null && item.isJsonObject) {
                if (!JSONObject(item.asJsonObject.toString()).isNull("useMultimediaGroup")) {
                    val useMultimediaGroup = JSONObject(item.asJsonObject.toString()).getBoolean("useMultimediaGroup")
                    val tempItem = JsonParser().parse(wizardItem.data).asJsonObject
                    tempItem.add("useMultimediaGroup", JsonPrimitive(useMultimediaGroup))
                    wizardItem.data = tempItem.toString()
                }
            }

            // Update Gps options
            var gpsLocationUserGoal: GPSLocation? = null
            var distanceToControlledLocation = 0.0
            // Takes the user's position and distance from the latest GPS result. Both become 0.0
            // when there is no result or no current location.
            if (gpsResult != null) {
                gpsLocationUserGoal = GPSLocation(gpsResult?.currentLocation?.latitude ?: 0.0, gpsResult?.currentLocation?.longitude
                        ?: 0.0)
                distanceToControlledLocation = gpsResult?.distanceToControlledLocation ?: 0.0
            }

            // An epochMultimedia of 0 means no media. In that case the media epoch is null, the
            // media location is (0.0, 0.0) and the media distance is 0.0.
            val hasMultimedia = (fragment.epochMultimedia != 0L)
            // With onlySave, an existing execution's applies flag wins over the switch. Normal
            // saves read the switch. Both fall back to true.
            val execution = Execution(
                    if (onlySave) {
                        wizardItem.execution?.applies
                                ?: (fragment.comments?.appliesSwitch?.isChecked)
                                ?: true
                    } else {
                        (fragment.comments?.appliesSwitch?.isChecked
                                ?: true)
                    },
                    fragment.comments?.getComments() ?: "",
                    System.currentTimeMillis(),
                    gpsLocationUserGoal, item, if (hasMultimedia) fragment.epochMultimedia else null,
                    if (hasMultimedia) fragment.geojsonMultimedia else Geojsons(0.0, 0.0),
                    hasMultimedia,
                    distanceToControlledLocation,
                    if (hasMultimedia) fragment.distanceMultimediaTaked else 0.0,
                    fragment.agreementReaded_2 ?: false
            )
            wizardItem.execution = execution
            if (changeStatus) {
                // When the item applies and its execution is valid, the status is COMPLETED. A
                // multimedia item without mediaPath that does not use group media becomes
                // MEDIA_UPLOAD_COMPLETED instead. An invalid execution stays NOT_STARTED.
                wizardItem.status = if (execution.applies) {
                    if (wizardItem.isExecutionValid(true)) {
                        if (wizardItem.isMultimedia() == true && wizardItem.mediaPath == null && !wizardItem.useMultimediaGroup()) {
                            WizardItemStatus.MEDIA_UPLOAD_COMPLETED
                        } else {
                            WizardItemStatus.COMPLETED
                        }
                    } else {
                        WizardItemStatus.NOT_STARTED
                    }
                } else {
                    // When the item does not apply, it becomes COMPLETED, except for a multimedia
                    // item whose execution is invalid, which becomes MEDIA_UPLOAD_COMPLETED.
                    if (wizardItem.isMultimedia() == true && !wizardItem.isExecutionValid()) {
                        WizardItemStatus.MEDIA_UPLOAD_COMPLETED
                    } else {
                        WizardItemStatus.COMPLETED
                    }
                }
            }
        }
    }

    /**
     * Moves the pager directly, which fires onPageSelected. There is no save or GPS check.
     */
    override fun nextPositionPager(position: Int) {
        binding.goalPager.currentItem = position
    }

    /**
     * Ignored while detached. It always forwards the result to the visible page. The mode is
     * recomputed only when the enabled or permission flags change, or when this is the first
     * result.
     */
    override fun onGpsResult(gpsResult: GpsResult) {
        if (!isAdded) {
            return
        }

        val lastGpsResult = this.gpsResult
        this.gpsResult = gpsResult
        // Plain position updates leave the enabled and permission flags unchanged, so they do not
        // recompute the mode.
        if (gpsResultChanged(lastGpsResult)) {
            // GPS status changed, update current mode
            if (adapter != null) {
                refreshMode()
            }
        }

        if (adapter != null) {
            currentFragment?.refreshGpsResult(gpsResult)
        }
    }

    /**
     * Computes mode 0 or 2 for the visible page and applies it on the UI thread.
     */
    private fun refreshMode() {
        if (!isAdded) {
            return
        }

        val item = getWizardItemFromList() ?: return
        var mode: Int
        val isGroup = item.type == WizardItemType.GROUP
        // A group page gets mode 0 only when none of its goals is completed, the group applies,
        // and GPS is either absent or valid.
        if (isGroup) {
            val currentItem = binding.goalPager.currentItem
            mode = if (!calculateGroupAlreadyStarted(currentItem) && calculateIfGroupApplies(currentItem)) {
                if (gpsResult == null || gpsResult!!.isValid) 0 else 2
            } else {
                2
            }
        } else {
            // A goal page gets mode 0 only when isGroupApply holds, the status is NOT_STARTED and
            // location is enabled. Every other case gets 2.
            mode = 2
            if (item.isGroupApply && item.status == WizardItemStatus.NOT_STARTED) {
                if (gpsResult != null && gpsResult!!.hasLocationEnabled()) {
                    mode = 0
                }
            }
        }

        if (isAdded) {
            requireActivity().runOnUiThread {
                val currentFragment = currentFragment
                currentFragment?.setMode(mode)
            }
        }
    }

    /**
     * Returns true when either result is null, so the first result always counts as a change.
     */
    private fun gpsResultChanged(oldGpsResult: GpsResult?): Boolean {
        if (oldGpsResult == null || gpsResult == null) {
            return true
        }
        val enabledGpsChanged = gpsResult!!.enabledGps != oldGpsResult.enabledGps
        val permissionGpsChanged = gpsResult!!.permissionGps != oldGpsResult.permissionGps
        return enabledGpsChanged || permissionGpsChanged
    }

    override fun onFakeGps(result: Boolean) {
    }

    /**
     * Reloads the list in the background. The new list replaces the old one when the query
     * finishes, which is after this method returns.
     */
    override fun onGroupChange(item: WizardItem?) {
        doAsync {
            wizardItemList = missionDao.getAllWizardItems(missionId)
        }
    }

    /**
     * Opens the system app-details page for this package. When no activity can handle that intent,
     * it shows a toast instead.
     */
    private fun openAppDetailsSettingsScreen() {
        val intent = Intent().apply {
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = Uri.fromParts("package", activity?.packageName, null)
        }

        if (context?.packageManager == null || intent.resolveActivity(context?.packageManager!!) == null) {
            val message = getString(R.string.permissions_lock_settings_not_found)
            val toast = Toast.makeText(requireActivity(), message, Toast.LENGTH_SHORT)
            toast.show()
            return
        }
        context?.startActivity(intent)
    }

    /**
     * Animates errorContainer from 0 to 44dp over 250 ms with deceleration.
     */
    private fun showFieldError() {
        if (!fieldErrorOpened) {
            val anim = ValueAnimator.ofInt(fieldErrorClosedHeight, fieldErrorOpenedHeight)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = ERROR_TOGGLE_TIME
            anim.start()
            anim.addUpdateListener { animation ->
                val layoutParams: ViewGroup.LayoutParams? = binding.errorContainer.layoutParams
                layoutParams?.height = animation.animatedValue as Int
                binding.errorContainer.layoutParams = layoutParams
            }
            // The flag changes as soon as the animation starts, so a hide call during the
            // animation starts the reverse animation from the full height.
            fieldErrorOpened = true
        }
    }

    /**
     * Reverses showFieldError, animating back to the closed height of 0.
     */
    private fun hideFieldError() {
        if (fieldErrorOpened) {
            val anim = ValueAnimator.ofInt(fieldErrorOpenedHeight, fieldErrorClosedHeight)
            anim.interpolator = DecelerateInterpolator()
            anim.duration = ERROR_TOGGLE_TIME
            anim.start()
            anim.addUpdateListener { animation ->
                val layoutParams: ViewGroup.LayoutParams? = binding.errorContainer.layoutParams
                layoutParams?.height = animation.animatedValue as Int
                binding.errorContainer.layoutParams = layoutParams
            }
            fieldErrorOpened = false
        }
    }

    /**
     * Clears the visibility flag in every case. The fragment is removed and the container hidden
     * only if a fragment tagged FilePickerFragment exists.
     */
    fun hideFilePicker() {
        filePickerVisible = false
        val filePicker = fragmentManager?.findFragmentByTag("FilePickerFragment")
        if (filePicker != null) {
            fragmentManager?.beginTransaction()?.remove(filePicker)?.commit()
            binding.filepickerContainer.visibility = View.GONE
        }
    }

    /**
     * Applies the corporate colours when the first role's company has a style: the bottom bar
     * through UtilsUiCorporate, and the next button from the stored primary colour.
     */
    private fun setColorCorporate() {
        val roles = PreferencesProfileUser.getsRolByCompany()
        if (roles != null && roles.isNotEmpty() &&
                roles[0]?.company?.style != null) {
            UtilsUiCorporate.setColorView(binding.bottomBar)
            binding.next.setBackgroundColor(Color.parseColor(PreferencesProfileUser.getColorPrimaryColor()))
        }
    }

    /**
     * Returns true when the press was consumed here. The file picker is handled first, then the
     * video trimmer, then the one-shot dialogAnswered flag, and finally the save prompt for an
     * unfinished goal with the switch on.
     */
    fun onBackPressed(): Boolean {
        val filePicker = fragmentManager?.findFragmentByTag("FilePickerFragment")
        val trimmer = fragmentManager?.findFragmentByTag("FFMPEGHandler")
        // When the picker does not consume the press, the picker is closed and the method returns
        // false at the end.
        if (filePickerVisible && filePicker is FilePickerFragment) {
            if (!filePicker.onBackPressed()) {
                hideFilePicker()
            } else return true
        } else if (videoTrimmerVisible && trimmer is VideoTrimmerFragment) {
            return trimmer.onBackPressed()
        } else {
            // Set by the save-dialog callbacks before they resend the back press, so that resent
            // press returns false once and is not intercepted.
            if (dialogAnswered) {
                dialogAnswered = false
                return false
            }
            // The type, switch and status checks match onBack, so both back paths prompt in the
            // same cases.
            if (adapter != null) {
                val fragment = adapter!!.getFragment(binding.goalPager.currentItem)
                if (fragment is GoalFragment && binding.goalPager != null) {
                    val type = wizardItemList?.get(binding.goalPager.currentItem)?.type
                    if ((type != WizardItemType.GROUP) && fragment.comments?.appliesSwitch?.isChecked == true) {
                        val status = wizardItemList?.get(binding.goalPager.currentItem)?.status
                        if (status != WizardItemStatus.COMPLETED) {
                            goToOutGoal = true
                            callDialogToSaveGoal({
                                save(binding.goalPager.currentItem, false, true)
                                dialogAnswered = true
                                activity?.onBackPressed()
                            }, {
                                dialogAnswered = true
                                activity?.onBackPressed()
                            })
                            return true
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * Implemented by the hosting activity, which the listener property casts to on first use.
     */
    interface Listener {
        fun onCancelMissionFromWizardScreen(missionId: String)
        fun onCancelMissionTestFromWizardScreen(missionId: String)
    }

    /**
     * Static holder set in onViewCreated. getWizard returns its field.
     */
    object getInstanceWizardScreen {
        var wizardScreen: WizardScreen? = null

        fun getWizard(): WizardScreen? {
            return wizardScreen
        }
    }
}
