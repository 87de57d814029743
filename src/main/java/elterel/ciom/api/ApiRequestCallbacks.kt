/*
 * The Retrofit callbacks and tasks of ApiRequest's accept, test-mission, additional-data and
 * history calls. Each turns the reply into one ApiCallback call: a 403 body {name,message,code,
 * type} becomes onForbidden(MessageError), any other failure onError(). An accepted mission is
 * handed to ApiRequest.processMissionAccepted, which stores it with its goals.
 */
package elterel.ciom.api

import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.entities.AvailableWizardItem
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import elterel.ciom.models.AdditionalResponse
import elterel.ciom.models.MissionHistoryInputResponse
import elterel.ciom.models.TestMission
import elterel.ciom.room.CIOMDatabase
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.Date

/** Hands a reply to onReply when it is a 2xx, else reports it as forbidden or error. */
abstract class ReplyCallback<T>(protected val callback: ApiCallback) : Callback<T> {
    abstract fun onReply(response: Response<T>)

    override fun onResponse(call: Call<T>, response: Response<T>) {
        try {
            if (response.isSuccessful) {
                onReply(response)
            } else if (response.code() == 403) {
                val json = JSONObject(response.errorBody()?.string() ?: "")
                callback.onForbidden(MessageError(json["name"].toString(), json["message"].toString(), json["code"] as Int?, json["type"].toString()))
            } else {
                callback.onError()
            }
        } catch (e: Exception) {
            callback.onError()
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) = callback.onError()
}

class AcceptMissionCallback(private val mission: Mission, callback: ApiCallback) : ReplyCallback<List<WizardItem>>(callback) {
    override fun onReply(response: Response<List<WizardItem>>) {
        ApiRequest.processMissionAccepted(mission, response.body().orEmpty())
        callback.onSuccess(response.code().toString())
    }
}

class AcceptMissionAvailablesCallback(callback: ApiCallback, private val mission: Mission) : ReplyCallback<AvailableWizardItem>(callback) {
    override fun onReply(response: Response<AvailableWizardItem>) {
        val dueDate = response.body()?.dueDate
        ApiRequest.processMissionAccepted(mission, response.body()?.goals.orEmpty(), dueDate)
        callback.onSuccess(dueDate ?: mission.dueDate ?: Date())
    }
}

class AcceptValidateCallback(callback: ApiCallback) : ReplyCallback<Void>(callback) {
    override fun onReply(response: Response<Void>) = callback.onSuccess(response.code())
}

class SearchMissionTestCallback(callback: ApiCallback) : ReplyCallback<TestMission>(callback) {
    override fun onReply(response: Response<TestMission>) {
        val test = response.body() ?: return callback.onError()
        ApiRequest.processMissionAccepted(test.mission, test.items.orEmpty())
        callback.onSuccess(test)
    }
}

class GetValidationAdditionalCallback(callback: ApiCallback) : ReplyCallback<AdditionalResponse>(callback) {
    override fun onReply(response: Response<AdditionalResponse>) =
        response.body()?.let { callback.onSuccess(it) } ?: callback.onError()
}

class SetValidationAdditionalCallback(callback: ApiCallback) : ReplyCallback<Void>(callback) {
    override fun onReply(response: Response<Void>) = callback.onSuccess(response.code())
}

/** Runs the history call on the caller's thread and hands the page on as onSuccess(Any). */
class ActionsHistoryTask(call: Call<MissionHistoryInputResponse>, callback: ApiCallback) {
    init {
        try {
            val body = call.execute().body()
            if (body != null) callback.onSuccess(body.rows as Any) else callback.onError()
        } catch (e: Exception) {
            callback.onError()
        }
    }
}

/** Stores the accepted mission as started, with its goals and the due date the server gave. */
class ProcessMissionAcceptedTask(wizardItems: List<WizardItem>, mission: Mission, dueDate: Date?) {
    init {
        val dao = CIOMDatabase.getInstance().missionDao()
        if (dueDate != null) mission.dueDate = dueDate
        mission.local_status = Mission.STATUS_STARTED
        mission.dateofvalidation = "" // not validated yet; the server's JSON leaves it null
        dao.insert(mission)
        wizardItems.forEach { it.missionId = mission._id }
        dao.insertWizardItems(wizardItems)
    }
}
