/*
 * Routes outside events into the app's navigation graph, which lives in the NavHostFragment with
 * id R.id.fragment. Those events are intents from launch or onNewIntent, local alert broadcasts,
 * user-notification actions and deep-link path segments, which are mapped to
 * UserNotificationActionSection values. Receivers are registered in onResume and removed in
 * onPause, so broadcasts are handled only while the activity is in the foreground. Every resume
 * also rechecks free storage and can lock the app behind a dialog. Cancel requests from wizard,
 * goal-list and multimedia screens share two confirmation-dialog builders, and video callbacks
 * hand off to finishVideoAction.
 */
package elterel.ciom

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import cc.spds.filepicker.FilePickerFragment
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.databinding.MainActivityBinding
import elterel.ciom.models.TestMission
import elterel.ciom.models.UserNotification
import elterel.ciom.models.UserNotificationActionSection
import elterel.ciom.navigation.MainScreen
import elterel.ciom.navigation.MissionAwareScreen
import elterel.ciom.navigation.missiontest.WelcomeScreen
import elterel.ciom.navigation.wizard.MultimediaRequired
import elterel.ciom.navigation.wizard.WizardScreen
import elterel.ciom.pushmessaging.UserNotificationUtils
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.MemoryHelper
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.screens.CIOMActivity
import elterel.ciom.v2.screens.InitialFragment
import elterel.ciom.v2.screens.goalList.GoalListFragment
import elterel.ciom.v2.viewComponents.PreferencesDaoProvider
import elterel.ciom.v2.viewComponents.VideoPlaybackFragment
import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import org.jetbrains.anko.bundleOf as ankoBundleOf
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * Fragments call back into the activity through these Listener interfaces. executeUserNotification
 * passes the activity on as the UserNotificationNavigator that CIOMActivity implements.
 */
class MainActivity : CIOMActivity(), WizardScreen.Listener, InitialFragment.Listener,
    GoalListFragment.Listener, MultimediaRequired.Listener,
    VideoPlaybackFragment.Listener {

    /**
     * Assigned in onCreate. Reading it earlier throws, because it is lateinit.
     */
    private lateinit var binding: MainActivityBinding

    /**
     * Built by PreferencesDaoProvider on first access only.
     */
    private val preferencesDao: PreferencesDao by lazy { PreferencesDaoProvider() }

    /**
     * Set in onCreate. getCurrentFragment, onBackPressed, the dev-help click and executeDeepLink
     * all read it, so they must run after onCreate.
     */
    internal lateinit var navHostFragment: NavHostFragment

    /**
     * Intent waiting to be routed by handleIntent. onResume adopts the launch intent only while
     * this is null, so once onNewIntent has stored an intent, the launch intent is not routed
     * again.
     */
    private var externalIntent: Intent? = null

    internal var dAlert: AlertDialog? = null
    /**
     * Each receiver is created once, so the same instance is registered in onResume and
     * unregistered in onPause. Unregistering needs that exact object.
     */
    private val broadcastReceiver: BroadcastReceiver = buildBroadcastReceiver()
    private val localBroadcastReceiver: BroadcastReceiver = buildLocalBroadcastReceiver()

    private fun buildBroadcastReceiver(): BroadcastReceiver {
        return MainActivityBroadcastReceiver(this)
    }

    private fun buildLocalBroadcastReceiver(): BroadcastReceiver {
        return object : BroadcastReceiver() {
            override fun onReceive(ctx: Context?, intent: Intent?) {
                if (intent != null && intent.action != null) {
                    val action = intent.action
                    // The BROADCAST_ALERT action shows the "messages" list. Every other action
                    // goes to executeUserNotification, which only acts on "USER_NOTIFICATION_NEW".
                    when (action) {
                        "elterel.ciom.BROADCAST_ALERT" ->
                            intent.extras?.getStringArrayList("messages")?.apply {
                                // A missing or empty "messages" list shows nothing.
                                if(this.isNotEmpty()) {
                                    elterel.ciom.navigation.AlertDialog.show(supportFragmentManager, this)
                                }
                            }
                        else -> {
                            executeUserNotification(action)
                        }
                    }
                    // Clears the action to mark the intent as consumed. onResume passes the
                    // activity's own intent, unless its action is VIEW, to this receiver on every
                    // resume; without this line, a launch intent would show its alert or rerun its
                    // notification each time.
                    intent.action = null
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before super.onCreate so the style is in place before any view is inflated. With
        // force set to false, attributes the theme already defines are not overridden.
        theme.applyStyle(
            R.style.OptOutEdgeToEdgeEnforcement,
            false
        )
        super.onCreate(savedInstanceState)
        WorkManagerDispatcher.initialize(this)
        binding = MainActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Translucent status must be cleared and system bar backgrounds enabled, or the status bar
        // colour set below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.complementDark)
        // The cast throws if the container with id R.id.fragment is not a NavHostFragment.
        navHostFragment = supportFragmentManager.findFragmentById(R.id.fragment) as NavHostFragment
        checkPlayServices()

        // The dev-help control exists only when SHOW_DEVHELP is set. DEVHELP_VISIBLE only picks a
        // half-transparent tint or full transparency, so the control can be invisible and still
        // respond to clicks.
        if (BuildConfig.SHOW_DEVHELP) {
            binding.devhelpAccess.visibility = View.VISIBLE
            binding.devhelpAccess.onClick {
                // If the current destination is not a MissionAwareScreen, target is null and
                // "missionid" is stored as null.
                val target =
                    (navHostFragment.childFragmentManager.primaryNavigationFragment as? MissionAwareScreen)?.currentMissionId

                val bundle = Bundle().apply {
                    putString("missionid", target)
                }
                Navigation.findNavController(this@MainActivity, R.id.fragment)
                    .navigate(R.id.devHelperFragment, bundle)
            }
            if (BuildConfig.DEVHELP_VISIBLE) {
                binding.devhelpAccess.setBackgroundColor(Color.argb(128, 128, 192, 255))
            } else {
                binding.devhelpAccess.setBackgroundColor(Color.argb(0, 0, 0, 0))
            }
        } else {
            binding.devhelpAccess.visibility = View.GONE
        }
    }

    /**
     * setIntent is not called here, so getIntent() still returns the launch intent. Only
     * externalIntent sees the new one.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        externalIntent = intent
        handleIntent()
    }

    /**
     * Any action other than MAIN or VIEW, including null, goes to executeUserNotification.
     */
    private fun handleIntent() {
        externalIntent?.apply {
            when (action) {
                Intent.ACTION_MAIN -> data
                Intent.ACTION_VIEW -> executeDeepLink(data)
                else -> executeUserNotification(action)
            }
        }
    }


    /**
     * An unknown or null last path segment does nothing, while WHATSAPP and MISSION_TEST throw
     * NotImplementedError. Several sections do nothing. Detail sections read the mission id as the
     * text after "id=" in the scheme-specific part.
     */
    @SuppressLint("CheckResult")
    private fun executeDeepLink(uri: Uri?) {
        val action =
            mapPathSegmentToAction(uri?.lastPathSegment) ?: return
        val controller = navHostFragment.navController
        when (action) {
            UserNotificationActionSection.WHATSAPP -> throw NotImplementedError()
            UserNotificationActionSection.MISSION_TEST -> throw NotImplementedError()
            UserNotificationActionSection.DESK_SERVICE -> {

            }
            UserNotificationActionSection.DESK_CHARTS -> {}
            UserNotificationActionSection.DESK_BATTLE -> {}
            UserNotificationActionSection.DESK_RESULTS -> {}
            UserNotificationActionSection.PROFILE_DATA -> controller.navigate(R.id.profileScreen)
            UserNotificationActionSection.PROFILE_ADDITIONAL_DATA -> {
                CiomApplication.context.runOnUiThread {
                    Dialogs.bottomSheetDataAdditional(
                        "ADDITIONAL_INFORMATION",
                        this@MainActivity,
                        R.string.title_data_additional,
                        R.string.detail_data_additional,
                        DeepLinkDialogCallback(),
                    )
                }
            }
            UserNotificationActionSection.BANK_ACCOUNT_DETAIL -> {}
            UserNotificationActionSection.BANK_ACCOUNT_LIST -> CiomApplication.context.runOnUiThread(
                deepLinkBankAccountAction()
            )
            UserNotificationActionSection.AVAILABLE_MISSION_LIST -> controller.navigate(R.id.mainScreen)
            UserNotificationActionSection.AVAILABLE_MISSION_DETAIL -> {
                // Example: the scheme-specific part "//host/availableMissionDetail?id=42" splits
                // into ["//host/availableMissionDetail?", "42"], so missionId is "42". If "id=" is
                // absent the split has one element and missionId is null; if it appears twice, only
                // the text between the two is taken.
                val missionId = uri?.schemeSpecificPart?.split("id=")?.getOrNull(1)
                if(!missionId.isNullOrEmpty()){
                    val controller = Navigation.findNavController(this, R.id.fragment)
                    navigateToMissionDetail(controller, missionId)
                }
            }
            UserNotificationActionSection.ASSIGNED_MISSION_LIST ->
                controller.navigate(R.id.mainScreen, bundleOf("tabNumber" to 0))
            UserNotificationActionSection.ASSIGNED_MISSION_DETAIL -> {
                val missionId = uri?.schemeSpecificPart?.split("id=")?.getOrNull(1)
                if(!missionId.isNullOrEmpty()){
                    Navigation.findNavController(this, R.id.fragment)
                    navigateToMissionDetail(controller, missionId)
                }
            }
            UserNotificationActionSection.IN_PROGRESS_MISSION_LIST ->
                controller.navigate(R.id.mainScreen, bundleOf("tabNumber" to 1))
            UserNotificationActionSection.IN_PROGRESS_MISSION_DETAIL -> {
                val missionId = uri?.schemeSpecificPart?.split("id=")?.getOrNull(1)
                if(!missionId.isNullOrEmpty()){
                    val bundle = bundleOf(
                        "MISSION_ID" to missionId
                    )
                    // In-progress details open the goals destination, keyed by MISSION_ID.
                    controller.navigate(R.id.goals, bundle)
                }
            }
            UserNotificationActionSection.SENDING_MISSION_LIST ->
                controller.navigate(R.id.mainScreen, bundleOf("tabNumber" to 2))
            UserNotificationActionSection.SENDING_MISSION_DETAIL -> {
                    val missionId = uri?.schemeSpecificPart?.split("id=")?.getOrNull(1)
                    if(!missionId.isNullOrEmpty()){
                        // Uses Anko's bundleOf, imported as ankoBundleOf, instead of the androidx
                        // one. ARG_MISSION_NAME is sent empty.
                        val bundle = ankoBundleOf(
                            "MISSION_ID" to missionId,
                            "ARG_MISSION_NAME" to ""

                        )
                        controller.navigate(R.id.uploads, bundle)
                    }
            }
            UserNotificationActionSection.APPROVED_HISTORIC_MISSION_LIST ->
                controller.navigate(R.id.mainHistoryMission, bundleOf("tabNumber" to 2))
            UserNotificationActionSection.REJECTED_HISTORIC_MISSION_LIST ->
                controller.navigate(R.id.mainHistoryMission, bundleOf("tabNumber" to 1))
            UserNotificationActionSection.PENDING_HISTORIC_MISSION_LIST -> {
                controller.navigate(R.id.mainHistoryMission, bundleOf("tabNumber" to 0))
            }
            UserNotificationActionSection.HISTORIC_MISSION_DETAIL -> {
                val missionId = uri?.schemeSpecificPart?.split("id=")?.getOrNull(1)
                // With an id this opens the history detail with empty name and action. Without one
                // it falls back to the history list.
                if(!missionId.isNullOrEmpty()){
                    val bundle = bundleOf(
                        "HISTORY_MISSION_ID" to missionId,
                        "HISTORY_MISSION_NAME" to "",
                        "HISTORY_MISSION_ACTION" to ""
                    )
                    controller.navigate(R.id.historyMissionDetailFragment, bundle)
                } else {
                    controller.navigate(R.id.mainHistoryMission)
                }
            }
            else -> {}
        }
    }

    /**
     * Only "USER_NOTIFICATION_NEW" is handled. The notification comes from UserNotificationUtils
     * when that is initialized; otherwise it comes from the "currentUserNotification" extra of
     * externalIntent, or of the activity's own intent while externalIntent is null.
     */
    internal fun executeUserNotification(action: String?) {
        when (action) {
            "USER_NOTIFICATION_NEW" -> {
                val extra = (externalIntent ?: intent).extras?.get("currentUserNotification") as? UserNotification
                val userNotification =
                    if(UserNotificationUtils.isInitialized()) UserNotificationUtils.getCurrent() else extra
                UserNotificationUtils.navigate(
                    Navigation.findNavController(
                        this,
                        R.id.fragment
                    ), this,
                    userNotification , true)
            }
        }
    }

    /**
     * Matching is exact and case-sensitive. Null or unknown segments return null, which
     * executeDeepLink ignores. No segment maps to WHATSAPP or MISSION_TEST.
     */
    private fun mapPathSegmentToAction(lastPathSegment: String?): UserNotificationActionSection? {
        return when(lastPathSegment){
            "deskService" -> UserNotificationActionSection.DESK_SERVICE
            "deskCharts" -> UserNotificationActionSection.DESK_CHARTS
            "deskBattle" -> UserNotificationActionSection.DESK_BATTLE
            "deskResults" -> UserNotificationActionSection.DESK_RESULTS
            "profileData" -> UserNotificationActionSection.PROFILE_DATA
            "profileAdditional" -> UserNotificationActionSection.PROFILE_ADDITIONAL_DATA
            "bankAccountDetail" -> UserNotificationActionSection.BANK_ACCOUNT_DETAIL
            "bankAccountList" -> UserNotificationActionSection.BANK_ACCOUNT_LIST
            "availableMissionList" -> UserNotificationActionSection.AVAILABLE_MISSION_LIST
            "availableMissionDetail" -> UserNotificationActionSection.AVAILABLE_MISSION_DETAIL
            "assignedMissionList" -> UserNotificationActionSection.ASSIGNED_MISSION_LIST
            "assignedMissionDetail" -> UserNotificationActionSection.ASSIGNED_MISSION_DETAIL
            "inProgressMissionList" -> UserNotificationActionSection.IN_PROGRESS_MISSION_LIST
            "inProgressMissionDetail" -> UserNotificationActionSection.IN_PROGRESS_MISSION_DETAIL
            "sendingMissionList" -> UserNotificationActionSection.SENDING_MISSION_LIST
            "sendingMissionDetail" -> UserNotificationActionSection.SENDING_MISSION_DETAIL
            "approvedHistoricMissionList" -> UserNotificationActionSection.APPROVED_HISTORIC_MISSION_LIST
            "rejectedHistoricMissionList" -> UserNotificationActionSection.REJECTED_HISTORIC_MISSION_LIST
            "pendingHistoricMissionList" -> UserNotificationActionSection.PENDING_HISTORIC_MISSION_LIST
            "historicMissionDetail" -> UserNotificationActionSection.HISTORIC_MISSION_DETAIL
            else -> null
        }
    }

    /**
     * Outside the client app the target is always mainScreen. In the client app, a login that is
     * empty or "false" leads to loginFragment. Otherwise, a non-empty company role together with
     * mobile desk view leads to deskListFragment with desk_section "desk". A null login throws at
     * the !!.
     */
    override fun onSuccessInitial() {
        var target = R.id.mainScreen
        var bundleDesk: Bundle? = null
        if(Preferences.isClientApp){
            val userLogin = Preferences.getUserLogin()!!
            if(userLogin.isEmpty() || userLogin == "false"){
                target = R.id.loginFragment
            } else if(!PreferencesProfileUser.getsRolByCompany().isNullOrEmpty() && PreferencesProfileUser.getMobileDeskView()){
                bundleDesk = Bundle()
                bundleDesk.putString("desk_section", "desk")
                target = R.id.deskListFragment
            }
        }
        goToHomeFragment(target, bundleDesk)
    }

    @SuppressLint("RestrictedApi")
    override fun onResume() {
        super.onResume()
        // This filter admits only BROADCAST_ALERT through LocalBroadcastManager. Other actions
        // reach the local receiver only through the direct onReceive call further down.
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(localBroadcastReceiver, IntentFilter("elterel.ciom.BROADCAST_ALERT"))
        // From API 34 the export flag is passed straight to registerReceiver; older versions
        // register without it. One receiver is registered once per action, with three separate
        // filters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            registerReceiver(broadcastReceiver, IntentFilter("elterel.ciom.BROADCAST_APP_UPGRADE"), RECEIVER_NOT_EXPORTED)
            registerReceiver(broadcastReceiver, IntentFilter("elterel.ciom.BROADCAST_OFFLINE_LOGOUT"), RECEIVER_NOT_EXPORTED)
            registerReceiver(broadcastReceiver, IntentFilter("elterel.ciom.BOADCAST_MISSION_UNAVAILABLE"), RECEIVER_NOT_EXPORTED)
        }else{
            registerReceiver(broadcastReceiver, IntentFilter("elterel.ciom.BROADCAST_APP_UPGRADE"))
            registerReceiver(broadcastReceiver, IntentFilter("elterel.ciom.BROADCAST_OFFLINE_LOGOUT"))
            registerReceiver(broadcastReceiver, IntentFilter("elterel.ciom.BOADCAST_MISSION_UNAVAILABLE"))
        }

        // Byte counts are divided down to whole mebibytes. Example: 5368709120 bytes become 5120.
        // With a minimum of 500 that passes, but 500 or less on either volume triggers the block,
        // since equality counts as too little.
        val availableExternalMemorySize = MemoryHelper.getAvailableExternalMemorySize() / 1024 / 1024
        val availableInternalMemorySize = MemoryHelper.getAvailableInternalMemorySize() / 1024 / 1024
        if (availableExternalMemorySize <= Preferences.getMinFreeSpaceToAcceptMission().toLong() || availableInternalMemorySize <= Preferences.getMinFreeSpaceToAcceptMission().toLong()) {
            notEnoughFreeSpaceAppBlock()
        }
        if (intent.action != Intent.ACTION_VIEW) localBroadcastReceiver.onReceive(this,intent)
        // The launch intent is adopted only if it carries data and no intent from onNewIntent is
        // waiting.
        if(externalIntent == null && intent.data != null){
            externalIntent = intent
            handleIntent()
        }
    }

    private fun notEnoughFreeSpaceAppBlock() {
        // The tag lookup keeps a single block dialog, even though onResume can run this many
        // times.
        if (supportFragmentManager.findFragmentByTag(NOT_ENOUGH_FREE_SPACE_DIALOG_TAG) == null) {
            val ft = supportFragmentManager.beginTransaction()
            ft.addToBackStack(null)
            val dialogFragment = NotEnoughFreeSpaceBlockDialog().apply {
                // The dialog gets a reference to this activity and cannot be cancelled, so it
                // stays up until its own code dismisses it.
                activity = this@MainActivity
                isCancelable = false  // the user can't dismiss the block
            }
            dialogFragment.show(supportFragmentManager, NOT_ENOUGH_FREE_SPACE_DIALOG_TAG)
            ft.commit()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // Play Services are checked again after every resume, so a return from the resolution
        // screen is checked too.
        checkPlayServices()
    }

    override fun onPause() {
        // unregisterReceiver throws if the receiver is not registered; the exception is caught and
        // printed so onPause still completes.
        try {
            unregisterReceiver(broadcastReceiver)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // LocalBroadcastManager.getInstance works from the application context, so this reaches
        // the same manager that onResume registered with.
        LocalBroadcastManager.getInstance(CiomApplication.app()).unregisterReceiver(
            localBroadcastReceiver)
        super.onPause()
    }

    /* Called through the use of the activities specification */
    override fun onCancelMissionFromWizardScreen(missionId: String) {
        onCancelmission(missionId)
    }

    override fun onCancelMissionTestFromWizardScreen(missionId: String) {
        onCancelMissionTest(missionId)
    }

    /* Called through the use of the activities specification */
    override fun onCancelMissionFromGoalsList(missionId: String) {
        onCancelmission(missionId)
    }

    override fun onCancelMissionTestFromGoalsList(missionId: String) {
        onCancelMissionTest(missionId)
    }

    override fun onCancelMissionValidationMultimedia(missionId: String) {
        onCancelmission(missionId)
    }

    private fun onCancelMissionTest(missionId: String) {
        // One Dialog instance goes to both Dialogs.leaveMissionDialog and the callback, together
        // with the activity and mission id. The test dialog has its own title and button labels
        // but reuses the regular cancel description.
        val dialog = Dialog(this)
        val title = CiomApplication.context.getString(R.string.title_leave_mission_test)
        val description =
            CiomApplication.context.getString(R.string.dialog_cancelmissionwarning_description)
        val cancelButtonLabel = CiomApplication.context.getString(R.string.cancel_mission_test)
        val leaveButtonLabel = CiomApplication.context.getString(R.string.leave_mission_test)
        val callback = OnCancelMissionTestCallback(this, dialog, missionId)
        Dialogs.leaveMissionDialog(
            dialog,
            title,
            description,
            cancelButtonLabel,
            leaveButtonLabel,
            callback
        )
    }

    private fun onCancelmission(missionId: String) {
        val title =
            CiomApplication.context.getString(R.string.dialog_cancelmissionwarning_title)
        val description =
            CiomApplication.context.getString(R.string.dialog_cancelmissionwarning_description)
        val no = CiomApplication.context.getString(R.string.dialog_cancelmissionwarning_no)
        val yes = CiomApplication.context.getString(R.string.dialog_cancelmissionwarning_yes)
        val dialog = Dialog(this)
        val callback = OnCancelmissionCallback(dialog, this, this, missionId)
        // The "no" label takes the first button slot and "yes" the second, matching the cancel and
        // leave order in onCancelMissionTest.
        Dialogs.leaveMissionDialog(dialog, title, description, no, yes, callback)
    }

    private fun checkPlayServices() {
        // Any result other than SUCCESS asks Google Play Services to start its own resolution
        // flow. The outcome is not awaited here; onPostResume checks again.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS) {
            AppLog.v("GPS OK", "Google Play Services available")
        } else {
            GoogleApiAvailability.getInstance().makeGooglePlayServicesAvailable(this)
        }
    }

    override fun onDestroy() {
        finish()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // MainScreen ends the activity. FilePicker, video and welcome screens handle back
        // themselves first and navigate up only when they return false. WizardScreen falls back to
        // the default back behaviour instead.
        when (val fragment = getCurrentFragment()) {
            is MainScreen -> {
                finish()
            }
            is FilePickerFragment -> {
                if (!fragment.onBackPressed()) {
                    navHostFragment.navController.navigateUp()
                }
            }
            is WizardScreen -> {
                if (!fragment.onBackPressed()) {
                    super.onBackPressed()
                }
            }
            is VideoPlaybackFragment -> {
                if (!fragment.onBackPressed()) {
                    navHostFragment.navController.navigateUp()
                }
            }
            is WelcomeScreen -> {
                if (!fragment.onBackPressed()) {
                    navHostFragment.navController.navigateUp()
                }
            }
            else -> super.onBackPressed()
        }
    }

    fun getCurrentFragment(): Fragment? {
        // The primary navigation fragment is the nav host's current destination. It is null until
        // the nav host has set one.
        return navHostFragment.childFragmentManager.primaryNavigationFragment
    }

    private fun goToHomeFragment(fragmentId: Int = R.id.mainScreen, bundle: Bundle? = null) {
        // Navigation runs on the UI thread. An IllegalArgumentException from navigate, thrown when
        // the destination is not reachable from the current one, is logged and swallowed, so the
        // user stays on the current screen.
        CiomApplication.context.runOnUiThread {
            try {
                val controller = Navigation.findNavController(this@MainActivity, R.id.fragment)
                controller.navigate(fragmentId, bundle)
            } catch (e: IllegalArgumentException) {
                Log.e("jdoe", e.message.toString())
            }
        }
    }

    override fun onFinishVideo(redirectToHome: Boolean) {
        hideLoading()
        // Loading is hidden first. The task from finishVideoAction then runs off the main thread
        // through Anko's doAsync.
        doAsync(task = finishVideoAction(redirectToHome, this@MainActivity))
    }

    internal fun openTestService(){
        // The loading indicator shown here is hidden on both the success and the error path.
        showLoading("Obteniendo servicio de test...")
        ApiRequest.searchMissionTest(object: ApiCallback(){
            override fun onSuccess(data: TestMission) {
                super.onSuccess(data)
                AnalyticsCIOM.setLogEvent("test_service_start", hashMapOf("user_email" to Preferences.getUserLogin()))
                Thread.sleep(2000)
                hideLoading()
                val missionId = data.mission?._id
                // A null items list gives a null ITEM_ID, while an empty list makes get(0) throw.
                // Both ids go to wizardScreenAction.
                val itemId = data.items?.get(0)?._id
                val bundle = bundleOf(
                    "MISSION_ID" to missionId,
                    "ITEM_ID" to itemId
                )
                val controller = Navigation.findNavController(this@MainActivity, R.id.fragment)
                    controller.navigate(R.id.wizardScreenAction, bundle)
            }

            override fun onError() {
                super.onError()
                // On failure the user only gets a toast and stays on the current screen.
                hideLoading()
                Toast.makeText(CiomApplication.context,getString(R.string.message_error_search_mission_test),Toast.LENGTH_SHORT).show()
            }
        })
    }

    companion object {
        /**
         * Tag used by notEnoughFreeSpaceAppBlock to find a block dialog that is already showing.
         */
        private const val NOT_ENOUGH_FREE_SPACE_DIALOG_TAG = "freeSpaceBlock"
    }
}
