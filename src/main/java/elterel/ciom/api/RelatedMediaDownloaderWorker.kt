/*
 * Downloads the related media of a mission into its related_media folder, skipping files already
 * there; a failed download is retried later.
 */
package elterel.ciom.api

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import elterel.ciom.entities.Mission
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.FileUtils

class RelatedMediaDownloaderWorker(context: Context, params: WorkerParameters) : Worker(context, params) {

    override fun doWork(): Result {
        // With no missionId, or no stored mission for it, the work ends as failure, not retry.
        val missionId = inputData.getString("missionId") ?: return Result.failure()
        val mission: Mission? = CIOMDatabase.getInstance().missionDao().getThisMission(missionId)
        if (mission == null) return Result.failure()
        val files = FileUtils.getInstance()
        var failed = false
        // A mission with null relatedmedia is treated as having none and ends in success.
        mission.relatedmedia.orEmpty().forEach {
            val file = files.buildRelMediaFile(missionId, it.url)
            // Files that already exist are not downloaded again. A failed download's file is
            // deleted so that the next run, which skips existing files, tries it again.
            if (!file.exists() && !files.download(it.url, file, null)) {
                file.delete()
                failed = true
            }
        }
        // A single failed file retries the whole work, but files saved in this run are skipped
        // next time.
        return if (failed) Result.retry() else Result.success()
    }
}
