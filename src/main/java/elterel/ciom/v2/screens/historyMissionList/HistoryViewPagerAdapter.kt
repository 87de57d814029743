/*
 * The three history tabs in MainHistoryMission's order: revision, rejected, approved. Each page is
 * a HistoryMissionListFragment for that tab's status list.
 */
package elterel.ciom.v2.screens.historyMissionList

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import elterel.ciom.utils.Constants

class HistoryViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val listener: HistoryTabListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    private val states = listOf(Constants.REVISION_TAB_LIST, Constants.REJECTED_TAB_LIST, Constants.APPROVED_TAB_LIST)

    override fun getItemCount(): Int = states.size

    override fun createFragment(position: Int): Fragment =
        HistoryMissionListFragment.newInstance(listener, states[position])
}
