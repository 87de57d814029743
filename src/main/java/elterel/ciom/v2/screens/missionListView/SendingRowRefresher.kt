/*
 * Loads a sending-status view model into the item's sending row and shows it;
 * MissionStatusObserverLauncher runs it on the UI thread when a rescheduled notice must appear.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.view.View

import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

internal class SendingRowRefresher(
        private val view: MissionListItemView,
        private val sendingInfoViewModel: MissionInfoRowViewModel
) : Function1<Context, Unit> {

    override fun invoke(uiContext: Context) {
        view.sendingInfoRow.refreshViewModel(sendingInfoViewModel)
        view.sendingInfoRow.visibility = View.VISIBLE
    }
}
