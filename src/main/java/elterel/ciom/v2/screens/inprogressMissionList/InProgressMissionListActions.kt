/*
 * What InProgressMissionListFragment hands on to: the fake-GPS dialog callback, the callbacks of
 * the re-accept calls, the send tasks that run in doAsync and the role refresh after a send.
 */
package elterel.ciom.v2.screens.inprogressMissionList

import android.widget.Toast
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.CorporateUser
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.PermissionProfileUser
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.scheduleJob

/** Closes the non-cancelable fake-location alert. */
fun InProgressMissionListFragment.fakeGpsCallback() = object : DialogCallback() {
    override fun onClick() {
        alertDialog.dismiss()
    }
}

/** The re-accept answers only need logging; ApiRequest's callbacks store the mission. */
fun acceptMissionCallback() = object : ApiCallback() {
    override fun onError() {
        AppLog.e("IN-PROGRESS", "acceptMission failed")
    }
}

fun acceptMissionAvailablesCallback() = object : ApiCallback() {
    override fun onError() {
        AppLog.e("IN-PROGRESS", "acceptMissionAvailables failed")
    }
}

/** Sends the start of the upload (sendStart), then refreshes the roles and schedules the upload job. */
fun sendMissionTask(missionId: String, fragment: InProgressMissionListFragment) {
    ApiRequest.finishMission(missionId, true, object : ApiCallback() {
        override fun onSuccess(data: String) {
            fragment.updateRolesUser(missionId)
        }

        override fun onError() {
            sendFailed(fragment)
        }
    })
    fragment.context?.let { scheduleJob(it, 5000L) }
}

/** Completes the test mission of a postulant, then refreshes the roles. */
fun sendMissionPostulantTask(missionId: String, fragment: InProgressMissionListFragment) {
    ApiRequest.completeMissionTest(missionId, object : ApiCallback() {
        override fun onSuccess(code: Int) {
            fragment.updateRolesUser(missionId)
        }

        override fun onError() {
            sendFailed(fragment)
        }
    })
}

private fun sendFailed(fragment: InProgressMissionListFragment) {
    fragment.activity?.runOnUiThread {
        Toast.makeText(fragment.activity, R.string.title_endpoint_failed, Toast.LENGTH_SHORT).show()
    }
}

/** Either answer marks the profile and reprocesses the permissions, as after finishing in the wizard. */
fun updateRolesUserCallback(missionId: String, fragment: InProgressMissionListFragment) = object : ApiCallback() {
    override fun onSuccess(data: CorporateUser) {
        PreferencesProfileUser.setMobileProfileMe(true)
        PermissionProfileUser.processPermissionByUserTemp()
    }

    override fun onError() {
        PreferencesProfileUser.setMobileProfileMe(true)
        PermissionProfileUser.processPermissionByUserTemp()
    }
}
