/*
 * Context callback that loads the stored distance view model into the item's distance row and sets
 * the row visible, reversing the GONE state DistanceRowHider leaves.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.View

import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

internal class DistanceRowRefresher(
        private val view: MissionListItemView,
        private val distanceViewModel: MissionInfoRowViewModel
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        view.distanceInfoRow.refreshViewModel(distanceViewModel)
        view.distanceInfoRow.visibility = View.VISIBLE
    }
}
