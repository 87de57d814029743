/*
 * Keeps shared singleton maps of missions and goals whose uploads show notifications. removeGoal
 * looks up the goal's mission and asks that mission's MissionNotification to hide the goal. It
 * then drops the goal, and clears the mission's entries once no remaining goal points at it.
 * MissionNotification cancels each goal's notification by its tag and cancels the mission-level
 * one when its last tracked goal is gone.
 */
package elterel.ciom.api

import android.app.NotificationManager
import android.content.Context
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import org.jetbrains.anko.notificationManager

object UploadNotificationManager {
    val notifyingMissions = HashMap<String, Mission>()
    val notifyingMissionsGoals = HashMap<String, List<WizardItem>>()
    private val notifyingGoals = HashMap<String, WizardItem>()
    private val missionNotifications = HashMap<String, MissionNotification>()

    fun removeGoal(goalId: String?) {
        if (goalId != null) {
            // The goal is read before removal because its missionId picks the notification and
            // drives the cleanup check. An unknown id leaves missionId null.
            val goal = notifyingGoals[goalId]
            val missionId = goal?.missionId
            val missionNotification = missionNotifications[missionId]

            missionNotification?.hide(goalId)

            notifyingGoals.remove(goalId)
            if (!notifyingGoals.keys.any { notifyingGoals[it]?.missionId == missionId }) {
                notifyingMissions.remove(missionId)
                notifyingMissionsGoals.remove(missionId)
            }
        }
    }

    class MissionNotification(private val missionId: String, private val context: Context) {

        /**
         * Resolved once on first use, so later changes to notifyingMissions for this id are not
         * seen.
         */
        private val mission: Mission? by lazy {
            notifyingMissions[missionId]
        }

        private val notificationManager: NotificationManager by lazy {
            context.notificationManager
        }

        private val goalProgress = HashMap<String, Int>()

        fun hide(goalId: String) {
            notificationManager.cancel(goalId, 47)
            goalProgress.remove(goalId)
            if (goalProgress.isEmpty()) {
                notificationManager.cancel(mission!!._id, 57)
            }
        }

        companion object {
            const val CHANNEL_ID = "missionUpload"
            const val CHANNEL_NAME = "missionUpload"
        }
    }
}
