/*
 * Lets the mission tabs of the home screen report their counts: each list calls updateTitleTab
 * with its tab position and count, and the host rewrites that tab's title.
 */
package elterel.ciom.v2.screens.inprogressMissionList

import com.google.android.material.tabs.TabLayout

interface MissionTabListener {
    fun updateTitleTab(tabPosition: Int, count: Int?, tab: TabLayout.Tab?)
}
