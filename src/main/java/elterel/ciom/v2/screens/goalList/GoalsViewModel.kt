/*
 * The Room sources GoalListFragment observes: the mission, its wizard items and its count of
 * completed goals.
 */
package elterel.ciom.v2.screens.goalList

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import elterel.ciom.room.CIOMDatabase

class GoalsViewModel : ViewModel() {

    private val missionDao = CIOMDatabase.getInstance().missionDao()

    fun getMission(missionId: String): LiveData<Mission>? = missionDao.getMission(missionId)

    fun getWizardItems(missionId: String): LiveData<List<WizardItem>>? = missionDao.getWizardItems(missionId)

    fun getCompletedGoalsCount(missionId: String): LiveData<Int> = missionDao.countCompletedGoals(missionId)
}
