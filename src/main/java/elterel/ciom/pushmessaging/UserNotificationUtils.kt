/*
 * Holds the user notification that the last push carried, and opens the screen a notification
 * points at: its first action's section when it has actions, else its own section.
 */
package elterel.ciom.pushmessaging

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import elterel.ciom.DeepLinkDialogCallback
import elterel.ciom.R
import elterel.ciom.activitys.ProfileListAccountBank
import elterel.ciom.models.UserNotification
import elterel.ciom.models.UserNotificationActionSection as A
import elterel.ciom.models.UserNotificationSection
import elterel.ciom.navigateToMissionDetail
import elterel.ciom.utils.Dialogs

/**
 * One holder for the whole process. The notification kept by setCurrent stays until clear or
 * setCurrent(null).
 */
object UserNotificationUtils {

    private var current: UserNotification? = null

    /**
     * Becomes false again after clear or setCurrent(null).
     */
    fun isInitialized(): Boolean = current != null

    fun getCurrent(): UserNotification? = current

    fun setCurrent(notification: UserNotification?) {
        current = notification
    }

    fun clear() {
        current = null
    }

    /**
     * From a push with no notification at hand, the notification list opens instead.
     */
    fun navigate(controller: NavController, navigator: UserNotificationNavigator, notification: UserNotification?, fromPush: Boolean) {
        // Outside a push, a null notification does nothing.
        if (notification == null) {
            if (fromPush) controller.navigate(R.id.notificationListFragment)
            return
        }
        // The cast runs before the branch is chosen, so a navigator that is not an Activity throws
        // even for branches that only use the controller.
        val activity = navigator as Activity
        // Only the first action is used, and any further actions are ignored.
        val action = notification.actions.firstOrNull()
        // The id is null when there is no action, no params or no _id. The detail branches below
        // then do nothing.
        val id = action?.params?._id
        when (action?.section) {
            // With no action, or a first action whose section is null, the notification's own
            // section decides. Sections not listed here open nothing.
            null -> when (notification.section) {
                UserNotificationSection.MISSION -> controller.navigate(R.id.mainScreen)
                UserNotificationSection.PROFILE -> controller.navigate(R.id.profileScreen)
                UserNotificationSection.HISTORY -> controller.navigate(R.id.mainHistoryMission)
                UserNotificationSection.DESK_QUEST -> controller.navigate(R.id.deskListFragment, bundleOf("desk_section" to "desk"))
                else -> {}
            }
            A.PROFILE_DATA -> controller.navigate(R.id.profileScreen)
            A.PROFILE_ADDITIONAL_DATA -> Dialogs.bottomSheetDataAdditional(
                "ADDITIONAL_INFORMATION", activity, R.string.title_data_additional,
                R.string.detail_data_additional, DeepLinkDialogCallback()
            )
            A.BANK_ACCOUNT_LIST, A.BANK_ACCOUNT_DETAIL ->
                activity.startActivity(Intent(activity, ProfileListAccountBank::class.java))
            A.AVAILABLE_MISSION_LIST -> controller.navigate(R.id.mainScreen)
            // The tab numbers used here are 0 for assigned, 1 for in progress and 2 for sending
            // missions.
            A.ASSIGNED_MISSION_LIST -> controller.navigate(R.id.mainScreen, bundleOf("tabNumber" to 0))
            A.IN_PROGRESS_MISSION_LIST -> controller.navigate(R.id.mainScreen, bundleOf("tabNumber" to 1))
            A.SENDING_MISSION_LIST -> controller.navigate(R.id.mainScreen, bundleOf("tabNumber" to 2))
            A.AVAILABLE_MISSION_DETAIL, A.ASSIGNED_MISSION_DETAIL -> if (id != null) navigateToMissionDetail(controller, id)
            A.IN_PROGRESS_MISSION_DETAIL -> if (id != null) controller.navigate(R.id.goals, bundleOf("MISSION_ID" to id))
            A.SENDING_MISSION_DETAIL ->
                if (id != null) controller.navigate(R.id.uploads, bundleOf("MISSION_ID" to id, "ARG_MISSION_NAME" to ""))
            // The history tabs are 0 for pending, 1 for rejected and 2 for approved.
            A.PENDING_HISTORIC_MISSION_LIST -> controller.navigate(R.id.mainHistoryMission, bundleOf("tabNumber" to 0))
            A.REJECTED_HISTORIC_MISSION_LIST -> controller.navigate(R.id.mainHistoryMission, bundleOf("tabNumber" to 1))
            A.APPROVED_HISTORIC_MISSION_LIST -> controller.navigate(R.id.mainHistoryMission, bundleOf("tabNumber" to 2))
            A.HISTORIC_MISSION_DETAIL -> if (id != null) controller.navigate(
                R.id.historyMissionDetailFragment,
                bundleOf("HISTORY_MISSION_ID" to id, "HISTORY_MISSION_NAME" to "", "HISTORY_MISSION_ACTION" to "")
            )
            // All desk sections open the same desk list screen.
            A.DESK_SERVICE, A.DESK_BATTLE, A.DESK_RESULTS, A.DESK_CHARTS ->
                controller.navigate(R.id.deskListFragment, bundleOf("desk_section" to "desk"))
            // These sections open nothing.
            A.MISSION_TEST, A.WHATSAPP -> {}
        }
    }
}
