/*
 * Shows mission-history detail records as rows in a RecyclerView. Each row is a
 * HistoryMissionDetailItemView. On binding, the record at that position becomes a
 * HistoryMissionDetailItemViewModel, with an icon looked up from its goal type, and is pushed into
 * the view. The list is replaced by assigning `items`, and the caller must then notify the
 * adapter.
 */
package elterel.ciom.v2.screens.historyMissionList

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import elterel.ciom.WizardItemsTools
import elterel.ciom.models.DetailMissionHistory
import elterel.ciom.v2.screens.historyMissionList.historyMissionDetailItemView.HistoryMissionDetailItemView
import elterel.ciom.v2.screens.historyMissionList.historyMissionDetailItemView.HistoryMissionDetailItemViewModel

class HistoryMissionDetailAdapter(
    private val context: Context?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Callers replace this list wholesale and then call notifyDataSetChanged, as the fragment
     * does. The adapter does not watch the list for changes.
     */
    var items: ArrayList<DetailMissionHistory> = arrayListOf()

    /**
     * There is only one row type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return HistoryMissionDetailItemViewHolder(
            HistoryMissionDetailItemView(
                context ?: parent.context
            )
        )
    }

    override fun getItemCount(): Int =
        items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as HistoryMissionDetailItemView).refreshViewModel(generateHistoryMissionDetailItemViewModel(item))
    }

    private fun generateHistoryMissionDetailItemViewModel(missionDetail: DetailMissionHistory) : HistoryMissionDetailItemViewModel{
        with(missionDetail){
            val goalType = goalType
            val goalName = goalName
            val penaltyMessage = penaltyMessage
            val groupName = groupName
            // The goal type is upper-cased before lookup, so "run" and "RUN" resolve to the same
            // icon key.
            val icon: Int = WizardItemsTools.getIcon(goalType.toUpperCase())
            return HistoryMissionDetailItemViewModel(
                groupName,
                goalName,
                penaltyMessage,
                icon
            )
        }
    }


    /**
     * The holder adds no fields, and rows are reached through itemView.
     */
    class HistoryMissionDetailItemViewHolder(view: HistoryMissionDetailItemView) :
        RecyclerView.ViewHolder(view)


}
