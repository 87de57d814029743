/*
 * Turns wizard items into a list of goal and upload-detail pairs and shows each pair as an upload
 * row with its name, icon, size text and percentage bar. Only items that have a media path and an
 * execution that applies are kept. setItems rebuilds the list and then reapplies the last map
 * given to setProgress, so progress that arrived earlier is not lost. setProgress copies new
 * values into the stored UploadDetail objects, matched by goal _id, and refreshes only the rows
 * that changed. The goal status decides which row parts are visible.
 */
package elterel.ciom.navigation.missionuploads

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.R
import elterel.ciom.WizardItemsTools
import elterel.ciom.entities.Goal
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.navigation.goals.ViewHolder
import elterel.ciom.room.UploadDetail
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.JsonUtils
import elterel.ciom.utils.isConnectedToTheInternet
import java.io.File
import org.jetbrains.anko.imageResource

class UploadsAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Holds the latest progress keyed by goal _id, so that setItems can apply it again after
     * rebuilding the list.
     */
    private var progressMap: Map<String, UploadDetail> = mutableMapOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return UploadItemViewHolder(UploadListItemView(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val goal = items[position].first
        val uploadDetail = items[position].second

        (holder as UploadItemViewHolder).let {
            val h = it.itemView as UploadListItemView
            holder.item = items[position]
            h.name.text = goal.name
            h.icon.imageResource = WizardItemsTools.getIcon(goal)
            h.size.text = uploadDetail.getUploadText()
            // The bar shows a percentage. For example, progress 250 of size 1000 gives 25.
            h.upload_progress.progress = (uploadDetail.progress * 100f / uploadDetail.size).toInt()
            h.upload_progress.max = 100

            // Holders are recycled, so these three parts are hidden first. Each status branch then
            // shows only what it needs.
            h.size.visibility =  View.INVISIBLE
            h.upload_progress.visibility =  View.INVISIBLE
            h.ic_status.visibility =  View.INVISIBLE

            when (goal.status) {
                WizardItemStatus.MEDIA_UPLOAD_COMPLETED -> {
                    h.ic_status.visibility =  View.VISIBLE
                    // A completed upload always shows a full bar, whatever percentage was computed
                    // above.
                    h.upload_progress.progress = h.upload_progress.max
                    h.upload_progress.visibility =  View.VISIBLE
                }
                WizardItemStatus.UPLOADING_MEDIA -> {
                    h.size.visibility =  View.VISIBLE
                    h.upload_progress.visibility =  View.VISIBLE
                }
                WizardItemStatus.MEDIA_UPLOAD_FAILED -> {
                    h.size.visibility =  View.VISIBLE
                    h.btn_retry.visibility = View.VISIBLE
                }
                else -> {
                    AppLog.d("UploadsAdapter", "goal in status: ${goal.status}" )
                }
            }

            holder.doTick(context.isConnectedToTheInternet(), holder)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    private val items = mutableListOf<Pair<Goal, UploadDetail>>()

    /**
     * Clears and refills the list from scratch, keeping the order of the input, and then merges in
     * the stored progress.
     */
    fun setItems(items: List<WizardItem>) {
        this.items.clear()
        items.forEach { item ->
            if (item.type == WizardItemType.GROUP) {
                item.toGroup()?.let { group ->
                    val mediaPath = if (group.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED) {
                        group.execution!!.data?.toString()
                    }
                    else {
                        try {
                            JsonUtils.getStringFromJson(
                                JsonUtils.parseJson(group.execution!!.data.toString()),
                                "url"
                            )
                        } catch (e: Exception) {
                            null
                        }
                    }
                    mediaPath?.let {
                        val file = File(mediaPath)
                        var fileSize : Long = 0
                        // A file that does not exist gets size 0, so the row still appears but
                        // with no size.
                        if (file.exists()) {
                            fileSize = file.length()
                        }
                        val uploadDetail = UploadDetail(0, fileSize, 0, 0, 0)
                        // A group is shown as a single goal entry in the uploads list
                        val groupGoal = Goal(
                            group._id,
                            group.parent,
                            group.type,
                            group.missionId,
                            group.data,
                            group.execution,
                            group.status,
                            context.getString(R.string.group_title) + " " + group.name,
                            true,
                            "",
                            emptyList(),
                            true,
                            ""
                        )

                        // The pair is added only when the execution exists and its applies flag is
                        // true. Other groups are dropped even though their detail was built.
                        val x = groupGoal to uploadDetail
                        if (group.execution != null && group.execution!!.applies) {
                            this.items.add(x)
                        }
                    }

                }
            }
            else {
                // Plain goals use their own mediaPath, and a null path leaves the goal out of the
                // list.
                val goal = item.toGoal()
                goal?.let {
                    val mediaPath = goal.mediaPath
                    if (mediaPath != null) {
                        val file = File(mediaPath)
                        var fileSize : Long = 0
                        if (file.exists()) {
                            fileSize = file.length()
                        }
                        val uploadDetail = UploadDetail(0, fileSize, 0, 0, 0)
                        val x = goal to uploadDetail
                        if (goal.execution != null && goal.execution!!.applies) {
                            this.items.add(x)
                        }
                    }
                }
            }
        }

        // Reapplies the stored progress, because the new pairs start with a fresh UploadDetail
        // that holds only the file size.
        setProgress(progressMap)
    }

    /**
     * Stores the map, then updates only those items whose _id appears in it. Items with no entry
     * keep their current values.
     */
    fun setProgress(progress: Map<String, UploadDetail>) {
        progressMap = progress
        items.forEachIndexed { index, item ->
            val uploadDetail = progressMap[item.first._id]
            uploadDetail?.let { ud ->
                if (uploadDetail != item.second) {
                    item.second.progress = ud.progress
                    item.second.size = ud.size
                    item.second.start = ud.start
                    item.second.lastUpdate = ud.lastUpdate
                    item.second.lastRetry = ud.lastRetry
                    notifyItemChanged(index)
                }
            }
        }
    }
}
