/*
 * Refreshes both the goal-count row and the size-sending row of one list item from two stored view
 * models and makes both visible; invoke always updates the view given at construction.
 */
package elterel.ciom.v2.screens.missionListView

import android.view.View

import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

internal class ProgressUploadUpdater(
        private val view: MissionListItemView,
        private val goalCountViewModel: MissionInfoRowViewModel,
        private val sizeSendingViewModel: MissionInfoRowViewModel
) : Function1<MissionListItemView, Unit> {

    override fun invoke(it: MissionListItemView) {
        view.goalCountInfoRow.refreshViewModel(goalCountViewModel)
        view.goalCountInfoRow.visibility = View.VISIBLE
        view.sizeSending.refreshViewModel(sizeSendingViewModel)
        view.sizeSending.visibility = View.VISIBLE
    }

}
