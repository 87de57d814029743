/*
 * Enqueues network-bound WorkManager jobs: a media download for one mission, a throttled messages
 * check, and the upload of sending missions that are ready. Each reads what it needs from the Room
 * database from CIOMDatabase.getInstance() and hands the work to WorkManager or
 * FileUploadHandlerV2 without waiting for its result. launchReadyToUploadMissionsCheck decides
 * readiness for each mission from its WizardItems and its count of active video transforms.
 */
package elterel.ciom.api

import android.util.Log
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.room.CIOMDatabase
import java.util.UUID

/**
 * Returns the request id so callers can follow the download; the missionId is both the input data
 * and a tag.
 */
fun launchRelatedMediaDownloader(missionId: String): UUID {
    val workManager = WorkManager.getInstance()

    // The worker does not start until some network connection is available.
    val constraints = Constraints.Builder()
        .setRequiredNetworkType(NetworkType.CONNECTED)
        .build()

    val input = Data.Builder()
        .putString("missionId", missionId)
        .build()

    val work = OneTimeWorkRequestBuilder<RelatedMediaDownloaderWorker>()
        .setInputData(input)
        .setConstraints(constraints)
        .addTag(missionId)
        .build()

    workManager.enqueue(work)

    return work.id
}

fun launchMessagesWorker(force: Boolean = false) {
    val database = CIOMDatabase.getInstance()
    val preferencesDao = database.preferencesDao()

    val currentEpoch = System.currentTimeMillis()
    val lastCheckedEpoch = preferencesDao.getLastMessagesCheck()
    // Five minutes in milliseconds: 1000 × 60 × 5 = 300000.
    val fiveMinutesEpoch = (1000 * 60 * 5).toLong()

    // Launches when forced or when more than five minutes passed since the stored check; e.g. last
    // check 1000000 and now 1200000 gives 200000, so nothing is enqueued.
    if (force || currentEpoch - lastCheckedEpoch > fiveMinutesEpoch) {
        Log.i(
            "MessagesCheckWorker",
            "Launching messages check for messages sent until $currentEpoch"
        )

        val workManager = WorkManager.getInstance()

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // The worker receives the previous check time, not currentEpoch.
        val input = Data.Builder()
            .putLong("epoch", lastCheckedEpoch)
            .build()

        val work = OneTimeWorkRequestBuilder<MessagesCheckWorker>()
            .setInputData(input)
            .setConstraints(constraints)
            .build()

        workManager.enqueue(work)
        preferencesDao.setLastMessagesCheck(currentEpoch)
    }
}

/**
 * Launches the sending missions that are ready to be uploaded.
 * A sending mission is sent when it has active video transforms, or when each of its
 * non-GROUP WizardItems is either:
 *   - a media only goal whose media upload is completed, or
 *   - completed, unless it is a media only goal whose execution applies.
 */
fun launchReadyToUploadMissionsCheck() {
    val missionDao = CIOMDatabase.getInstance().missionDao()

    val sendingMissions = missionDao.getAllSendingMissions()

    val mediaOnlyGoalTypes = FileUploadHandlerV2.mediaOnlyGoalTypes

    // Each sending mission is judged on its own goals and video transforms only.
    for (mission in sendingMissions) {
        val videoTransformActiveCount = missionDao.countVideoTransforms(mission._id)

        val goals = missionDao.getAllWizardItems(mission._id)
        // Keeps the non-GROUP goals that count as ready; e.g. goals GROUP, a completed ordinary
        // goal and a media only goal in MEDIA_UPLOAD_COMPLETED give two ready goals out of two.
        val filteredWizardItems = goals
            .filter {
                // WizardItems of GROUP type are not checked.
                it.type != WizardItemType.GROUP
            }
            .filter {
                // Media only goals are ready once their media upload is completed.
                if (it.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED &&
                    mediaOnlyGoalTypes.contains(it.type.toString())
                ) {
                    return@filter true
                }

                if (it.status == WizardItemStatus.COMPLETED) {
                    // A completed media only goal is ready when execution is null or applies is
                    // false or null; with applies true it counts only in MEDIA_UPLOAD_COMPLETED.
                    if (mediaOnlyGoalTypes.contains(it.type.toString())) {
                        // A completed media only goal counts only if its execution doesn't apply.
                        if (it.execution?.applies != true) {
                            return@filter true
                        }
                    } else return@filter true
                }

                false
            }

        // Send when videos are being transformed or when every non-GROUP goal is ready.
        if (videoTransformActiveCount > 0 || filteredWizardItems.size == goals.filter {
                it.type != WizardItemType.GROUP
            }.size
        ) {
            missionDao.updateCancelShipment(mission._id, false)

            FileUploadHandlerV2.sendMission(mission._id)
        }
    }
}
