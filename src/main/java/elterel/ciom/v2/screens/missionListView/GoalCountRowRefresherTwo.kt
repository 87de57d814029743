/*
 * Packages the goal-count row update as a Context callback; when invoked it refreshes the item's
 * goal-count row from the stored view model and then makes that row visible.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.View

import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

internal class GoalCountRowRefresherTwo(
        private val view: MissionListItemView,
        private val goalCountViewModel: MissionInfoRowViewModel
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        view.goalCountInfoRow.refreshViewModel(goalCountViewModel)
        view.goalCountInfoRow.visibility = View.VISIBLE
    }
}
