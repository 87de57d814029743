/*
 * The Room sources GoalListFragment observes: the mission, its wizard items and its count of
 * completed goals.
 */
package elterel.ciom.v2.screens.goalList

import androidx.lifecycle.LiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemType
import elterel.ciom.room.CIOMDatabase

class GoalsViewModel : ViewModel() {

    private val missionDao = CIOMDatabase.getInstance().missionDao()

    fun getMission(missionId: String): LiveData<Mission>? = missionDao.getMission(missionId)

    /** Every item of the mission, again whenever the wizard_item table changes. */
    fun getWizardItems(missionId: String): LiveData<List<WizardItem>>? = missionDao.getAllWizardItemsLive(missionId)

    fun getCompletedGoalsCount(missionId: String): LiveData<Int> =
        Transformations.map(missionDao.getAllWizardItemsLive(missionId)) { items -> items.count { it.type != WizardItemType.GROUP && it.isCompleted() } }
}
