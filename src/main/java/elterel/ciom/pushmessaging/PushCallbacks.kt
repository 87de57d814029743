/*
 * Callbacks of the push and server-notification jobs. The acknowledgement callbacks receive the
 * reply to markReceived, which changes nothing locally. The others carry a synced notification
 * (the list and its index) until its job ends, then acknowledge it: success true with an empty
 * description, or false with the reason.
 */
package elterel.ciom.pushmessaging

import android.content.Context
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.FileUploadHandlerV2
import elterel.ciom.entities.Mission
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.models.NotificationStatus
import elterel.ciom.models.Notifications

fun syncNotificationsCallback(): ApiCallback = SyncNotificationsCallback()

fun sendCurrentStateCallback(basicCallback: BasicCallback): ApiCallback = object : ApiCallback() {
    override fun onSuccess(data: String) = basicCallback.onSuccess()
    override fun onError() = basicCallback.onError()
}

fun updateStatusUserCallback(): ApiCallback = object : ApiCallback() {}
fun updateMissionItemCallback(): ApiCallback = object : ApiCallback() {}
fun updateDBCallback(): ApiCallback = object : ApiCallback() {}

/** Restarts the upload queue of the mission; run on the main thread. */
fun retryMissionUploadCallback(missionId: String): Context.() -> Unit = {
    FileUploadHandlerV2.sendMission(missionId)
}

class ExportOnCallback : ApiCallback()
class ExportOffCallback : ApiCallback()
class MissionNotFoundCallback : ApiCallback()
class GroupExecutionCallback : ApiCallback()
class InvalidCounterFormatCallback : ApiCallback()
class GoalNotFoundCallback : ApiCallback()
class CancelMissionNotFoundCallback : ApiCallback()
class DeleteMissionNotFoundCallback : ApiCallback()
class ProcessingErrorCallback : ApiCallback()

/** Acknowledges notification i of aData when the job reports its end. */
open class NotificationJobCallback(private val aData: ArrayList<*>, private val i: Int, private val failure: String) : BasicCallback {
    override fun onSuccess() = acknowledge(aData, i, true, "")
    override fun onError() = acknowledge(aData, i, false, failure)
}

class SendStateCallback(aData: ArrayList<*>, i: Int) : NotificationJobCallback(aData, i, "Error al enviar estado")
class DeleteExpiredMissionCallback(mission: Mission, aData: ArrayList<*>, i: Int) : NotificationJobCallback(aData, i, "Error al borrar mision ${mission._id}")
class DeleteMissionCallback(mission: Mission, aData: ArrayList<*>, i: Int) : NotificationJobCallback(aData, i, "Error al borrar mision ${mission._id}")
class RetryMissionUploadCallback(aData: ArrayList<*>, i: Int) : NotificationJobCallback(aData, i, "Mision no existente")

/** The send was stopped on the server: the local upload of the mission stops too. */
class FinishMissionCallback(private val mission: Mission, private val aData: ArrayList<*>, private val i: Int) : ApiCallback() {
    override fun onSuccess(data: String) {
        FileUploadHandlerV2.cancelMissionUpload(mission._id)
        acknowledge(aData, i, true, "")
    }

    override fun onError() = acknowledge(aData, i, false, "Error en sendStop")
}

private fun acknowledge(aData: ArrayList<*>, i: Int, success: Boolean, description: String) =
    ApiRequest.sendNotificationStatus(NotificationStatus((aData[i] as Notifications)._id, success, description), object : ApiCallback() {})
