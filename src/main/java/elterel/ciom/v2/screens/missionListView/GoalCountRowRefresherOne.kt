/*
 * Wraps a goal-count update as a function of a Context, so it can be passed to a runner; calling
 * it loads the stored view model into the row and shows it.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.View

import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

internal class GoalCountRowRefresherOne(
        private val view: MissionListItemView,
        private val goalCountViewModel: MissionInfoRowViewModel
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        view.goalCountInfoRow.refreshViewModel(goalCountViewModel)
        view.goalCountInfoRow.visibility = View.VISIBLE
    }
}
