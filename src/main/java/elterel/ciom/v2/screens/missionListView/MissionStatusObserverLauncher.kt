/*
 * Watches the stored mission upload status and shows a rescheduled notice for one mission in its
 * list item. invoke subscribes to the preference entry under the given lifecycle owner, so updates
 * stop when that owner is destroyed; each update is parsed into a map keyed by mission id, a text
 * is chosen, and a SendingRowRefresher is posted to the UI thread.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer

import elterel.ciom.R
import elterel.ciom.room.MissionUploadStatus
import elterel.ciom.room.PreferencesDao
import elterel.ciom.utils.isOnline
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

import org.jetbrains.anko.runOnUiThread

internal class MissionStatusObserverLauncher(
        private val preferencesDao: PreferencesDao,
        private val lifecycleOwner: LifecycleOwner,
        private val missionId: String,
        private val view: MissionListItemView
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        // subscribe to mission upload status changes
        val liveData = preferencesDao.get("mission_upload_status")
        liveData.observe(lifecycleOwner, Observer { missionUploadStatus ->
            val missionUploadStatusMap = PreferencesDao.rawMissionUploadStatus2Map(missionUploadStatus)
            val missionUploadStatus = missionUploadStatusMap[missionId]
            // Mission progress indicator
            var missionProgressText: String? = null

            // A stored status for this mission decides alone; the connectivity check applies only
            // when the map has no entry for missionId.
            if (missionUploadStatus != null) {
                when (missionUploadStatus) {
                    // Only the rescheduled status yields text; any other status leaves the row
                    // untouched.
                    MissionUploadStatus.MISSION_UPLOAD_STATUS_RESCHEDULED -> missionProgressText = view.context.getString(R.string.inprogress_mission_rescheduled)
                    else -> {
                    }
                }
            } else {
                // mission upload status is not specified
                // so if we are offline display rescheduled status
                val isOnline = isOnline(view.context)
                // Example: no entry and no network gives the rescheduled text; no entry while
                // online gives none.
                if (!isOnline) {
                    missionProgressText = view.context.getString(R.string.inprogress_mission_rescheduled)
                }
            }

            // With no text the sending row is not changed, so a notice shown earlier stays
            // visible.
            if (missionProgressText != null) {
                val sendingInfoViewModel = MissionInfoRowViewModel(
                        null, missionProgressText, null,
                        12.0f, R.font.roboto_medium)
                view.context.runOnUiThread(SendingRowRefresher(view, sendingInfoViewModel))
            }
        })
    }

}
