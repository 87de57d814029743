/*
 * What MainActivity hands on to: the task that runs after the intro video, the deep-link helpers
 * and the callbacks of the leave-mission dialogs.
 */
package elterel.ciom

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.activitys.ProfileListAccountBank
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.Mission
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.LeaveMissionType
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Dialogs
import elterel.ciom.v2.viewComponents.PreferencesDaoProvider
import org.jetbrains.anko.AnkoAsyncContext
import org.jetbrains.anko.uiThread

/** Marks the intro video as seen and, when asked, routes on as the initial screen does; after the test video the test mission opens. */
fun finishVideoAction(redirectToHome: Boolean, activity: MainActivity): AnkoAsyncContext<MainActivity>.() -> Unit = {
    PreferencesDaoProvider().setInitialVideoSeen()
    uiThread { if (redirectToHome) activity.onSuccessInitial() else activity.openTestService() }
}

/** Loads the mission and opens its detail. */
fun navigateToMissionDetail(controller: NavController, missionId: String) {
    ApiRequest.getMissionDetail(missionId, object : ApiCallback() {
        override fun onSuccess(mission: Mission) {
            Handler(Looper.getMainLooper()).post { controller.navigate(R.id.mission_detail, bundleOf("mission" to mission)) }
        }
    })
}

/** The additional-data sheet opened from a deep link needs nothing back. */
class DeepLinkDialogCallback : DialogCallback()

/** Opens the list of bank accounts. */
fun deepLinkBankAccountAction(): Context.() -> Unit = {
    startActivity(Intent(this, ProfileListAccountBank::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

/** Leaving a mission: after the confirmation, asks for the reason, sends it and drops the mission here. */
class OnCancelmissionCallback(
    private val dialog: Dialog,
    private val activity: Activity,
    private val mainActivity: MainActivity,
    private val missionId: String
) : DialogCallback() {
    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onSuccess() {
        dialog.dismiss()
        lateinit var motiveDialog: androidx.appcompat.app.AlertDialog
        motiveDialog = Dialogs.motiveLeaveMission(activity, object : DialogCallback() {
            override fun onCancel() {
                motiveDialog.dismiss()
            }

            override fun onSave(data: String?, data2: String?) {
                motiveDialog.dismiss()
                mainActivity.showLoading()
                ApiRequest.leaveMission(missionId, leaveMissionType(data), data2 ?: "", object : ApiCallback() {
                    override fun onSuccess(data: String) {
                        CIOMDatabase.getInstance().missionDao().deleteFullMission(missionId)
                        activity.runOnUiThread {
                            mainActivity.hideLoading()
                            Navigation.findNavController(activity, R.id.fragment).navigate(R.id.home)
                        }
                    }

                    override fun onError() {
                        activity.runOnUiThread {
                            mainActivity.hideLoading()
                            Toast.makeText(activity, R.string.error_app, Toast.LENGTH_SHORT).show()
                        }
                    }
                })
            }
        })
        motiveDialog.show()
    }

    /** The reason as the label the user picked in motiveLeaveMission. */
    private fun leaveMissionType(label: String?): LeaveMissionType = when (label) {
        activity.getString(R.string.very_hard) -> LeaveMissionType.DIFFICULT
        activity.getString(R.string.dont_have_time) -> LeaveMissionType.NOT_ENOUGH_TIME
        activity.getString(R.string.close) -> LeaveMissionType.LOCATION_CLOSED
        activity.getString(R.string.dropout) -> LeaveMissionType.DONT_LET_ME
        activity.getString(R.string.error_app) -> LeaveMissionType.APP_ERROR
        else -> LeaveMissionType.DONT_LIKE
    }
}

/** Leaving the test mission: after the confirmation, back to the home screen. */
class OnCancelMissionTestCallback(
    private val activity: Activity,
    private val dialog: Dialog,
    private val missionId: String
) : DialogCallback() {
    override fun onCancel() {
        dialog.dismiss()
    }

    override fun onSuccess() {
        dialog.dismiss()
        Navigation.findNavController(activity, R.id.fragment).navigate(R.id.home)
    }
}
