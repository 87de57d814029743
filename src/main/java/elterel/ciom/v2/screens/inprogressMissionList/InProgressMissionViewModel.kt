/*
 * Exposes missions whose status is in a given list as LiveData of paged lists from the Room DAO.
 */
package elterel.ciom.v2.screens.inprogressMissionList

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import elterel.ciom.entities.Mission
import elterel.ciom.room.MissionDao

class InProgressMissionViewModel : ViewModel() {

    lateinit var missionList: LiveData<PagedList<Mission>>

    fun setup(missionDao: MissionDao?, statusList: List<Int>?) {
        // With a null DAO or an empty status list nothing is assigned, so reading the lateinit
        // missionList then throws.
        if (missionDao != null && !statusList.isNullOrEmpty()) {
            val missionsByStatus = missionDao.getMissionsByStatus(statusList)

            // Pages load 100 items each.
            val factory = LivePagedListBuilder(missionsByStatus, 100).build()

            missionList = factory
        }
    }
}
