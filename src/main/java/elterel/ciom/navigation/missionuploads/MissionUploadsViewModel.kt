/*
 * The mission's wizard items for the uploads screen; the adapter keeps those with media.
 */
package elterel.ciom.navigation.missionuploads

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import elterel.ciom.entities.WizardItem
import elterel.ciom.room.CIOMDatabase

class MissionUploadsViewModel : ViewModel() {

    fun getGoals(missionId: String): LiveData<List<WizardItem>> =
        CIOMDatabase.getInstance().missionDao().getWizardItems(missionId)
}
