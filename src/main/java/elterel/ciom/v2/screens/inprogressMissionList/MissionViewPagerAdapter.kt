/*
 * The three pages of the home screen: available missions, missions in progress and missions
 * being sent. Each list reports its count to the listener for its tab title.
 */
package elterel.ciom.v2.screens.inprogressMissionList

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

import elterel.ciom.navigation.MainScreen
import elterel.ciom.utils.Constants
import elterel.ciom.v2.screens.missionListView.MissionListFragment

class MissionViewPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val listener: MissionTabListener
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment = when (position) {
        MainScreen.AVAILABLE_MISSION_LIST_TAB_NUMBER -> MissionListFragment.newInstance(listener)
        MainScreen.IN_PROGRESS_MISSION_LIST_TAB_NUMBER -> InProgressMissionListFragment.newInstance(listener, Constants.IN_PROGRESS_TAB_LIST.toMutableList())
        else -> InProgressMissionListFragment.newInstance(listener, Constants.SENDING_TAB_LIST.toMutableList())
    }
}
