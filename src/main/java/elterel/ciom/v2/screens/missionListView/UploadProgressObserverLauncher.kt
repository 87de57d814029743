/*
 * Sums upload progress over one mission's uploadable goals and records it on the list item. invoke
 * observes the stored uploading-progress entry under the lifecycle owner; each update is parsed
 * into a map keyed by goal id, the entries matching this mission's uploadable goals are added up,
 * and a nonzero total size hides the sending row and stores the byte count.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemType
import elterel.ciom.room.PreferencesDao

internal class UploadProgressObserverLauncher(
        private val preferencesDao: PreferencesDao,
        private val lifecycleOwner: LifecycleOwner,
        private val view: MissionListItemView,
        private val missionGoals: List<WizardItem>,
        private val uploadableGoals: Sequence<WizardItem>
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        // subscribe to update progress changes, bytes sending
        val liveData = preferencesDao.get("uploading_progress")
        liveData.observe(lifecycleOwner, Observer { updateProgress ->
            val updateProgressMap = PreferencesDao.rawUpdateProgress2Map(updateProgress)
            val missionUploadProgress = updateProgressMap.keys
          var progress: Long = 0
          var size: Long = 0
            // Each key is compared with every uploadable goal, so a goal listed twice is counted
            // twice.
            for (updateProgressItemId in missionUploadProgress) {
                for (uploadableGoal in uploadableGoals) {
                    if (uploadableGoal._id == updateProgressItemId) {
                        // Missing values count as zero. Example: goals with progress 30 of 100 and
                        // 70 of 200 give progress 100, size 300.
                        progress += updateProgressMap[updateProgressItemId]?.progress ?: 0L
                        size += updateProgressMap[updateProgressItemId]?.size ?: 0L
                    }
                }
            }
            // Size zero means none of this mission's goals is uploading, so the item is left
            // unchanged.
            if (size > 0) {
                view.sendingInfoRow.visibility = View.GONE
                for (i in 0 until missionGoals.size) {
                    if (missionGoals[i].type != WizardItemType.PHOTO &&
                            missionGoals[i].type != WizardItemType.VIDEO) {
                        val onePercentSize = size / 100
                        break
                    }
                }
                view.uploadActBytes = progress
            }
        })
    }
}
