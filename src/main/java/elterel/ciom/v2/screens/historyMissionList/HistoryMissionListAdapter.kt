/*
 * Rows of one history tab: a HistoryMissionItemView per mission, and a loading row for the
 * placeholder with _id "0" that the fragment adds while the next page loads. The tab type decides
 * how each row shows its money and status.
 */
package elterel.ciom.v2.screens.historyMissionList

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.entities.HistoryMissionType
import elterel.ciom.models.MissionHistoryInput
import elterel.ciom.v2.screens.historyMissionList.historyMissionItemView.HistoryMissionItemView
import elterel.ciom.v2.screens.historyMissionList.historyMissionItemView.HistoryMissionItemViewModel
import elterel.ciom.v2.screens.missionListView.LoadingItemView

/**
 * context may be null, and view creation then falls back to the parent's context.
 */
class HistoryMissionListAdapter(
    private val context: Context?,
    private val listener: Listener,
    tabType: HistoryMissionListFragment.TabType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onClickHistoryMission(missionId: String)
    }

    private class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    /**
     * Nothing here calls the notify methods, so code that replaces or edits items must notify the
     * adapter itself.
     */
    var items: ArrayList<MissionHistoryInput> = arrayListOf()

    /**
     * This `when` has no else branch, so a new TabType fails to compile until it is mapped to a
     * status here.
     */
    private val historyMissionType = when (tabType) {
        HistoryMissionListFragment.TabType.REVISION -> HistoryMissionType.IN_REVISION
        HistoryMissionListFragment.TabType.REJECTED -> HistoryMissionType.REJECTED
        HistoryMissionListFragment.TabType.APPROVED -> HistoryMissionType.APPROVED
    }

    /**
     * View type 1 marks the placeholder with _id "0", and 0 marks a real mission.
     * onCreateViewHolder picks the row view from the same numbers.
     */
    override fun getItemViewType(position: Int): Int = if (items[position]._id == "0") 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val ctx = context ?: parent.context
        return Holder(if (viewType == 1) LoadingItemView(ctx) else HistoryMissionItemView(ctx))
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The loading row is not a HistoryMissionItemView, so binding stops here with nothing to
        // fill.
        val view = holder.itemView as? HistoryMissionItemView ?: return
        with(items[position]) {
            // The arguments are positional and must follow the view model's constructor order,
            // with payment landing in payments. The click lambda forwards the id it receives to
            // the listener.
            view.refreshViewModel(
                HistoryMissionItemViewModel(
                    _id, name, alias, actionCompletedAt, completedAt, type, historyMissionType,
                    financial, payment, successfullyTransferred, quality, action
                ) { listener.onClickHistoryMission(it) }
            )
        }
    }
}
