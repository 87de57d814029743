/*
 * Lets a history tab page report its item count to the screen that owns the tabs.
 */
package elterel.ciom.v2.screens.historyMissionList

import com.google.android.material.tabs.TabLayout

interface HistoryTabListener {
    fun updateTitleTab(tabPosition: Int, count: Int?, tab: TabLayout.Tab?)
}
