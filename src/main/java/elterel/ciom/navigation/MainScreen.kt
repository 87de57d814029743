/*
 * Hosts the main mission screen: a three-tab pager of available, in-progress and sending missions
 * under a toolbar tinted with the company's stored colours, plus a sidebar that calls back here
 * for login, logout and menu clicks. On view creation it first copies the first role's company or
 * corporate style into preferences. It then tints the tabs from those preferences, builds the
 * sidebar and the pager, and starts background pieces: a range service, push listening, permission
 * requests and notification sync. Tab titles are rebuilt through updateTitleTab, which the tab
 * fragments can also call with a mission count. Location tracking runs only between onResume and
 * onPause, and since the binding is nulled in onDestroyView, every delayed or background callback
 * rechecks isAdded and the binding before touching views.
 */
package elterel.ciom.navigation

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import elterel.ciom.BuildConfig
import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.databinding.MainScreenBinding
import elterel.ciom.entities.RolesTodo
import elterel.ciom.getCIOMApplication
import elterel.ciom.interfaces.PermissionResponse
import elterel.ciom.location.LocationWorker
import elterel.ciom.models.UnreadUserNotificationsResponse
import elterel.ciom.pushmessaging.PushMessageDispatcher
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.MissionDao
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.Permission
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.screens.inprogressMissionList.MissionTabListener
import elterel.ciom.v2.screens.inprogressMissionList.MissionViewPagerAdapter
import elterel.ciom.v2.screens.login.LoginSelect
import elterel.ciom.v2.viewComponents.LoginDialog
import elterel.ciom.v2.viewComponents.RangeMissionService
import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.text.DecimalFormat
import me.pushy.sdk.Pushy
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

/**
 * Implements Sidebar.Listener for the login, logout and menu actions, and MissionTabListener so
 * tab contents can retitle tabs or rebuild the whole pager.
 */
class MainScreen : CIOMFragment(), Sidebar.Listener, MissionTabListener {

    companion object {
        const val PAINT_CORPORATE = "PAINT_CORPORATE"

        /**
         * Argument key for the tab index to open once the view exists; it is read at the end of
         * onViewCreated and dropped when onDestroyView clears the arguments.
         */
        const val TAB_NUMBER = "tabNumber"

        /**
         * Pager positions that also index tabNames, so their order must match the three titles
         * built in onViewCreated.
         */
        const val AVAILABLE_MISSION_LIST_TAB_NUMBER = 0
        const val IN_PROGRESS_MISSION_LIST_TAB_NUMBER = 1
        const val SENDING_MISSION_LIST_TAB_NUMBER = 2

        const val TAG = "MainScreen"

        /**
         * Request code matched in onRequestPermissionsResult; any other code is passed on to the
         * superclass.
         */
        private const val PERMISSIONS_REQUEST_ID = 4747
    }

    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window, so asynchronous code reads _mBinding directly and bails out when it is null.
     */
    private var _mBinding: MainScreenBinding? = null
    private val binding: MainScreenBinding
        get() = _mBinding!!

    /**
     * Resolved on first use, which is the background count in onLogout.
     */
    private val missionDao: MissionDao by lazy {
        CIOMDatabase.getInstance().missionDao()
    }

    /**
     * Replaced on every setAdapter call, so each refresh builds new tab fragments.
     */
    private lateinit var adapter: MissionViewPagerAdapter

    private lateinit var sidebarController: SidebarController

    /**
     * Filled in onViewCreated before setAdapter runs, because getTitleTab indexes it by pager
     * position.
     */
    private lateinit var tabNames: Array<String>

    /**
     * @see Fragment.onCreateView
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = MainScreenBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * @see Fragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tabNames = arrayOf(
            getString(R.string.mainscreen_tab_available),
            getString(R.string.mainscreen_tab_inprogress),
            getString(R.string.mainscreen_tab_sending)
        )

        // Colours are saved before configColorTabs reads them, so the first draw already uses the
        // latest stored company style.
        savePreferencesColors()

        configColorTabs()
        sidebarController = SidebarController(
            binding.hamburgerToggle,
            binding.drawerLayout,
            this.childFragmentManager,
            this,
            R.id.sidebar_container
        )
        // Needs tabNames from above; besides building the pager it picks the starting tab from the
        // stored navigation flags and refreshes the unread badge.
        setAdapter()
        showNewFeatures()

        // startService can throw IllegalStateException when the app may not start a service at
        // that moment; the failure is only logged so the screen still opens.
        try {
            val applicationContext = context
            if (applicationContext != null) {
                applicationContext.startService(Intent(context, RangeMissionService::class.java))
            }
        } catch (e: IllegalStateException) {
            Log.e("jdoe", "Falló startService RangeMissionService: ${e.message}")
        }

        // Push listening runs only in builds with this flag enabled.
        if (BuildConfig.PUSHY_ENABLED) {
            Pushy.listen(this.activity)
        }

        // Solicitar permisos de ubicación y, desde Android 13, de notificaciones.
        var permissions = listOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // The notification permission exists only from API 33 (TIRAMISU), so it is added to the
        // request only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            permissions = permissions.plus(Manifest.permission.POST_NOTIFICATIONS)
        }
        // The request is made only when checkPermision reports the set as not granted; both
        // callbacks just log, and location tracking is started from onResume or
        // onRequestPermissionsResult.
        if (!Permission.checkPermision(CiomApplication.context, permissions)) {
            Permission.getPermission(
                CiomApplication.context, permissions,
                object : PermissionResponse() {

                    override fun onSuccess() {
                        Log.d(TAG, "Permission granted")
                    }

                    override fun onRefuse() {
                        Log.e(TAG, "Permission denied")
                    }
                }
            )
        }

        // Se invoca el dispatcher para sincronizar las notificaciones
        PushMessageDispatcher.syncNotifications()

        // Navegar a la pestaña indicada en el Bundle
        val tabNumber = arguments?.getInt(TAB_NUMBER) ?: return
        // Without a TAB_NUMBER key getInt returns 0, so any arguments bundle selects a tab, the
        // available tab by default, while a null bundle returns above. The 100 ms delay runs after
        // setAdapter's own selection, and the check inside covers a view destroyed in the
        // meantime.
        view.postDelayed({
            if (isAdded && _mBinding?.viewPager != null) {
                _mBinding?.viewPager?.setCurrentItem(tabNumber, true)
            }
        }, 100)
    }

    /**
     * @see Fragment.onResume
     */
    override fun onResume() {
        super.onResume()

        // When the application holds an activityRebuilder intent (the log ties it to a video
        // recording in progress), the wrapped callback_intent gives the mission and goal ids. The
        // goals and wizard screens are then pushed in that order, so going back from the wizard
        // lands on goals.
        getCIOMApplication().activityRebuilder?.let {
            val missionGoalsIntent: Intent? =
                it.getParcelableExtra("callback_intent")
            val missionId = missionGoalsIntent?.getStringExtra("EXTRA_REBUILD_INTENT_MISSION_ID")
            val goalId = missionGoalsIntent?.getStringExtra("EXTRA_REBUILD_INTENT_GOAL_ID")
            AppLog.d(
                TAG, "a video recording is in progress, rebuilding fragments " +
                        "stack for mission '$missionId' and goal '$goalId'"
            )

            // Either id is null when its extra is missing; the bundle carries them as they are.
            val bundle = bundleOf("MISSION_ID" to missionId, "ITEM_ID" to goalId)
            findNavController().navigate(R.id.goals, bundle)
            findNavController().navigate(R.id.wizard, bundle)
        }

        // The cast throws on a null context; onResume runs only while the fragment is attached.
        val context = this.context as Context
        // Only fine location is checked here, so the worker starts on resume only after precise
        // location was granted.
        if (Permission.checkPermision(context, listOf(Manifest.permission.ACCESS_FINE_LOCATION))) {
            LocationWorker.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the start in onResume so location work stops whenever this screen leaves the
        // foreground.
        LocationWorker.stop()
    }

    /**
     * @see Fragment.onDestroyView
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the arguments drops TAB_NUMBER, so a later view recreation does not jump to
        // that tab again.
        arguments?.clear()
        // From here on the binding getter throws; pending callbacks check _mBinding instead.
        _mBinding = null
    }

    /**
     * @see Fragment.onDestroy
     */
    override fun onDestroy() {
        super.onDestroy()
        arguments?.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSIONS_REQUEST_ID -> {
                // One granted entry is enough: results of [DENIED, GRANTED] still start the
                // worker.
                if (grantResults.any { it == PackageManager.PERMISSION_GRANTED }) {
                    LocationWorker.start()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns silently when detached. The old session and stored profile are cleared before the
     * dialog shows, and onSuccess runs only from the dialog's success callback.
     */
    override fun onLogin(onSuccess: () -> Unit) {
        if (!isAdded) return
        // Posting to the UI thread lets this be called from any thread, since the dialog must be
        // shown on the main thread.
        requireActivity().runOnUiThread {
            logoutAndDeleteSharedPreferences()
            val dlgFrg = LoginDialog.newInstance(
                LoginSelect.LOGIN,
                object : LoginDialog.Listener {
                    override fun showLoading(title: String) { this@MainScreen.showLoading(title) }
                    override fun hideLoading() { this@MainScreen.hideLoading() }
                    override fun onSuccessfulLogin() {
                        onSuccess.invoke()
                    }
                    override fun onFailureLogin() { logoutAndDeleteSharedPreferences() }
                }
            )
            dlgFrg.show(this.childFragmentManager, "LoginDialog")
        }
    }

    /**
     * The in-progress count is a database read, so it runs on a background thread. onSuccess runs
     * on the UI thread only when the count is zero; otherwise a dialog explains that logout is
     * blocked.
     */
    override fun onLogout(onSuccess: () -> Unit) {
        try {
            // Si hay misiones en curso no se cierra la sesión.
            doAsync {
                if (missionDao.countInProgress() == 0) {
                    uiThread {
                        onSuccess.invoke()
                    }
                } else {
                    uiThread {
                        AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.logout_title_inprogress_mission)
                            .setMessage(R.string.logout_message_inprogress_mission)
                            .setPositiveButton(R.string.alert_accept, null)
                            .show()
                    }
                }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while scheduling the task reach this block; code inside
            // doAsync runs on another thread.
            val toast = Toast.makeText(requireActivity(), e.message.toString(), Toast.LENGTH_SHORT)
            toast.show()
        }
    }

    /**
     * Closes the drawer after a sidebar menu choice.
     */
    override fun onMenuClick() = sidebarController.close()

    /**
     * Rebuilds the whole pager, which also re-reads the navigation flags and refreshes the unread
     * badge.
     */
    override fun refreshMainScreen() {
        setAdapter()
    }

    /**
     * Cierra la sesión y borra las preferencias.
     */
    private fun logoutAndDeleteSharedPreferences() {
        // The work dispatcher logout runs before the profile preferences are deleted.
        WorkManagerDispatcher.getInstance().logout()
        PreferencesProfileUser.deleteSharedPreferences()
    }

    /**
     * Se cargan los colores guardados para tener siempre la ultima configuracion de colores
     */
    private fun configColorTabs() {
        if (!isAdded || _mBinding == null) return

        // A non-empty stored colour string wins; null or "" falls back to R.color.primaryColor.
        // For example, a stored "#FF0000" becomes the int from Color.parseColor, which throws on a
        // malformed string.
        val colorMobile: Any = if (PreferencesProfileUser.getColorPrimaryColor() != null && PreferencesProfileUser.getColorPrimaryColor()!! != "") PreferencesProfileUser.getColorPrimaryColor()!! else R.color.primaryColor
        val mobileColorPrimary: Int = if (colorMobile is String) Color.parseColor(colorMobile) else ContextCompat.getColor(requireContext(), colorMobile as Int)

        binding.toolbar.setBackgroundColor(mobileColorPrimary)
        binding.tabLayout.setBackgroundColor(mobileColorPrimary)

        // Unselected tab text is white and selected text uses the primary colour.
        binding.tabLayout.setTabTextColors(ContextCompat.getColor(requireContext(), R.color.white), mobileColorPrimary)

    }

    /**
     * Se guarda los colores de BackOffice para luego usarlos y tener siempre la ultima configuracion de colores
     */
    private fun savePreferencesColors() {

        // Only the first role in this list is read.
        val rows = PreferencesProfileUser.getsRolByCompany()

        var primary_color: String? = null
        var primary_text_color: String? = null
        var primary_button_color: String? = null
        var primary_button_text_color: String? = null
        var logo_text_color: String? = null
        var logo_background_color: String? = null
        var logo: String? = null

        if (rows != null && rows.isNotEmpty()) {
            val todo = (rows as ArrayList<RolesTodo>)[0]

            try {
                // Company style takes precedence; the corporate style is used only when the
                // company style is null.
                if (todo.company?.style != null) {
                    primary_color = todo.company!!.style!!.primary_color
                    primary_text_color = todo.company!!.style!!.primary_text_color
                    primary_button_color = todo.company!!.style!!.primary_button_color
                    primary_button_text_color = todo.company!!.style!!.primary_button_text_color
                    logo_text_color = todo.company!!.style!!.logo_text_color
                    logo_background_color = todo.company!!.style!!.logo_background_color
                    logo = todo.company!!.logo
                } else if (todo.corporate?.style != null) {
                    primary_color = todo.corporate!!.style!!.primary_color
                    primary_text_color = todo.corporate!!.style!!.primary_text_color
                    primary_button_color = todo.corporate!!.style!!.primary_button_color
                    primary_button_text_color = todo.corporate!!.style!!.primary_button_text_color
                    logo_text_color = todo.corporate!!.style!!.logo_text_color
                    logo_background_color = todo.corporate!!.style!!.logo_background_color
                    logo = todo.corporate!!.logo
                }
            } catch (e: NullPointerException) {
                // Con datos incompletos se conservan los valores leídos hasta el fallo
            }
        }

        // Each value is saved only when present, so a missing one leaves the previously stored
        // preference in place instead of erasing it.
        if (primary_color != null) {
            PreferencesProfileUser.setMobilePrimaryColor(primary_color)
        }
        if (primary_text_color != null) {
            PreferencesProfileUser.setMobilePrimaryTextColor(primary_text_color)
        }
        if (primary_button_color != null) {
            PreferencesProfileUser.setMobilePrimaryButtonColor(primary_button_color)
        }
        if (primary_button_text_color != null) {
            PreferencesProfileUser.setMobilePrimaryButtonTextColor(primary_button_text_color)
        }
        if (logo_text_color != null) {
            PreferencesProfileUser.setMobileLogoTextColor(logo_text_color)
        }
        if (logo_background_color != null) {
            PreferencesProfileUser.setMobileLogoBackgroundColor(logo_background_color)
        }
        if (logo != null) {
            PreferencesProfileUser.setMobileLogoCorporate(logo)
        }

    }

    /**
     * Setear el Adapter para tener las pestañas con el contador de datos y que cuando cambien se reciban el count directamente en la pestaña sin tener que buscarlo pudiendo refrescar de manera automatica el contador en cada pestaña
     */
    private fun setAdapter() {
        // The guard lets refreshMainScreen arrive after the view is gone and simply return.
        if (!isAdded || _mBinding == null) return
        val fragmentManager = this.childFragmentManager
        val lifecycle = this.lifecycle
        adapter = MissionViewPagerAdapter(fragmentManager, lifecycle, this)
        // Swiping is turned off, so the tab changes only through the tab strip or from code.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter

        // The mediator asks for each tab's text as it is created: position 0 is titled directly,
        // the others from a background task whose updateTitleTab call hops back to the UI thread.
        // Counts are null here, so titles have no number until a tab fragment reports one.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            if (position == AVAILABLE_MISSION_LIST_TAB_NUMBER) {
                updateTitleTab(position, null, tab)
            } else {
                doAsync {
                    updateTitleTab(position, null, tab)
                }
            }
        }.attach()

        // The flags are stored as the strings "true"/"false" and are reset before switching, so
        // each request is honoured once; sending wins when both are set.
        if (Preferences.needNavigateToSending() == "true") {
            Preferences.setNavigateToSending("false")
            binding.viewPager.currentItem = SENDING_MISSION_LIST_TAB_NUMBER
        } else if (Preferences.needNavigateToInProgress() == "true") {
            Preferences.setNavigateToInProgress("false")
            binding.viewPager.currentItem = IN_PROGRESS_MISSION_LIST_TAB_NUMBER
        } else {
            binding.viewPager.currentItem = AVAILABLE_MISSION_LIST_TAB_NUMBER
        }

        refreshNewNotificationCount()

    }

    /**
     * The tab is looked up again by position on the UI thread, with the passed tab as a fallback
     * when the layout has none there yet. The binding captured before posting is used only after
     * isAdded and _mBinding are rechecked.
     */
    override fun updateTitleTab(tabPosition: Int, count: Int?, tab: TabLayout.Tab?) {
        if (!isAdded) return
        val currentBinding = _mBinding ?: return
        requireActivity().runOnUiThread {
            if (isAdded && _mBinding != null) {
                (currentBinding.tabLayout.getTabAt(tabPosition) ?: tab)?.text =
                    getTitleTab(tabPosition, count)
            }
        }
    }

    private fun getTitleTab(position: Int, countMission: Int?): String {
        // With this grouping pattern a count of 1234 appends " (1,234)" in an English locale (the
        // separator follows the locale), and a null count leaves the bare tab name.
        val formatter = DecimalFormat("###,###,##0.##")
        return tabNames[position] + (if (countMission != null) " (" + formatter.format(countMission) + ")" else "")
    }

    /**
     * Si hay features nuevos para mostrar, los muestra en una ventana de diálogo.
     */
    private fun showNewFeatures() {
        // The lookup runs off the UI thread; features are marked as shown right after the dialog
        // call, so each is offered once.
        doAsync {
            val dao = CIOMDatabase.getInstance().preferencesDao()
            val newFeatures = dao.getNewFeaturesNotShown()
            if (newFeatures !== null && newFeatures.isNotEmpty()) {
                NewFeaturesDialog.show(this@MainScreen.fragmentManager, newFeatures)
                dao.addNewFeaturesAsShown(newFeatures)
            }
        }
    }

    private fun refreshNewNotificationCount() {
        if (!isAdded || _mBinding == null) return
        // The badge is hidden first and shown again only when the server reports unread items.
        binding.numberNotificationIcon.visibility = View.GONE
        // The request runs only for a stored login value that is non-empty and not "false"; the !!
        // throws if no value is stored.
        val loginValue = Preferences.getUserLogin()!!
        if (loginValue.isNotEmpty() && loginValue != "false") {
            doAsync {
                ApiRequest.getUnreadNotifications(object : ApiCallback() {
                    override fun onSuccess(data: UnreadUserNotificationsResponse) {
                        // A missing count counts as zero.
                        val unread = data.newNotifications ?: 0
                        requireActivity().runOnUiThread {
                            // Returns when the view was destroyed while the request was in flight.
                            val icon = _mBinding?.numberNotificationIcon ?: return@runOnUiThread
                            icon.visibility = if (unread > 0) View.VISIBLE else View.GONE
                        }
                    }

                    // On error the badge stays hidden from the reset above.
                    override fun onError(data: String) {
                    }
                })
            }
        }
    }
}
