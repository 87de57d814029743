/*
 * Binds one goal's upload row and keeps its Goal and UploadDetail pair in item. The three tint
 * lists are resolved once. The retry button records a new retry time in the preferences store on a
 * background thread, at most once per WAIT_MS. doTick is called from the fragment's periodic loop.
 * It first resets the row to the ok look, then applies error or completed styling from the goal
 * status and the UploadDetail timestamps.
 */
package elterel.ciom.navigation.missionuploads

import android.content.res.ColorStateList
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import elterel.ciom.R
import elterel.ciom.entities.Goal
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.navigation.goals.ViewHolder
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.UploadDetail
import elterel.ciom.utils.passedString
import org.jetbrains.anko.sdk27.coroutines.onClick

class UploadItemViewHolder(view: UploadListItemView) : ViewHolder(view) {

    /**
     * Both the retry handler and doTick do nothing while this is null.
     */
    var item: Pair<Goal, UploadDetail>? = null
    private val okColorList: ColorStateList
    private val koColorList: ColorStateList
    private val successColorList: ColorStateList

    /**
     * The colours are resolved once per holder, so each tick only assigns tints.
     */
    init {
        okColorList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                R.color.light_blue_200
            )
        )

        koColorList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                R.color.danger
            )
        )

        successColorList = ColorStateList.valueOf(
            ContextCompat.getColor(
                itemView.context,
                R.color.success
            )
        )

        view.btn_retry.onClick {
            if (item == null)
                return@onClick

            val (goal, current) = item!!

            val now = System.currentTimeMillis()
            // For example, with lastRetry 0 a tap passes; a second tap 60000 ms after a retry
            // shows the toast, because at least 300000 ms must pass. lastRetry is updated in
            // memory before the write, so taps that come before the database write finishes are
            // also held back.
            if (now - current.lastRetry > WAIT_MS) {
                current.lastRetry = now
                // The database write runs on its own thread to keep the click handler off the
                // storage path.
                Thread {
                    CIOMDatabase.getInstance()
                        .preferencesDao()
                        .updateLastRetry(goal._id, now)
                }.start()
            } else {
                Toast.makeText(view.context, R.string.toast_upload_retry, Toast.LENGTH_SHORT).show()
            }

        }
    }

    /**
     * The fragment passes the holder itself, so holder.itemView is this row's view.
     */
    fun doTick(online: Boolean, holder: UploadItemViewHolder) {
        val hViewContainer = (holder.itemView) as UploadListItemView

        if (item == null)
            return
        val (goal, current) = item!!

        // The elapsed time shows only while uploading with a recorded start. INVISIBLE keeps its
        // layout space, so the row does not shift.
        if (goal.status == WizardItemStatus.UPLOADING_MEDIA && current.start != 0L) {
            hViewContainer.time.visibility = View.VISIBLE
            hViewContainer.time.text = current.start.passedString(itemView.resources)
        }
        else {
            hViewContainer.time.visibility = View.INVISIBLE
        }

        // Every tick resets to the defaults first because holders are recycled; otherwise a
        // previous goal's error icon or retry button would stay on the row.
        hViewContainer.btn_retry.visibility = View.INVISIBLE
        hViewContainer.ic_status.setImageResource(R.drawable.ic_upload_ok)
        hViewContainer.upload_progress.progressTintList = okColorList
        // A lastUpdate of 0 means no update was recorded, so it never counts as stale. For
        // example, an upload last updated 400000 ms ago exceeds 300000 and is shown as failed.
        if (goal.status == WizardItemStatus.MEDIA_UPLOAD_FAILED
            || (
                    (goal.status == WizardItemStatus.UPLOADING_MEDIA)
                            && current.lastUpdate > 0
                            && System.currentTimeMillis() - current.lastUpdate > WAIT_MS
                    )) { //five minutes

            hViewContainer.ic_status.setImageResource(R.drawable.ic_upload_error)
            hViewContainer.ic_status.visibility = View.VISIBLE
            hViewContainer.upload_progress.progressTintList = koColorList
            // Retry is offered only when the fragment reports the device online.
            if (online)
                hViewContainer.btn_retry.visibility = View.VISIBLE
        }

        if (goal.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED) {
            hViewContainer.upload_progress.progress = hViewContainer.upload_progress.max
            hViewContainer.upload_progress.progressTintList = successColorList
        }
    }

    companion object {
        /**
         * 1000 * 60 * 5 = 300000 ms, used both as the retry throttle and as the stale-upload
         * threshold.
         */
        private const val WAIT_MS = 1000 * 60 * 5 //five minutes
    }
}
