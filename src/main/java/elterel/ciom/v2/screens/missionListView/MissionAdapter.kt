/*
 * The rows of the available-missions list. Every row is a Mission; its category says what it is:
 * 0 the loading row at the end while paging, 1 the test-mission banner (title in the id, text in
 * the alias), 6 and 9 an available or assigned mission card, 7 and 10 the available and assigned
 * section headers (tapping one toggles the section), and any other category a placeholder message
 * (no GPS, empty, error, no permission).
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import elterel.ciom.R
import elterel.ciom.entities.Mission
import elterel.ciom.room.GPSLocation
import elterel.ciom.v2.viewComponents.statusTimeView.StatusTimeViewModel

import java.util.Locale

/**
 * Each bind reads missionList at the position and builds a fresh view model, so changing the list
 * only shows after the caller notifies the adapter; clear() is the only member that notifies by
 * itself. getItemViewType folds all categories except 0, 1, 6 and 9 into one view type, and
 * onCreateViewHolder builds an empty view for it. onBindViewHolder picks the model by the view's
 * class. The lambdas in each model are made at bind time and pass on that mission's id and
 * category.
 */
class MissionAdapter(private val context: Context, private val listener: Listener) : RecyclerView.Adapter<MissionAdapter.ViewHolder>() {

    interface Listener {
        fun onClickMission(missionId: String, category: Int)
        fun onClickMissionTest()
        fun onSectionClick(section: Int)
        fun onRejectMission(missionId: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Public and mutable; other code edits it directly, and adapter positions index straight into
     * it.
     */
    var missionList = arrayListOf<Mission>()

    fun clear() {
        missionList.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = missionList.size

    /**
     * For example, category 7 (a header) and category 3 (the GPS placeholder) both give SECTION,
     * so they share SectionItemView holders, and sectionViewModel tells them apart at bind time.
     */
    override fun getItemViewType(position: Int) = when (missionList[position].category) {
        SCROLL, BANNER, AVAILABLE, ASSIGNED -> missionList[position].category
        else -> SECTION
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = when (viewType) {
            SCROLL -> LoadingItemView(context)
            BANNER -> MissionTestItemView(context)
            // Available and assigned cards share one view class; isAssigned and rejectAction in
            // the model make them differ.
            AVAILABLE, ASSIGNED -> MissionListItemView(context)
            else -> SectionItemView(context)
        }
        // The views are built in code rather than inflated into the parent, so full width and
        // wrap-content height must be set here.
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val mission = missionList[position]
        // The loading row (LoadingItemView) matches no branch and is never bound.
        when (val view = holder.itemView) {
            is MissionTestItemView -> view.refreshViewModel(MissionTestItemViewModel(mission._id, mission.alias) { listener.onClickMissionTest() })
            is MissionListItemView -> view.refreshViewModel(missionViewModel(mission))
            is SectionItemView -> view.refreshViewModel(sectionViewModel(mission))
        }
    }

    /**
     * Coordinates come as [longitude, latitude], so [-70.6, -33.4] becomes GPSLocation(-33.4,
     * -70.6); any size other than 2 leaves the card without a location. The due time falls back to
     * expirationDate, and only assigned missions get a reject action.
     */
    private fun missionViewModel(mission: Mission): MissionListItemViewModel {
        val coordinates = mission.getLocationCoordinates()
        return MissionListItemViewModel(
            missionId = mission._id,
            missionTitle = mission.name,
            type = mission.type,
            infoByRevenue = MissionListItemViewModel.InfoByRevenue(mission.company?.name, mission.locations.firstOrNull()?.name, mission.quest?.name, mission.battle?.name),
            goalCount = mission.goalcount,
            gaming = mission.gaming,
            money = mission.financial,
            additional = mission.financial?.additional,
            refund = mission.financial?.refund,
            isAssigned = mission.category == ASSIGNED,
            status = mission.local_status,
            locationCoordinates = if (coordinates != null && coordinates.size == 2) GPSLocation(coordinates[1], coordinates[0]) else null,
            statusTimeViewModel = StatusTimeViewModel(mission.startDate, mission.dueDate ?: mission.expirationDate, mission.local_status, mission.scope.name, mission.category, mission.risk),
            clickAction = { listener.onClickMission(it, mission.category) },
            rejectAction = if (mission.category == ASSIGNED) { id -> listener.onRejectMission(id) } else null
        )
    }

    /**
     * The two headers forward the Int they are tapped with to onSectionClick. Placeholders get no
     * click action, and their grey 14sp centred title replaces the default style.
     */
    private fun sectionViewModel(mission: Mission): SectionItemViewModel = when (mission.category) {
        ASSIGNED_TITLE -> SectionItemViewModel(title = context.getString(R.string.text_mission_assigned).uppercase(Locale.getDefault()), clickAction = { listener.onSectionClick(it) })
        AVAILABLE_TITLE -> SectionItemViewModel(title = context.getString(R.string.mainscreen_tab_available).uppercase(Locale.getDefault()), clickAction = { listener.onSectionClick(it) })
        else -> SectionItemViewModel(title = context.getString(placeholderText(mission.category)), titleColor = R.color.black65, titleSize = 14f, gravity = Gravity.CENTER)
    }

    /**
     * Any category with no case here, such as 2 or 8, gets the generic problem message.
     */
    private fun placeholderText(category: Int) = when (category) {
        GPS -> R.string.gps_no_available
        EMPTY -> R.string.message_not_data_filter_result
        ALL_ERROR -> R.string.dialog_description_not_permission
        ERROR -> R.string.title_error_load_mission
        else -> R.string.title_problem_load_mission_available
    }

    /**
     * These values must match Mission.category. SECTION (-1) is only a view type and never a
     * category, so it cannot clash with a real row.
     */
    companion object {
        private const val SCROLL = 0
        private const val BANNER = 1
        private const val GPS = 3
        private const val ALL_ERROR = 4
        private const val EMPTY = 5
        private const val AVAILABLE = 6
        private const val AVAILABLE_TITLE = 7
        private const val ASSIGNED = 9
        private const val ASSIGNED_TITLE = 10
        private const val ERROR = 11
        private const val SECTION = -1
    }
}
