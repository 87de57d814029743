/*
 * The tasks, runnables and callbacks MissionListFragment hands to background threads, the UI
 * thread and its requests: the start-up permission refresh, the banner update, the fake-GPS
 * dialog, the mission detail and refusal results, the test mission in progress and the map card.
 */
package elterel.ciom.v2.screens.missionListView

import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.navigation.fragment.findNavController

import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentMissionListBinding
import elterel.ciom.entities.CorporateUser
import elterel.ciom.entities.Mission
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.navigation.MainScreen
import elterel.ciom.utils.PermissionProfileUser

import com.selvebex.myapplication.interfaces.ApiCallback

/** Refreshes the user's roles and permissions, so changes made on the server apply. */
internal fun onViewCreatedTask(fragment: MissionListFragment) {
    ApiRequest.getProfilePermission(object : ApiCallback() {
        override fun onSuccess(data: CorporateUser) {
            // On the UI thread, so the sidebar never reads the flags between their reset and the grants.
            if (!data.rolesByCompany.isNullOrEmpty()) fragment.activity?.runOnUiThread {
                PermissionProfileUser.saveRolesByCompany(data)
                PermissionProfileUser.processPermissionByUser(data)
            }
        }
    })
}

/** Puts the recomputed test banner in place of the banner row. */
internal fun configureAdapterRunnable(fragment: MissionListFragment, titleBanner: String, detail: String) = Runnable {
    val rows = fragment.adapter.missionList
    val index = rows.indexOfFirst { it.category == MissionListFragment.TYPE_BANNER_INFO }
    if (index >= 0) {
        rows[index] = fragment.createItemInfo(MissionListFragment.TYPE_BANNER_INFO, titleBanner, detail)
        fragment.adapter.notifyItemChanged(index)
    }
}

/** A fake location cannot be used: OK closes the app. */
internal fun fakeGpsDialogCallback(fragment: MissionListFragment) = object : DialogCallback() {
    override fun onClick() {
        fragment.dAlert.dismiss()
        fragment.activity?.finishAffinity()
    }
}

/** Hands the fetched detail, in the list's category, to success on the UI thread. */
internal fun missionDetailCallback(fragment: MissionListFragment, category: Int, success: (Mission) -> Unit) = object : ApiCallback() {
    override fun onSuccess(mission: Mission) {
        mission.category = category
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
            success(mission)
        }
    }

    override fun onError(data: String) {
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
            Toast.makeText(fragment.context, R.string.title_error_load_mission, Toast.LENGTH_SHORT).show()
        }
    }
}

/** A test mission already in progress is continued from the test welcome screen. */
internal fun missionTestAsync(fragment: MissionListFragment, mission: Mission) {
    fragment.activity?.runOnUiThread {
        if (fragment.isAdded) {
            val bundle = bundleOf(
                "MISSION_ID" to mission._id,
                "DUETDATE" to null,
                "CATEGORY" to "TEST",
                "STATUS" to "IN_PROGRESS")
            fragment.findNavController().navigate(R.id.welcomeMissionTest, bundle)
        }
    }
}

/** A refused mission leaves the assigned list and the tab count. */
internal fun refuseMissionCallback(fragment: MissionListFragment, missionId: String) = object : ApiCallback() {
    override fun onSuccess(data: String) {
        fragment.missionDao.deleteFullMission(missionId)
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
            fragment.assignedMissionList.removeAll { it._id == missionId }
            fragment.adapter.missionList.removeAll { it._id == missionId }
            fragment.adapter.notifyDataSetChanged()
            fragment.listener?.updateTitleTab(MainScreen.AVAILABLE_MISSION_LIST_TAB_NUMBER, fragment.assignedMissionList.size + fragment.totalAvailableMissionList, null)
        }
    }

    override fun onError() {
        fragment.activity?.runOnUiThread {
            fragment.hideLoading()
            Toast.makeText(fragment.context, R.string.title_message_error, Toast.LENGTH_SHORT).show()
        }
    }
}

/** Fills the map card with the selected mission and shows it. */
internal fun refreshDetailRunnable(binding: FragmentMissionListBinding, mission: Mission, fragment: MissionListFragment) = Runnable {
    binding.missionOnMapDetail.refreshMission(mission, fragment::navigateTo, fragment::goToDetail)
    binding.missionOnMapDetail.isInvisible = false
}
