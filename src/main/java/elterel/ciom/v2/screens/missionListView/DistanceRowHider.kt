/*
 * Sets the item's distance row to GONE, so it takes no layout space, the counterpart of
 * DistanceRowRefresher.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.View

internal class DistanceRowHider(
        private val view: MissionListItemView
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        view.distanceInfoRow.visibility = View.GONE
    }
}
