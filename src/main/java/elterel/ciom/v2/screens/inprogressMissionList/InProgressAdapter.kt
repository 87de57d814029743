/*
 * Pages the in-progress or sending missions into MissionListItemView rows. A row tap opens the
 * mission and the row's send button sends it, both through the Listener with the mission id.
 */
package elterel.ciom.v2.screens.inprogressMissionList

import android.content.Context
import android.view.ViewGroup
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.entities.Mission
import elterel.ciom.v2.screens.missionListView.MissionListItemView
import elterel.ciom.v2.screens.missionListView.MissionListItemViewModel
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeViewModel

/**
 * Every row view is created with this context rather than the RecyclerView's own.
 */
class InProgressAdapter(private val context: Context, private val listener: Listener) :
    PagedListAdapter<Mission, RecyclerView.ViewHolder>(DIFF) {

    interface Listener {
        fun onClickMission(missionId: String)
        fun sendMission(missionId: String)
    }

    /**
     * There is only one view type. The anonymous holder just carries the view, and all data goes
     * in at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(MissionListItemView(context)) {}

    /**
     * Each bind builds a fresh view model. A null isAssigned counts as false, and the time view
     * gets dueDate, or expirationDate when there is no due date.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // With placeholders enabled, getItem gives null for a position whose page has not loaded
        // yet. The row then keeps whatever it was last bound to.
        val mission = getItem(position) ?: return
        (holder.itemView as MissionListItemView).refreshViewModel(
            MissionListItemViewModel(
                missionId = mission._id,
                missionTitle = mission.name,
                type = mission.type,
                goalCount = mission.goalcount,
                gaming = mission.gaming,
                isAssigned = mission.isAssigned == true,
                status = mission.local_status,
                statusTimeViewModel = StatusTimeViewModel(mission.startDate, mission.dueDate ?: mission.expirationDate, mission.local_status, mission.scope.name, mission.category, mission.risk),
                clickAction = listener::onClickMission,
                sendAction = listener::sendMission
            )
        )
    }

    companion object {
        /**
         * Rows are matched by _id, so a mission whose fields change keeps its row and only gets a
         * content check.
         */
        private val DIFF = object : DiffUtil.ItemCallback<Mission>() {
            override fun areItemsTheSame(oldItem: Mission, newItem: Mission) = oldItem._id == newItem._id
            // Contents compare with Mission's equals, so whether an edited row redraws depends on
            // which fields that equals covers.
            override fun areContentsTheSame(oldItem: Mission, newItem: Mission) = oldItem == newItem
        }
    }
}
