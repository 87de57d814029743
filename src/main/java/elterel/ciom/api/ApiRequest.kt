/*
 * Wraps the app's REST client, taken from CiomApplication, in callback-style calls for accounts,
 * missions, notifications, reports and file exports. Almost every method posts one task to a
 * single background HandlerThread. That task builds the request, runs the Retrofit call
 * synchronously, turns the HTTP status and body into exactly one ApiCallback call (onSuccess,
 * onForbidden or onError), and turns any thrown exception into onError. A few methods instead
 * enqueue the call with a dedicated Retrofit callback, hand the work to Anko's doAsync, or run
 * synchronously on the caller's thread. Mission completion and state reports first read goals and
 * missions from the Room database, and profile data is written to Realm tables.
 */
package elterel.ciom.api

import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import android.util.Base64
import android.util.Log
import elterel.ciom.CiomApplication
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.database.PatentTB
import elterel.ciom.database.ProfileTB
import elterel.ciom.database.RealmHelper
import elterel.ciom.entities.APIAvailableMissionAroundOfMeRequest
import elterel.ciom.entities.APIAvailableMissionRequest
import elterel.ciom.entities.APIgetMapMissionListRequest
import elterel.ciom.entities.APIinProgressMissionRequest
import elterel.ciom.entities.ActivateRequest
import elterel.ciom.entities.ActivationData
import elterel.ciom.entities.Availability
import elterel.ciom.entities.Battle
import elterel.ciom.entities.CallError
import elterel.ciom.entities.City
import elterel.ciom.entities.Company
import elterel.ciom.entities.Country
import elterel.ciom.entities.CountryBank
import elterel.ciom.entities.Credentials
import elterel.ciom.entities.DataAccountBank
import elterel.ciom.entities.DataSaveAccountBank
import elterel.ciom.entities.Device
import elterel.ciom.entities.DeviceId
import elterel.ciom.entities.Dist
import elterel.ciom.entities.Fields
import elterel.ciom.entities.GPSRequired
import elterel.ciom.entities.GeoJSONMap
import elterel.ciom.entities.LoginRequest
import elterel.ciom.entities.MediaEvidence
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionFinancial
import elterel.ciom.entities.MissionGaming
import elterel.ciom.entities.MissionOnMap
import elterel.ciom.entities.MissionScope
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.PasswordError
import elterel.ciom.entities.Profile
import elterel.ciom.entities.ProfileTest
import elterel.ciom.entities.QueryFilter
import elterel.ciom.entities.QueryFilterCity
import elterel.ciom.entities.QueryFilterCountry
import elterel.ciom.entities.QueryFilterMethodPay
import elterel.ciom.entities.QueryStates
import elterel.ciom.entities.RangeInOut
import elterel.ciom.entities.SendOTPRequest
import elterel.ciom.entities.WizardItem
import elterel.ciom.models.AdditionalResponse
import elterel.ciom.models.BattleCards
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.Counts
import elterel.ciom.models.Dashboard
import elterel.ciom.models.DetailMissionHistory
import elterel.ciom.models.ExportFileBattle
import elterel.ciom.models.ExportFileLocation
import elterel.ciom.models.ExportFileQuest
import elterel.ciom.models.FilterCards
import elterel.ciom.models.FilterCardsLocation
import elterel.ciom.models.Geojsons
import elterel.ciom.models.Goals
import elterel.ciom.models.Group
import elterel.ciom.models.GroupPayload
import elterel.ciom.models.LeaveMissionType
import elterel.ciom.models.LocationsCards
import elterel.ciom.models.MethodPay
import elterel.ciom.models.MissionArroundOfMe
import elterel.ciom.models.MissionData
import elterel.ciom.models.MissionDetailHistoryRequest
import elterel.ciom.models.MissionHistoryRequestInput
import elterel.ciom.models.MissionLeave
import elterel.ciom.models.MissionPayload
import elterel.ciom.models.MissionSendStateRequest
import elterel.ciom.models.NotificationStatus
import elterel.ciom.models.Notifications
import elterel.ciom.models.NotificationsUserResponse
import elterel.ciom.models.Pin
import elterel.ciom.models.QuestCards
import elterel.ciom.models.QuestFilter
import elterel.ciom.models.QuestType
import elterel.ciom.models.ResponseBattleCards
import elterel.ciom.models.ResponseCharts
import elterel.ciom.models.ResponseFile
import elterel.ciom.models.ResponseLocationsCards
import elterel.ciom.models.ResponseQuestCards
import elterel.ciom.models.ResponseReportRange
import elterel.ciom.models.ResultsReportFilterLocation
import elterel.ciom.models.ResultsReportFilterNotLocation
import elterel.ciom.models.SendBy
import elterel.ciom.models.SendTo
import elterel.ciom.models.UnreadUserNotificationsResponse
import elterel.ciom.models.UserNotificationStateRequest
import elterel.ciom.models.UserNotificationStateResponse
import elterel.ciom.models.Users
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.JsonUtils
import elterel.ciom.utils.MissionIntegrity
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.storeFile
import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.util.ArrayList
import java.util.Date
import org.jetbrains.anko.doAsync
import org.json.JSONObject
import me.pushy.sdk.Pushy
import retrofit2.Response

/**
 * Has no instance state. Every entry point lives in the companion object and is called statically,
 * so all callers share one worker thread and one retry counter.
 */
class ApiRequest {

    companion object {
        private const val TAG = "MissionComplete"
        /**
         * Counts consecutive "timeout" failures of sendNotificationStatus. It is read and written
         * only inside tasks running on bgThread, so those accesses never overlap. It is shared by
         * every pending status send, so any response resets it for all of them.
         */
        private var tryTimeOut = 0
        /**
         * Created on first use. It is a single HandlerThread whose looper is never quit, so posted
         * tasks run strictly one at a time in posting order, and a slow request delays every later
         * one. Callbacks fired inside these tasks run on this worker thread, not the main thread,
         * so UI code must switch threads itself.
         */
        private val bgThread: Handler by lazy {
            val thread = HandlerThread("ApiRequest")
            thread.start()
            Handler(thread.looper)
        }

        /**
         * Asks the server to send a one-time code to the given email, together with the device
         * description. Success reports the HTTP code. 422, 404 and 409 go to different onForbidden
         * payloads, and any other status or a thrown exception goes to onError.
         */
        fun sendOTP(email: String, callback: ApiCallback) {
            bgThread.post {
                try {
                    // Device is built from the application context and the Pushy push token. The
                    // safe call passes null instead of a token when no device credentials are
                    // returned.
                    val call = CiomApplication.app().getCIOMAPIClient().sendOTP(SendOTPRequest(email, Device(CiomApplication.context, Pushy.getDeviceCredentials(CiomApplication.app())?.token)))
                    val response = call.execute()

                    if (response.code() == 200) {
                        // Success is reported only for exactly 200. Any other code, including
                        // other 2xx codes, is handled below.
                        if (response.code() == 200) {
                            callback.onSuccess(response.code())
                        }
                    } else {
                        if (response.code() == 422) {
                            // A null error body becomes "", and JSONObject rejects an empty
                            // string. That exception, like any missing key or a "code" value that
                            // is not an Int, lands in the outer catch and becomes onError.
                            val error: String = response.errorBody()?.string() ?: ""

                            // A 422 body must be a JSON object holding name, type, code, message,
                            // data and errors. Kotlin's [] on JSONObject calls get, which throws
                            // when a key is absent.
                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val type: String = jsonObj.get("type").toString()
                            val statusCode: Int = jsonObj["code"] as Int
                            val message: String = jsonObj["message"].toString()
                            val data: String = jsonObj["data"].toString()
                            val errors: String = jsonObj["errors"].toString()

                            callback.onForbidden(CallError(name, type, statusCode, message, data, errors))
                        }
                        // A 404 passes only the message text, as a plain String, to the
                        // onForbidden overload that takes a String.
                        if (response.code() == 404) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            callback.onForbidden(jsonObj.get("message").toString())
                        }
                        // A 409 becomes a MessageError built from name, message, code and type, in
                        // that constructor order.
                        if (response.code() == 409) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val message: String = jsonObj["message"].toString()
                            val statusCode: Int? = jsonObj["code"] as Int?
                            val type: String = jsonObj["type"].toString()

                            callback.onForbidden(MessageError(name, message, statusCode, type))
                        }
                        if (response.code() !in listOf(404, 409, 422)) {
                            callback.onError()
                        }
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Registers an account for the email, using the same SendOTPRequest shape as sendOTP but
         * the create endpoint. The when covers every status code, so each response leads to
         * exactly one branch.
         */
        fun createUser(email: String, callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().create(SendOTPRequest(email, Device(CiomApplication.context, Pushy.getDeviceCredentials(CiomApplication.app())?.token)))
                    val response = call.execute()

                    when (response.code()) {
                        // Only 200 counts as success here. Any other code, including other 2xx
                        // codes and 500, falls to the else branch and onError.
                        200 -> {
                            callback.onSuccess(response.code())
                        }
                        404 -> {
                            val error: String = response.errorBody()?.string() ?: ""
                            val jsonObj = JSONObject(error)
                            callback.onForbidden(jsonObj.get("message").toString())
                        }
                        409 -> {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val message: String = jsonObj["message"].toString()
                            val statusCode: Int? = jsonObj["code"] as Int?
                            val type: String = jsonObj["type"].toString()

                            callback.onForbidden(MessageError(name, message, statusCode, type))
                        }
                        // Unlike sendOTP, the 422 error here carries only name, type, code and
                        // message; data and errors are not read from the body.
                        422 -> {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val type: String = jsonObj.get("type").toString()
                            val statusCode: Int = jsonObj["code"] as Int
                            val message: String = jsonObj["message"].toString()

                            callback.onForbidden(CallError(name, type, statusCode, message))
                        }
                        else -> {
                            callback.onError()
                        }
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Sends a LoginRequest (type, credentials, device) to the register endpoint. Status
         * handling matches sendOTP, except that a 422 yields the four-field CallError.
         */
        fun registerUser(type: String, credentials: Credentials, callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().register(LoginRequest(type, credentials, Device(CiomApplication.context, Pushy.getDeviceCredentials(CiomApplication.app())?.token)))
                    val response = call.execute()
                    if (response.code() == 200) {
                        if (response.code() == 200) {
                            callback.onSuccess(response.code())
                        }
                    } else {
                        // name, type, code and message must all be present in the 422 body. If one
                        // is missing, get throws and the catch reports onError instead of
                        // onForbidden.
                        if (response.code() == 422) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val type: String = jsonObj.get("type").toString()
                            val statusCode: Int = jsonObj["code"] as Int
                            val message: String = jsonObj["message"].toString()

                            callback.onForbidden(CallError(name, type, statusCode, message))
                        }
                        if (response.code() == 404) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            callback.onForbidden(jsonObj.get("message").toString())
                        }
                        if (response.code() == 409) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val message: String = jsonObj["message"].toString()
                            val statusCode: Int? = jsonObj["code"] as Int?
                            val type: String = jsonObj["type"].toString()

                            callback.onForbidden(MessageError(name, message, statusCode, type))
                        }
                        if (response.code() !in listOf(404, 409, 422)) {
                            callback.onError()
                        }
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Sends an ActivateRequest, which adds the activation data to the type, credentials and
         * device, so that the account becomes active. Responses map exactly as in registerUser.
         */
        fun activateUser(type: String, credentials: Credentials, activationData: ActivationData, callback: ApiCallback) {
            bgThread.post {
                try {
                    // The device block is rebuilt on every call, so the push token sent is
                    // whatever Pushy returns at that moment.
                    val call = CiomApplication.app()
                            .getCIOMAPIClient().activate(ActivateRequest(type, credentials, activationData, Device(CiomApplication.context, Pushy.getDeviceCredentials(CiomApplication.app())?.token)))
                    val response = call.execute()
                    if (response.code() == 200) {
                        if (response.code() == 200) {
                            callback.onSuccess(response.code())
                        }
                    } else {
                        if (response.code() == 422) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val type: String = jsonObj.get("type").toString()
                            val statusCode: Int = jsonObj["code"] as Int
                            val message: String = jsonObj["message"].toString()

                            callback.onForbidden(CallError(name, type, statusCode, message))
                        }
                        if (response.code() == 404) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            callback.onForbidden(jsonObj.get("message").toString())
                        }
                        if (response.code() == 409) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val message: String = jsonObj["message"].toString()
                            val statusCode: Int? = jsonObj["code"] as Int?
                            val type: String = jsonObj["type"].toString()

                            callback.onForbidden(MessageError(name, message, statusCode, type))
                        }
                        if (response.code() !in listOf(404, 409, 422)) {
                            callback.onError()
                        }
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Sends the same LoginRequest shape as registerUser to the deleteMe endpoint. A 422 is
         * reported as a PasswordError that also carries the body's data and errors fields.
         */
        fun deleteAccount(type: String, credentials: Credentials, callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().deleteMe(LoginRequest(type, credentials, Device(CiomApplication.context, Pushy.getDeviceCredentials(CiomApplication.app())?.token)))
                    val response = call.execute()
                    if (response.code() == 200) {
                        if (response.code() == 200) {
                            callback.onSuccess(response.code())
                        }
                    } else {
                        // The 422 body needs all six keys (name, type, code, message, data,
                        // errors). Any absent key turns into onError through the catch.
                        if (response.code() == 422) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val name: String = jsonObj["name"].toString()
                            val type: String = jsonObj.get("type").toString()
                            val statusCode: Int = jsonObj["code"] as Int
                            val message: String = jsonObj["message"].toString()
                            val data: String = jsonObj["data"].toString()
                            val errors: String = jsonObj["errors"].toString()

                            callback.onForbidden(PasswordError(name, type, statusCode, message, data, errors))
                        }
                        if (response.code() == 404) {
                            val error: String = response.errorBody()?.string() ?: ""
                            val jsonObj = JSONObject(error)
                            callback.onForbidden(jsonObj.get("message").toString())
                        }
                        if (response.code() == 409) {
                            val error: String = response.errorBody()?.string() ?: ""
                            val jsonObj = JSONObject(error)
                            val name: String = jsonObj["name"].toString()
                            val message: String = jsonObj["message"].toString()
                            val statusCode: Int? = jsonObj["code"] as Int?
                            val type: String = jsonObj["type"].toString()
                            callback.onForbidden(MessageError(name, message, statusCode, type))
                        }
                        if (response.code() !in listOf(404, 409, 422)) {
                            callback.onError()
                        }
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Uploads a test mission in one request once every goal is ready. The server payload holds
         * each goal's id, execution and key, plus network type, weight, multimedia data, quest id
         * and range. A 200 clears postulant mode and finishes the mission locally through
         * MissionCompleteWork.onSuccess.
         */
        fun completeMissionTest(missionId: String, callback: ApiCallback) {
            bgThread.post {
                try {
                val dao = CIOMDatabase.getInstance().missionDao()
                // Both lookups are synchronous Room calls, which is allowed here because the block
                // runs on bgThread rather than the main thread.
                val readyToUploadItems = dao.getReadyToUploadGoalsSync(missionId)
                val amountOfItems = dao.getAllGoalsCount(missionId)

                // The mission must be complete: at least one goal, and every goal ready to upload.
                // For example, 3 ready goals out of 5 gives onError without any network call.
                if (readyToUploadItems.isEmpty() || readyToUploadItems.size != amountOfItems) {
                    callback.onError()
                    return@post
                }

                // Gives the mission's multimedia data, battle and rangeInOut. It may be null, in
                // which case those request fields end up null or empty.
                val items = dao.getSyncMission(missionId)

                val dataRequest = arrayListOf<GoalIdExecutionPairTest>()

                readyToUploadItems.forEach { item ->
                    val key: String = JsonParser().parse(item.data).asJsonObject?.getAsJsonPrimitive("key")?.asString.toString()
                    dataRequest.add(GoalIdExecutionPairTest(item._id, item.execution, key))
                }

                // The last stored location is sent only as its toString text, as one input to the
                // weight.
                val location = CIOMDatabase.getInstance().preferencesDao().getLastLocation()
                val net = MissionCompleteWork.getNetworkType()
                // The weight is computed from the mission id, the serialized goal list, the
                // network type and the location text.
                val weight = MissionCompleteWork.getWeightOfMission(
                    missionId,
                    dataRequest.toString(),
                    net,
                    location.toString()
                )
                // Only the four multimedia fields of missionData are copied into the request's
                // Mission. With no missionData, the request's mission is null.
                val mission = if (items?.missionData != null) {
                    val epochMultimedia = items.missionData?.epochMultimedia
                    val geojsonMultimedia = items.missionData?.geojsonMultimedia
                    val dataMultimedia = items.missionData?.data
                    val distanceMultimedia = items.missionData?.distanceMultimedia
                    elterel.ciom.models.Mission(epochMultimedia, geojsonMultimedia, dataMultimedia, distanceMultimedia)
                } else null

                // Without a battle quest id, an empty string is sent.
                val questId: String = if (items?.battle?.questId != null) items.battle?.questId.toString() else ""

                val rangeInOut: RangeInOut? = items?.rangeInOut

                // The device field is the same fixed string literal that completeMission and the
                // accept calls send.
                val device = "341"
                val request = MissionCompleteRequestTest(missionId, dataRequest, net, weight, mission, device, questId, rangeInOut)
                val call = CiomApplication.app().getCIOMAPIClient().completeMissionTest(request)
                val response = call.execute()
                if (response.isSuccessful) {
                    // Only 200 completes the mission. Postulant mode is cleared before
                    // MissionCompleteWork.onSuccess runs, and both happen before the caller hears
                    // of success.
                    if (response.code() == 200) {
                        Preferences.setIsPostulantMode("false")
                        MissionCompleteWork.onSuccess(missionId)
                        callback.onSuccess(response.code())
                    } else {
                        callback.onError()
                    }
                } else {
                    // A 422 is reported through the argument-less onForbidden. Every other failure
                    // code goes to onError.
                    if (response.code() == 422) {
                        callback.onForbidden()
                    } else {
                        callback.onError()
                    }
                }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Uploads every goal that is ready for the mission, with the network type, weight,
         * multimedia data and rangeInOut. Unlike the test variant, it does not require all goals
         * to be ready.
         */
        fun completeMission(missionId: String, callback: ApiCallback) {
            bgThread.post {
                try {
                val dao = CIOMDatabase.getInstance().missionDao()
                val readyToUploadItems = dao.getDoneGoalsSync(missionId)

                // With nothing ready, success is reported with 0 instead of an HTTP code and no
                // request is made, so callers can tell "nothing to upload" apart from a real 200.
                if (readyToUploadItems.isEmpty()) {
                    callback.onSuccess(0)
                } else {
                    val dataRequest = arrayListOf<GoalIdExecutionPair>()

                    // The mission type is read once and passed to every goal's getExecutionObject,
                    // so all goals in one request are serialized with the same type.
                    val typeMission = dao.getTypeMission(missionId)

                    readyToUploadItems.forEach { item ->
                        dataRequest.add(GoalIdExecutionPair(item._id, item.getExecutionObject(typeMission)))
                    }

                    val location = CIOMDatabase.getInstance().preferencesDao().getLastLocation()
                    val net = MissionCompleteWork.getNetworkType()
                    // The weight uses the same net value that goes into the request, so the two
                    // always agree.
                    val weight = MissionCompleteWork.getWeightOfMission(
                        missionId,
                        dataRequest.toString(),
                        net,
                        location.toString()
                    )

                    // Read after the goal list is built. Only missionData and rangeInOut are taken
                    // from it.
                    val items  = dao.getSyncMission(missionId)

                    val mission = if (items?.missionData != null) {
                        elterel.ciom.models.Mission(items.missionData?.epochMultimedia, items.missionData?.geojsonMultimedia, items.missionData?.data, items.missionData?.distanceMultimedia)
                    } else null

                    val rangeInOut: RangeInOut? = items?.rangeInOut

                    val request = MissionCompleteRequest(missionId, dataRequest, net, weight, mission, "341", rangeInOut)

                    val call = CiomApplication.app().getCIOMAPIClient().completeMission(request)
                    val response = call.execute()

                    // Any 2xx finishes the mission locally through MissionCompleteWork.onSuccess
                    // before the callback is told.
                    if (response.isSuccessful) {

                        MissionCompleteWork.onSuccess(missionId)
                        callback.onSuccess(response.code())
                    } else {
                        // Only a 403 with a body is examined. Its JSON must hold name, message,
                        // code and type.
                        if (response.code() == 403) {
                            if (response.errorBody() != null) {
                                val error: String = response.errorBody()?.string() ?: ""

                                val jsonObj = JSONObject(error)

                                val errorMission = MessageError(
                                        jsonObj["name"].toString(),
                                        jsonObj["message"].toString(),
                                        jsonObj["code"] as Int?,
                                        jsonObj["type"].toString()
                                )

                                // A 403 whose type is INVALID_STATUS still finishes the mission
                                // locally, then reports onForbidden with the error. Any other 403
                                // type gives onError and leaves local state unchanged.
                                if (errorMission.type == "INVALID_STATUS") {
                                    MissionCompleteWork.onSuccess(missionId)
                                    callback.onForbidden(errorMission)
                                } else {
                                    callback.onError()
                                }
                            }
                        } else {
                            callback.onError()
                        }
                    }
                }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }


        /**
         * When start is true, locks the mission's media goals and sends the start event. When
         * start is false, sends the stop event. Both branches report success with the HTTP code
         * converted to a String.
         */
        fun finishMission(missionId: String, start: Boolean, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    if (start) {
                        // The media goals are made non-editable before the network call, and
                        // nothing in this method makes them editable again, even when the start
                        // request fails.
                        CIOMDatabase.getInstance().missionDao().updateMediaGoalEditable(missionId, false)
                        // The request body comes from NewOnUploadEventWorker.buildRequest, so this
                        // call and that worker send the same payload for a mission.
                        val call = CiomApplication.app().getCIOMAPIClient().sendStart(NewOnUploadEventWorker.buildRequest(missionId))
                        val response = call.execute()

                        if (response.isSuccessful) {
                            // The analytics event is logged only on a 2xx, with the logged-in
                            // user's email and the mission id.
                            val mapEventSuccess = hashMapOf(
                                    "user_email" to Preferences.getUserLogin(),
                                    "mission_id" to missionId
                            )
                            AnalyticsCIOM.setLogEvent("service_finish_successfully", mapEventSuccess)
                            // The mission now waits in the sending list for JobNeedSendMissions.
                            CIOMDatabase.getInstance().missionDao().updateStatus(missionId, Mission.STATUS_SENDING)

                            apiCallback.onSuccess(response.code().toString())
                        } else {
                            // A 403 body is parsed into a MessageError for onForbidden. Any other
                            // failure code goes to onError.
                            if (response.code() == 403) {
                                val error: String = response.errorBody()?.string() ?: ""

                                val jsonObj = JSONObject(error)

                                val errorMission = MessageError(
                                        jsonObj["name"].toString(),
                                        jsonObj["message"].toString(),
                                        jsonObj["code"] as Int?,
                                        jsonObj["type"].toString()
                                )
                                apiCallback.onForbidden(errorMission)
                            } else {
                                apiCallback.onError()
                            }
                        }
                    } else {
                        // The stop branch never checks the status, so onSuccess receives whatever
                        // code came back, error codes included, and the caller must inspect that
                        // string.
                        val call = CiomApplication.app().getCIOMAPIClient().sendStop(missionId)
                        val response = call.execute()

                        apiCallback.onSuccess(response.code().toString())
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches the countries that match the filter as CountryBank entries.
         */
        fun getCountries(query: QueryFilterCountry, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getCountries(query)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        // The cast checks only that the body is an ArrayList, because generics are
                        // erased. A null body fails the non-null cast, and the catch turns that
                        // into onError.
                        apiCallback.onSuccess(response.body() as ArrayList<CountryBank>)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * The Call object is built on the caller's thread, outside the try, and only execute runs
         * on bgThread. An exception while building it reaches the caller, not the callback.
         */
        fun getAllCountries(fields: Fields, callback: ApiCallback) {
            val call = CiomApplication.app().getCIOMAPIClient().getAllCountries(fields)

            bgThread.post {
                try {
                    val response = call.execute()
                    if (response.isSuccessful) {
                        callback.onSuccess(response.body() as ArrayList<Country>)
                    } else {
                        callback.onError()
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Fetches states through the findFullStates endpoint. As in getAllCountries, the Call is
         * built before posting, and the body is cast to a CountryBank list.
         */
        fun getStates(request: QueryStates, callback: ApiCallback) {
            val call = CiomApplication.app().getCIOMAPIClient().findFullStates(request)

            bgThread.post {
                try {
                    val response = call.execute()
                    if (response.isSuccessful) {
                        callback.onSuccess(response.body() as ArrayList<CountryBank>)
                    } else {
                        callback.onError()
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Fetches cities that match the filter. The Call is built on the caller's thread and run
         * on bgThread.
         */
        fun getCities(request: QueryFilterCity, callback: ApiCallback) {
            val call = CiomApplication.app().getCIOMAPIClient().findCities(request)

            bgThread.post {
                try {
                    val response = call.execute()
                    if (response.isSuccessful) {
                        callback.onSuccess(response.body() as ArrayList<City>)
                    } else {
                        callback.onError()
                    }
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Fetches payment methods that match the filter, as MethodPay entries.
         */
        fun getPaymentMethods(query: QueryFilterMethodPay, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getPaymentMethod(query)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess(response.body() as ArrayList<MethodPay>)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches bank accounts through an endpoint that takes no parameters.
         */
        fun getAllAccountBankByUser(apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getAllAccountBankByUser()
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess(response.body() as ArrayList<DataAccountBank>)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches a single City. A null body fails the cast and becomes onError.
         */
        fun getCity(queryRequestGet: QueryRequestGet, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().findCity(queryRequestGet)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess(response.body() as City)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches cities through the findFullCities endpoint, using a QueryRequest.
         */
        fun getAllCities(queryRequest: QueryRequest, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().findFullCities(queryRequest)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess(response.body() as ArrayList<City>)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Saves a payout bank account. Success passes an empty string. A 403 is parsed into a
         * MessageError, and everything else is onError.
         */
        fun saveAccountRetirement(data: DataSaveAccountBank, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().saveAccountRetirement(data)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess("")
                    } else {
                        // The 403 body must contain name, message, code and type, or the parse
                        // failure becomes onError.
                        if (response.code() == 403) {
                            val error: String = response.errorBody()?.string() ?: ""

                            val jsonObj = JSONObject(error)

                            val errorMission = MessageError(
                                jsonObj["name"].toString(),
                                jsonObj["message"].toString(),
                                jsonObj["code"] as Int?,
                                jsonObj["type"].toString()
                            )

                            apiCallback.onForbidden(errorMission)
                        } else {
                            apiCallback.onError()
                        }
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Deletes the payout account with the given id. Any non-2xx status gives onError.
         */
        fun deleteAccountRetirement(id: String, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().deleteAccountRetirementByUser(id)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess("")
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Sends the full Profile to the saveMyProfile endpoint. Success passes an empty string,
         * not the response body.
         */
        fun saveProfile(profile: Profile, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().saveMyProfile(profile)
                    val response = call.execute()
                    if (response.isSuccessful) {

                        apiCallback.onSuccess("")
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Same as saveProfile, but sends ProfileTest to its own endpoint.
         */
        fun saveProfileTest(profile: ProfileTest, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().saveMyProfileTest(profile)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess("")
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches the user's profile, replaces the locally stored profile and patent rows in Realm
         * with it, then passes the body to the callback.
         */
        fun getProfile(apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().myProfile()
                    val response = call.execute()

                    // The body is read before the status check. For a failed response it is simply
                    // unused.
                    val integral = response.body()

                    if (response.isSuccessful) {
                        // Both tables are emptied before saveData writes the new rows, so rows
                        // from an earlier profile do not remain.
                        ProfileTB.clearTable(RealmHelper.realm)
                        PatentTB.clearTable(RealmHelper.realm)
                        ProfileTB.saveData(RealmHelper.realm, response)
                        // A null body throws at the !!, after the tables have been cleared and
                        // saveData has run, and the catch reports onError.
                        apiCallback.onSuccess(integral!!)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches the user's permission data without storing it locally. A null body on a 2xx
         * throws at the !! and becomes onError.
         */
        fun getProfilePermission(apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().profileUserPermission()
                    val response = call.execute()

                    val integral = response.body()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess(integral!!)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Builds the Call on the caller's thread, then constructs ActionsHistoryTask with it
         * inside Anko's doAsync. Whatever that task does therefore runs on Anko's executor, not on
         * bgThread.
         */
        fun getActionsHistory(request: MissionHistoryRequestInput, callback: ApiCallback) {
            try {
                val call = CiomApplication.app().getCIOMAPIClient().actionsHistory(request)
                doAsync { ActionsHistoryTask(call, callback) }
            } catch (e: Exception) {
                callback.onError()
            }
        }

        /**
         * Fetches the history detail of one mission as a list of DetailMissionHistory.
         */
        fun getDetailMissionHistory(request: MissionDetailHistoryRequest, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().missionDetailHistory(request)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess(response.body() as ArrayList<DetailMissionHistory>)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }


        /**
         * Fetches the device's notifications as raw JSON and builds Notifications objects by hand.
         * Nested objects arrive as JSON text and are parsed again field by field.
         */
        fun getNotifications(deviceID: DeviceId, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getNotifications(deviceID.deviceid)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        val notifications = response.body()

                        // The body is read as a string and parsed as a JSON array. A null body
                        // passes null to parseJsonArray.
                        val jsonItems = JsonUtils.parseJsonArray(notifications?.string())
                        val listNotifications = ArrayList<Notifications>()
                        for (i in 0 until jsonItems.length()) {
                            // Each element is turned back into text and parsed as an object.
                            // Elements that do not parse give null and are skipped without
                            // affecting the rest.
                            val jsonObject = JsonUtils.parseJson(jsonItems.get(i).toString())
                            if (jsonObject != null) {
                                val _id = JsonUtils.getStringFromJson(jsonObject,"_id")
                                val deviceId = JsonUtils.getStringFromJson(jsonObject,"deviceId")
                                val missionId = JsonUtils.getStringFromJson(jsonObject,"missionId")
                                val type = JsonUtils.getStringFromJson(jsonObject,"type")
                                val sendBy = JsonUtils.getStringFromJson(jsonObject,"sendBy")
                                val sendTo = JsonUtils.getStringFromJson(jsonObject,"sendTo")
                                val goal = JsonUtils.getStringFromJson(jsonObject,"goal")
                                val group = JsonUtils.getStringFromJson(jsonObject,"group")
                                val mission = JsonUtils.getStringFromJson(jsonObject,"mission")
                                val user = JsonUtils.getStringFromJson(jsonObject,"user")

                                //FILL ARRAY SENDBY
                                var _idSendBy: String? = null
                                var emailSendBy: String? = null

                                // sendBy, sendTo, goal, group, mission and user are read as
                                // strings holding nested JSON objects. Each is parsed again for
                                // every field taken from it.
                                if (sendBy != null){
                                    _idSendBy = JsonUtils.getStringFromJson(JsonUtils.parseJson(sendBy),"_id")
                                    emailSendBy = JsonUtils.getStringFromJson(JsonUtils.parseJson(sendBy),"email")
                                }

                                //FILL ARRAY SENDTO
                                var _idSendTo: String? = null
                                var emailSendTo: String? = null

                                if (sendTo != null){
                                    _idSendTo = JsonUtils.getStringFromJson(JsonUtils.parseJson(sendTo),"_id")
                                    emailSendTo = JsonUtils.getStringFromJson(JsonUtils.parseJson(sendTo),"email")
                                }

                                //FILL ARRAY GOAL
                                var idGoal: String? = null
                                var statusGoal: String? = null
                                var commentsGoal: String? = null
                                var payloadGoal: String? = null
                                // applies defaults to true. It is replaced only when the goal has
                                // an "applies" entry, which is first looked up as a string and
                                // then read as a boolean.
                                var appliesGoal = true
                                if (goal != null){
                                    idGoal = JsonUtils.getStringFromJson(JsonUtils.parseJson(goal),"_id")
                                    statusGoal = JsonUtils.getStringFromJson(JsonUtils.parseJson(goal),"status")
                                    commentsGoal = JsonUtils.getStringFromJson(JsonUtils.parseJson(goal),"comments")
                                    payloadGoal = JsonUtils.getStringFromJson(JsonUtils.parseJson(goal),"payload")
                                    if (JsonUtils.getStringFromJson(JsonUtils.parseJson(goal), "applies") != null){
                                        appliesGoal = JsonUtils.getBooleanFromJson(JsonUtils.parseJson(goal), "applies")
                                    }
                                }

                                //FILL ARRAY GROUP
                                var id_Group: String? = null
                                var urlPayload: String? = null

                                // The group's image URL sits two levels deep, in
                                // group.payload.url. Without a payload it stays null.
                                if (group != null){
                                    id_Group = JsonUtils.getStringFromJson(JsonUtils.parseJson(group),"_id")
                                    val payload = JsonUtils.getStringFromJson(JsonUtils.parseJson(group), "payload")
                                    if (payload != null){
                                        urlPayload = JsonUtils.getStringFromJson(JsonUtils.parseJson(payload), "url")
                                    }
                                }

                                //FILL ARRAY MISSION
                                var id_Mission: String? = null
                                var payload: String? = null
                                // All three flags stay null when the notification has no mission.
                                // When a mission is present, each flag becomes false if its
                                // sub-object is missing.
                                var gpsRequired: Boolean? = null
                                var multimedia: Boolean? = null
                                var relatedMedia: Boolean? = null

                                if (mission != null){
                                    id_Mission = JsonUtils.getStringFromJson(JsonUtils.parseJson(mission),"_id")
                                    val payloadMission = JsonUtils.getStringFromJson(JsonUtils.parseJson(mission), "payload")
                                    val gpsRequiredMission = JsonUtils.getStringFromJson(JsonUtils.parseJson(mission), "GPSRequired")
                                    val multimediaMission = JsonUtils.getStringFromJson(JsonUtils.parseJson(mission), "multimediaEvidence")
                                    val relatedMediaMission = JsonUtils.getStringFromJson(JsonUtils.parseJson(mission), "releatedMediaMandatory")

                                    if (payloadMission != null){
                                        payload = JsonUtils.getStringFromJson(JsonUtils.parseJson(payloadMission), "url")
                                    }
                                    // For example, a mission holding GPSRequired {"active": true}
                                    // and no multimediaEvidence gives gpsRequired true and
                                    // multimedia false.
                                    gpsRequired = if (gpsRequiredMission != null){
                                        JsonUtils.getBooleanFromJson(JsonUtils.parseJson(gpsRequiredMission), "active")
                                    }else {
                                        false
                                    }
                                    multimedia = if (multimediaMission != null){
                                        JsonUtils.getBooleanFromJson(JsonUtils.parseJson(multimediaMission), "active")
                                    }else {
                                        false
                                    }
                                    relatedMedia = if (relatedMediaMission != null){
                                        JsonUtils.getBooleanFromJson(JsonUtils.parseJson(relatedMediaMission), "active")
                                    }else {
                                        false
                                    }

                                }

                                //FILL ARRAY USER
                                var idUser: String? = null
                                var statusUser: String? = null

                                if (user != null){
                                    idUser = JsonUtils.getStringFromJson(JsonUtils.parseJson(user),"_id")
                                    statusUser = JsonUtils.getStringFromJson(JsonUtils.parseJson(user),"status")
                                }

                                // The nested values are grouped into model objects. Absent parts
                                // become objects whose fields are all null, never null references.
                                val sendByNotifications = SendBy(_idSendBy, emailSendBy)
                                val sendToNotifications = SendTo(_idSendTo, emailSendTo)
                                val payloadMission =
                                    MissionPayload(payload)
                                val missionNotifications = MissionData(
                                    id_Mission,
                                    payloadMission,
                                    gpsRequired,
                                    multimedia,
                                    relatedMedia
                                )
                                val goalNotifications =
                                    Goals(idGoal, statusGoal, appliesGoal, commentsGoal, payloadGoal)
                                val payloadGroup = GroupPayload(urlPayload)
                                val groupNotifications =
                                    Group(id_Group, payloadGroup)
                                val userNotifications =
                                    Users(idUser, statusUser)

                                // _id, deviceId, missionId and type are required. If any is null
                                // in one element, the !! throws, the whole list is abandoned, and
                                // the catch reports onError.
                                listNotifications.add(Notifications(
                                    _id!!,
                                    deviceId!!,
                                    missionId!!,
                                    sendByNotifications,
                                    sendToNotifications,
                                    missionNotifications,
                                    type!!,
                                    goalNotifications,
                                    groupNotifications,
                                    userNotifications))
                            }
                        }

                        // A 2xx with an empty array reports success with an empty list.
                        apiCallback.onSuccess(listNotifications)
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {

                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches one page of the user's notifications, page 1 with 20 items by default. A null
         * body fails the cast and is reported through the catch.
         */
        fun getNotificationsUser(
            page: Int? = 1,
            pageSize: Int? = 20,
            callback: ApiCallback
        ){
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getNotificationsUser(page, pageSize)
                    val response = call.execute()
                    if (response.isSuccessful){
                        callback.onSuccess(response.body() as NotificationsUserResponse)
                    }else{
                        // Failures pass a text reason: the HTTP code as a string, or the exception
                        // message, or "" when the message is null.
                        callback.onError(response.code().toString())
                    }
                }catch (e:Exception){

                    callback.onError(e.message ?: "")
                }
            }
        }
        /**
         * Fetches the user's unread-notification data. Errors report the HTTP code or the
         * exception message.
         */
        fun getUnreadNotifications(
            callback: ApiCallback
        ){
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getUnreadNotifications()
                    val response = call.execute()
                    if (response.isSuccessful){
                        callback.onSuccess(response.body() as UnreadUserNotificationsResponse)
                    }else{
                        callback.onError(response.code().toString())
                    }
                }catch (e:Exception){
                    callback.onError(e.message ?: "")
                }
            }
        }
        /**
         * Marks the given notification ids as read or unread, unread by default. The server's
         * response object is passed back on success.
         */
        fun sendNotificationsStates(
            ids: ArrayList<String>,
            read: Boolean = false,
            callback: ApiCallback
        ){
            bgThread.post {
                // Declared outside the try so the catch can tell an exception thrown after a
                // successful response from a call that failed outright, and still report success
                // in the first case.
                var response:Response<UserNotificationStateResponse>? = null
                try {
                    val request = UserNotificationStateRequest(ids, read)
                    val call = CiomApplication.app().getCIOMAPIClient().sendNotificationsStates(request)
                    response = call.execute()
                    if (response.isSuccessful){
                        callback.onSuccess(response.body() as UserNotificationStateResponse)
                    }else{
                        callback.onError(response.code().toString())
                    }
                }catch (e:Exception){
                    if(response != null && response.isSuccessful){
                        callback.onSuccess(response.body() as UserNotificationStateResponse)
                    }else{
                        callback.onError(e.message ?: "")
                    }

                }
            }
        }

        /**
         * Sends an integrity snapshot of a locally stored mission: device info, size, goal
         * statistics and statuses, multimedia status, goals, groups, mission and integrity data,
         * all gathered through MissionIntegrity.
         */
        fun sendState(missionID: String, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val dao = CIOMDatabase.getInstance().missionDao()
                    // The media goals are used only as text, as an input to the mission-size
                    // figure.
                    val mediaGoals = dao.getMediaGoalsSync(missionID)

                    val mission = dao.getThisMission(missionID)

                    // When the mission is not in the local database, no request is built or sent.
                    if (mission != null) {
                        val request = MissionSendStateRequest(
                                missionId = missionID,
                                device = MissionIntegrity.getDeviceObject(),
                                size = MissionIntegrity.getMissionSize(missionID, mediaGoals.toString()),
                                statistics = MissionIntegrity.getGoalStatistics(missionID),
                                goalsStatus = MissionIntegrity.getGoalStatus(missionID),
                                multimediaStatus = MissionIntegrity.getMultimediaStatus(mission, missionID),
                                goals = MissionIntegrity.getGoals(missionID),
                                groups = MissionIntegrity.getGroups(missionID),
                                mission = MissionIntegrity.getMission(mission, missionID),
                                integrity = MissionIntegrity.getIntegrity()
                        )

                        val call = CiomApplication.app().getCIOMAPIClient().sendState(request)
                        val response = call.execute()

                        if (response.isSuccessful) {
                            apiCallback.onSuccess("")
                        } else {
                            apiCallback.onError()
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }


        /**
         * Sends a JSON body of the form {"missionID": id} to refuse the mission. A 403 is reported
         * as onError.
         */
        fun refuseMission(missionID: String, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val refusetMission = JsonObject()
                    refusetMission.add("missionID", JsonPrimitive(missionID))
                    val call = CiomApplication.app().getCIOMAPIClient().refuseMission(refusetMission)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        apiCallback.onSuccess("")
                    } else {
                        if (response.code() == 403) {
                            apiCallback.onError()
                        } else {
                            apiCallback.onError()
                        }
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }


        /**
         * Sends a notification status update. A "timeout" failure is retried by posting the same
         * call again, up to a limit kept in tryTimeOut.
         */
        fun sendNotificationStatus(notificationStatus: NotificationStatus, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().sendNotificationStatus(notificationStatus)
                    val response = call.execute()
                    if (response.isSuccessful) {
                        // Any response, successful or not, ends a timeout streak by resetting the
                        // shared counter.
                        tryTimeOut = 0
                        apiCallback.onSuccess("")
                    } else {
                        tryTimeOut = 0
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    // Only an exception whose message is exactly "timeout" is retried. The retry
                    // is a fresh post, so it waits behind every task already queued on bgThread.
                    if(e.message.equals("timeout")){
                        Log.e("timeout", "timeout")
                        tryTimeOut = tryTimeOut +1
                        // Worked example: a first timeout sets the counter to 1 and a second
                        // attempt runs, a second timeout sets it to 2 and a third runs, and a
                        // third timeout sets it to 3, so no more attempts follow. At most three
                        // attempts are made.
                        if(tryTimeOut<3){
                            sendNotificationStatus(notificationStatus, apiCallback)
                        } else {
                            apiCallback.onError()
                        }
                    } else {
                        apiCallback.onError()
                    }
                }
            }
        }

        /**
         * Leaves a mission. It sends the same integrity snapshot as sendState, wrapped in
         * MissionLeave together with the reason and comment.
         */
        fun leaveMission(missionID: String, motive: LeaveMissionType, comment: String, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val dao = CIOMDatabase.getInstance().missionDao()
                    val mediaGoals = dao.getMediaGoalsSync(missionID)

                    val mission = dao.getThisMission(missionID)

                    if (mission != null) {
                        val request = MissionSendStateRequest(
                            missionId = missionID,
                            device = MissionIntegrity.getDeviceObject(),
                            size = MissionIntegrity.getMissionSize(missionID, mediaGoals.toString()),
                            statistics = MissionIntegrity.getGoalStatistics(missionID),
                            goalsStatus = MissionIntegrity.getGoalStatus(missionID),
                            multimediaStatus = MissionIntegrity.getMultimediaStatus(mission, missionID),
                            goals = MissionIntegrity.getGoals(missionID),
                            groups = MissionIntegrity.getGroups(missionID),
                            mission = MissionIntegrity.getMission(mission, missionID),
                            integrity = MissionIntegrity.getIntegrity()
                        )
                        // MissionLeave carries the mission id, the leave reason, the comment and
                        // the full state request in one body.
                        val call = CiomApplication.app().getCIOMAPIClient().leaveMission(MissionLeave(missionID, motive, comment, request))
                        val response = call.execute()
                        if (response.isSuccessful) {
                            apiCallback.onSuccess("")
                        } else {
                            // A 403 is reported as success, the same as a 2xx. Only other failure
                            // codes give onError.
                            if (response.code() == 403) {
                                apiCallback.onSuccess("")
                            } else {
                                apiCallback.onError()
                            }
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    Log.e("fallo", "leave")
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches in-progress missions for this device, page 1 with 100 items by default. Each
         * server item becomes an entities.Mission with defaults filled in for missing parts.
         */
        fun getInProgressMissionList(page: Int = 1, pageSize: Int = 100, apiCallback: ApiCallback) {
            bgThread.post {
                // The device id is computed fresh from the application on each call.
                val deviceid = DeviceId(CiomApplication.app()).deviceid

                val request = APIinProgressMissionRequest(deviceid, page, pageSize)

                val call = CiomApplication.app().getCIOMAPIClient().getInProgressMission(request)

                try {
                    val response = call.execute()
                    if (response != null && response.isSuccessful){
                        val myITems = java.util.ArrayList<elterel.ciom.entities.Mission>()
                        val responseApi = response.body()
                        // A 2xx with a null or empty body reports success with an empty list.
                        if (responseApi != null && responseApi.isNotEmpty()) {
                            response.body()?.forEach {
                                val _id = it._id
                                val name = it.name ?: ""
                                val objetive = it.objective
                                val youneed = it.youneed
                                val startDate = it.startDate
                                val risk = it.risk
                                val goalcount = it.goalcount
                                val locations = it.locations
                                // Missing related media, scope, type, company, distance,
                                // availability, GPS settings and media evidence are replaced with
                                // empty objects or PUBLIC / MYSTERY_SHOPPER, so the mission has no
                                // nulls in those fields.
                                val relatedmedia = it.relatedmedia ?: java.util.ArrayList()
                                val scope =
                                        it.scope ?: elterel.ciom.entities.MissionScope.PUBLIC
                                val type =
                                        it.type ?: elterel.ciom.entities.MissionType.MYSTERY_SHOPPER
                                val company = it.company ?: Company()
                                val battle = it.battle
                                val dist = it.dist ?: elterel.ciom.entities.Dist(null, null)
                                val country = it.country
                                val availability = it.availability ?: Availability()
                                val gpsRequired = it.GPSRequired ?: GPSRequired()
                                val multimediaEvidence = it.multimediaEvidence
                                        ?: elterel.ciom.entities.MediaEvidence()
                                val mission = elterel.ciom.models.Mission()
                                // 9 for an assigned mission, 6 for an available one
                                val itemType = if (it.isAssigned == true) 9 else 6
                                val expirationDate = it.expirationDate
                                val isAssigned = it.isAssigned
                                // Assigned missions use their expiration date as the due date.
                                // Unassigned ones keep the server's dueDate.
                                val dueDate = if (it.isAssigned == true) it.expirationDate else it.dueDate
                                // startedAt is set to the moment of parsing, not to a server
                                // value.
                                val startedAt = Date()
                                val cancelShipment = it.cancelShipment
                                val testMissionNew = it.testMissionNew
                                val alias = it.alias
                                // Assigned missions get gaming and financial objects with both
                                // fields null. Others keep the server values.
                                val gaming = if (it.isAssigned == true) elterel.ciom.entities.MissionGaming(null, null) else it.gaming
                                val financial = if (it.isAssigned == true) elterel.ciom.entities.MissionFinancial(null, null) else it.financial
                                val rangeInOut = it.rangeInOut
                                val quest = it.quest
                                val item = Mission(
                                        _id,
                                        name,
                                        objetive,
                                        youneed,
                                        startDate,
                                        startedAt,
                                        risk,
                                        goalcount,
                                        0,
                                        locations,
                                        relatedmedia,
                                        scope,
                                        type,
                                        battle,
                                        dist,
                                        country,
                                        company,
                                        availability,
                                        gpsRequired,
                                        multimediaEvidence,
                                        mission,
                                        itemType,
                                        isAssigned,
                                        null,
                                        dueDate,
                                        expirationDate,
                                        cancelShipment,
                                        testMissionNew,
                                        alias,
                                        gaming, financial,
                                        rangeInOut,
                                        quest
                                )
                                myITems.add(item)
                            }
                        }
                        apiCallback.onSuccess(myITems)
                    }else{
                        apiCallback.onError(response.code().toString())
                    }
                } catch (e: Exception) {
                    apiCallback.onError(e.message.toString())
                }
            }
        }


        /**
         * Accepts a mission, optionally sending the user's location built from the given geojson.
         * The result is delivered through AcceptMissionCallback, which receives both the mission
         * and the caller's callback.
         */
        fun acceptMission(mission: Mission, currentLocation: Geojsons?, callback: ApiCallback) {
            bgThread.post {
                try {
                    // With no location, an empty geojson is sent.
                    val location = elterel.ciom.models.Location(currentLocation ?: Geojsons(null, null))
                    val call = CiomApplication.app().getCIOMAPIClient().acceptMission(mission._id, location, "341")
                    // enqueue runs the request on Retrofit's own executor, so this bgThread task
                    // returns at once and the catch covers only building the request.
                    call.enqueue(AcceptMissionCallback(mission, callback))
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Same request shape as acceptMission, sent to the available-missions accept endpoint. The
         * result goes through AcceptMissionAvailablesCallback.
         */
        fun acceptMissionAvailables(mission: Mission, currentLocation: Geojsons?, callback: ApiCallback) {
            bgThread.post {
                try {
                    val location = elterel.ciom.models.Location(currentLocation ?: Geojsons(null, null))
                    val call = CiomApplication.app().getCIOMAPIClient().acceptMissionAvailables(mission._id, location, "341")
                    call.enqueue(AcceptMissionAvailablesCallback(callback, mission))
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Calls the acceptMissionTest endpoint, which takes no arguments. The reply is handled by
         * SearchMissionTestCallback.
         */
        fun searchMissionTest(callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().acceptMissionTest()
                    call.enqueue(SearchMissionTestCallback(callback))
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Accepts a validation mission with an optional location. The result is handled by
         * AcceptValidateCallback, which receives only the caller's callback.
         */
        fun acceptValidate(mission: Mission, currentLocation: Geojsons?, callback: ApiCallback) {
            bgThread.post {
                try {
                    val location = elterel.ciom.models.Location(currentLocation ?: Geojsons(null, null))
                    val call = CiomApplication.app().getCIOMAPIClient().acceptValidate(mission._id, location, "341")
                    call.enqueue(AcceptValidateCallback(callback))
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Requests the additional validation data. The reply goes to
         * GetValidationAdditionalCallback.
         */
        fun getValidationAdditional(callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getValidationAdditional()
                    call.enqueue(GetValidationAdditionalCallback(callback))
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Sends the additional validation answers. The reply goes to
         * SetValidationAdditionalCallback.
         */
        fun setValidationAdditional(request: AdditionalResponse, callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().setValidationAdditional(request)
                    call.enqueue(SetValidationAdditionalCallback(callback))
                } catch (e: Exception) {
                    callback.onError()
                }
            }
        }

        /**
         * Does nothing for a null mission. Otherwise it constructs ProcessMissionAcceptedTask with
         * the wizard items, the mission and the optional due date inside Anko's doAsync, off the
         * caller's thread.
         */
        internal fun processMissionAccepted(mission: Mission?, wizardItems: List<WizardItem>, dueDate: Date? = null) {
            if (mission == null) return
            doAsync {
                ProcessMissionAcceptedTask(wizardItems, mission, dueDate)
            }
        }


        /**
         * Fetches the first 50 assigned missions synchronously on the caller's thread, without
         * bgThread. The caller must already be off the main thread, and the callback fires before
         * this method returns.
         */
        fun getAssignedMissions(callback: ApiCallback) {
            val request = APIAvailableMissionRequest(page = 1, pageSize = 50)

            val call = CiomApplication.app().getCIOMAPIClient().getAssignedMissions(request)
            try {
                val response = call.execute()
                // A 2xx with a null body goes to the else branch, so onError receives the success
                // code itself, for example "200".
                if (response.isSuccessful && response.body() != null) {
                    val myITems = response.body()
                    val data = ArrayList<Mission>()
                    myITems?.forEach {
                        val _id = it._id
                        val name = it.name ?: ""
                        val objetive = it.objective
                        val youneed = it.youneed
                        val startDate = it.startDate
                        val expirationDate = it.expirationDate
                        val risk = it.risk
                        val goalcount = it.goalcount
                        val locations = it.locations
                        val relatedmedia = it.relatedmedia ?: java.util.ArrayList()
                        val scope =
                                it.scope ?: elterel.ciom.entities.MissionScope.PUBLIC
                        val type =
                                it.type ?: elterel.ciom.entities.MissionType.MYSTERY_SHOPPER
                        val company = it.company ?: Company()
                        val battle = it.battle
                        val dist = it.dist ?: Dist(null, null)
                        val country = it.country
                        val availability = it.availability ?: Availability()
                        val gpsRequired = it.GPSRequired ?: GPSRequired()
                        val multimediaEvidence = it.multimediaEvidence ?: MediaEvidence()
                        val mission = elterel.ciom.models.Mission()
                        // Every mission from this endpoint gets the assigned category value,
                        // whatever the server says. The isAssigned field is left null.
                        val itemType = 9
                        // The due date is always the expiration date. Unlike
                        // getInProgressMissionList, gaming and financial are kept as sent.
                        val dueDateFirst = it.expirationDate
                        val startedAt = Date()
                        val cancelShipment = it.cancelShipment
                        val testMissionNew = it.testMissionNew
                        val alias = it.alias
                        val gaming = it.gaming
                        val financial = it.financial
                        val rangeInOut = it.rangeInOut
                        val quest = it.quest

                        val item = Mission(
                                _id,
                                name,
                                objetive,
                                youneed,
                                startDate,
                                startedAt,
                                risk,
                                goalcount,
                                0,
                                locations,
                                relatedmedia,
                                scope,
                                type,
                                battle,
                                dist,
                                country,
                                company,
                                availability,
                                gpsRequired,
                                multimediaEvidence,
                                mission,
                                itemType,
                                null,
                                null,
                                dueDateFirst,
                                expirationDate,
                                cancelShipment,
                                testMissionNew,
                                alias,
                                gaming,
                                financial,
                                rangeInOut,

                                quest
                        )
                        data.add(item)
                    }

                    callback.onSuccess(data)
                } else {
                    callback.onError(response.code().toString())
                }
            } catch (e: Exception) {
                callback.onError(e.message.toString())
            }
        }

        /**
         * Fetches one page of available missions around the given geojson, sorted and limited by
         * order and range and optionally filtered. It runs synchronously on the caller's thread.
         */
        fun getAvailableMissions(page: Int, geojson: Geojsons, order: String, range: String, query: QueryFilter?, callback: ApiCallback) {
            try {
                // The page size is fixed at 20. Only the page number comes from the caller.
                val request = APIAvailableMissionAroundOfMeRequest(page, 20, geojson, order, range, query)
                val call = CiomApplication.app().getCIOMAPIClient().getAvailableMissionsAroundOfMe(request)
                val response = call.execute()

                if (response.isSuccessful && response.body() != null) {
                    val myITems = response.body()
                    val data = ArrayList<Mission>()
                    // Missions come from rows. Each gets the available category value and uses its
                    // expiration date as the due date.
                    myITems?.rows?.forEach {
                        val _id = it._id
                        val name = it.name ?: ""
                        val objetive = it.objective
                        val youneed = it.youneed
                        val startDate = it.startDate
                        val expirationDate = it.expirationDate
                        val risk = it.risk
                        val goalcount = it.goalcount
                        val locations = it.locations
                        val relatedmedia = it.relatedmedia ?: java.util.ArrayList()
                        val scope =
                                it.scope ?: elterel.ciom.entities.MissionScope.PUBLIC
                        val type =
                                it.type ?: elterel.ciom.entities.MissionType.MYSTERY_SHOPPER
                        val company = it.company ?: Company()
                        val battle = it.battle
                        val dist = it.dist ?: Dist(null, null)
                        val country = it.country
                        val availability = it.availability ?: Availability()
                        val gpsRequired = it.GPSRequired ?: GPSRequired()
                        val multimediaEvidence = it.multimediaEvidence
                                ?: elterel.ciom.entities.MediaEvidence()
                        val mission = elterel.ciom.models.Mission()
                        val itemType = 6
                        val dueDateFirst = it.expirationDate
                        val startedAt = Date()
                        val cancelShipment = it.cancelShipment
                        val testMissionNew = it.testMissionNew
                        val alias = it.alias
                        val gaming = it.gaming
                        val financial = it.financial
                        val rangeInOut = it.rangeInOut
                        val quest = it.quest

                        val item = Mission(
                                _id,
                                name,
                                objetive,
                                youneed,
                                startDate,
                                startedAt,
                                risk,
                                goalcount,
                                0,
                                locations,
                                relatedmedia,
                                scope,
                                type,
                                battle,
                                dist,
                                country,
                                company,
                                availability,
                                gpsRequired,
                                multimediaEvidence,
                                mission,
                                itemType,
                                null,
                                null,
                                dueDateFirst,
                                expirationDate,
                                cancelShipment,
                                testMissionNew,
                                alias,
                                gaming,
                                financial,
                                rangeInOut,quest
                        )
                        data.add(item)
                    }

                    // The total count is passed along with the page so callers can page further. A
                    // missing total becomes 0.
                    val total = myITems?.total ?: 0
                    val dataMission = MissionArroundOfMe(
                            data,
                            total
                    )
                    callback.onSuccess(dataMission)
                } else {
                    callback.onError(response.code().toString())
                }
            } catch (e: Exception) {
                callback.onError(e.message.toString())
            }
        }

        /**
         * Fetches lightweight map markers for missions within range of the given point, keeping
         * only id, name, type, assignment flag, geojson and financial data.
         */
        fun getMapMissionList(latitude: Double, longitude: Double, range: Double, apiCallback: ApiCallback) {
            bgThread.post {
                // The point is built from latitude first, then longitude.
                val bodyRangeInMapMission = GeoJSONMap(latitude, longitude)
                val request = APIgetMapMissionListRequest(bodyRangeInMapMission, range)

                val call = CiomApplication.app().getCIOMAPIClient().getMapMissionList(request)

                try {

                    val response = call.execute()
                    if (response != null && response.isSuccessful){
                        val myITems = java.util.ArrayList<MissionOnMap>()
                        val responseApi = response.body()
                        if (responseApi != null && responseApi.isNotEmpty()) {
                            response.body()?.forEach { mapMission ->
                                val _id = mapMission._id
                                val name = mapMission.name ?: ""
                                val objetive = mapMission.name ?: ""
                                val type =
                                        mapMission.type ?: elterel.ciom.entities.MissionType.MYSTERY_SHOPPER
                                val isAssigned = mapMission.isAssigned
                                val geojson = mapMission.geojson
                                val financial = mapMission.financial

                                val item = MissionOnMap(
                                        _id,
                                        name,
                                        objetive,
                                        isAssigned,
                                        type,
                                        geojson,
                                        financial
                                )
                                myITems.add(item)
                            }
                        }
                        apiCallback.onSuccess(myITems)
                    }else{
                        apiCallback.onError(response.code().toString())
                    }
                } catch (e: Exception) {
                    apiCallback.onError(e.message.toString())
                }
            }
        }

        /**
         * Fetches the full detail of one mission and passes the body on as it is.
         */
        fun getMissionDetail(missionId: String, callback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getMissionDetail(missionId)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val myITems = response.body()
                            callback.onSuccess(myITems!!)
                        }
                    } else {
                        // Failure codes are replaced by this fixed text, so callers cannot see the
                        // HTTP status here.
                        callback.onError("response not successful")
                    }
                } catch (e: Exception) {
                    callback.onError(e.message.toString())
                }
            }
        }

        /**
         * Builds a mission with the given id, category (itemType) and alias, with every other
         * field empty, false, zero or a default enum. All its dates are set to the moment of the
         * call.
         */
        fun getEmptyItem(id: String, categoryType: Int, alias: String? = null): Mission {
            return Mission(
                    _id = id,
                    name = "",
                    objective = "",
                    youneed = java.util.ArrayList(),
                    startDate = java.util.Date(),
                    expirationDate = java.util.Date(),
                    risk = false,
                    goalcount = 0,
                    local_status = Mission.STATUS_AVAILABLE,
                    locations = java.util.ArrayList(),
                    relatedmedia = java.util.ArrayList(),
                    scope = MissionScope.PUBLIC,
                    type = MissionType.MYSTERY_SHOPPER,
                    battle = Battle(startsAt = java.util.Date(), endsAt = java.util.Date()),
                    dist = Dist(null, null),
                    country = Country(),
                    company = Company(),
                    availability = Availability(),
                    GPSRequired = elterel.ciom.entities.GPSRequired(),
                    multimediaEvidence = MediaEvidence(),
                    missionData = elterel.ciom.models.Mission(),
                    category = categoryType,
                    dueDate = java.util.Date(),
                    cancelShipment = false,
                    testMissionNew = false,
                    alias = alias ?: "",
                    endDate = java.util.Date(),
                    gaming = MissionGaming(null, null),
                    financial = MissionFinancial(null, null),
                    rangeInOut = null,
                    quest = null
            )
        }

        /**
         * Fetches quest cards. The request body is sent together with its level as a separate
         * argument.
         */
        fun getQuestCards(data: QuestCards, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getQuestCards(data, data.level)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val questCard = response.body()
                            if(questCard != null){
                                apiCallback.onSuccess(questCard)
                            }else{
                                apiCallback.onError()
                            }
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Calls the server only when the filter names at least one company, at least one quest
         * type under "$in", and a non-empty status list whose first entry is not empty. Otherwise
         * it answers at once with an empty page.
         */
        fun getFilterQuestCards(data: QuestFilter, apiCallback: ApiCallback) {
            // For example, a status filter of {"$in": [""]} fails the last check and yields the
            // empty result without any network call.
            if ((data.cardsFilters.companies?.isNotEmpty() == true) && (data.cardsFilters.quest_questtype_id?.get("\$in")?.isNotEmpty() == true) && (data.cardsFilters.status?.get("\$in")?.isNotEmpty() == true) && (data.cardsFilters.status?.get("\$in")?.get(0)?.isNotEmpty() == true)) {
                bgThread.post {
                    try {
                        val call = CiomApplication.app().getCIOMAPIClient().getQuestCards(data, data.level)
                        val response = call.execute()

                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                val questCard = response.body()
                                if(questCard != null){
                                    apiCallback.onSuccess(questCard)
                                }else{
                                    apiCallback.onError()
                                }
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }else{
                // The empty response keeps the requested page and page size, with no cards and a
                // total of 0. It is delivered synchronously on the caller's thread, not on
                // bgThread.
                apiCallback.onSuccess(ResponseQuestCards(data.page, data.pageSize, ArrayList(),0))
            }
        }

        /**
         * Fetches battle cards for the given level.
         */
        fun getBattleCards(data: BattleCards, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getBattleCards(data,data.level)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val battleCards = response.body()
                            if(battleCards != null){
                                apiCallback.onSuccess(battleCards)
                            }else{
                                apiCallback.onError()
                            }
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Only the status "$in" list is checked: it must be non-empty and its first entry
         * non-empty. Otherwise an empty page is returned synchronously without a request.
         */
        fun getFilterBattleCards(data: FilterCards, apiCallback: ApiCallback) {
            if ((data.cardsFilters.status["\$in"]?.isNotEmpty() == true) && (data.cardsFilters.status["\$in"]?.get(0)?.isNotEmpty() == true)) {
                bgThread.post {
                    try {
                        val call = CiomApplication.app().getCIOMAPIClient().getFiltersBattleCards(data,data.level)
                        val response = call.execute()

                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                val battleCards = response.body()
                                if(battleCards != null){
                                    apiCallback.onSuccess(battleCards)
                                }else{
                                    apiCallback.onError()
                                }
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }else{
                apiCallback.onSuccess(ResponseBattleCards(data.page, data.pageSize, ArrayList(),0))
            }
        }

        /**
         * Fetches location cards for the given level.
         */
        fun getLocationsCards(data: LocationsCards, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getLocationsCards(data, data.level)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val locationsCard = response.body()
                            if(locationsCard != null){
                                apiCallback.onSuccess(locationsCard)
                            }else{
                                apiCallback.onError()
                            }
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Same status check as getFilterBattleCards. On a failed check it returns an empty
         * location page whose counts are all zero.
         */
        fun getFilterLocationsCards(data: FilterCardsLocation, apiCallback: ApiCallback) {
            if ((data.cardsFilters.status["\$in"]?.isNotEmpty() == true) && (data.cardsFilters.status["\$in"]?.get(0)?.isNotEmpty() == true)) {
                bgThread.post {
                    try {
                        val call = CiomApplication.app().getCIOMAPIClient().getFiltersLocationsCards(data, data.level)
                        val response = call.execute()

                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                val locationsCard = response.body()
                                if(locationsCard != null){
                                    apiCallback.onSuccess(locationsCard)
                                }else{
                                    apiCallback.onError()
                                }
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }else{
                apiCallback.onSuccess(
                        ResponseLocationsCards(
                                data.page,
                                data.pageSize,
                                ArrayList(),
                                0,
                                Counts(0,0,0,0)
                        ))
            }
        }

        /**
         * A null pin is ignored, with no request and no callback. Success is reported only when
         * the 2xx response has a body.
         */
        fun pinCard(pin: Pin?, apiCallback: ApiCallback) {
            if (pin != null){
                bgThread.post {
                    try {
                        val call = CiomApplication.app().getCIOMAPIClient().pinCard(pin)
                        val response = call.execute()
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                apiCallback.onSuccess()
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }
        }

        /**
         * Mirror of pinCard for the unpin endpoint: null pins are ignored, and success requires a
         * body.
         */
        fun unpinCard(pin: Pin?, apiCallback: ApiCallback) {
            if(pin != null){
                bgThread.post {
                    try {
                        val call = CiomApplication.app().getCIOMAPIClient().unpinCard(pin)
                        val response = call.execute()
                        if (response.isSuccessful) {
                            if (response.body() != null) {
                                apiCallback.onSuccess()
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }
        }

        /**
         * Fetches the dashboard entries as a list of Dashboard.
         */
        fun getDashboard(apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getDashboard()
                    val response = call.execute()
                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            apiCallback.onSuccess(response.body() as ArrayList<Dashboard>)
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches the list of quest types.
         */
        fun getQuestTypes(apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getQuestTypes()
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            apiCallback.onSuccess(response.body() as ArrayList<QuestType>)
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Downloads a PDF export, with the endpoint chosen by the runtime type of data. The base64
         * content is saved to a file, and both the decoded bytes and the saved path are passed to
         * onSuccess. A null context or data does nothing.
         */
        fun exportsPdf(context: Context?, data: Any?, apiCallback: ApiCallback) {
            if(context != null && data != null){
                bgThread.post {
                    try {
                        // Only ExportFileQuest, ExportFileBattle and ExportFileLocation select an
                        // endpoint. Any other type gives a null call.
                        val call = when (data) {
                            is ExportFileQuest -> {
                                CiomApplication.app().getCIOMAPIClient().exportsPdfQuest(data)
                            }
                            is ExportFileBattle -> {
                                CiomApplication.app().getCIOMAPIClient().exportsPdfBattle(data)
                            }
                            is ExportFileLocation -> {
                                CiomApplication.app().getCIOMAPIClient().exportsPdfLocation(data)
                            }
                            else -> null
                        }

                        // A null call gives a null response, which is reported through onError.
                        val response: Response<ResponseFile>? = call?.execute()

                        if (response != null && response.isSuccessful) {
                            if (response.body() != null) {
                                val base64 = response.body()?.content
                                val type = "pdf"
                                val filename = response.body()?.fileName ?: "pdf_file"
                                val directory = "Ciom_documents"
                                // The file is written through storeFile with type
                                // "pdf" under the "Ciom_documents" directory. Its name is the
                                // server's fileName, or "pdf_file" when absent.
                                val path = storeFile(context, type, base64, filename, directory)
                                // Flag 0 is Base64.DEFAULT. The same content is decoded again
                                // here, separately from the copy written to the file.
                                val decodedData = Base64.decode(response.body()?.content, 0)

                                apiCallback.onSuccess(decodedData, path)
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }
        }

        /**
         * Downloads a spreadsheet export, choosing the endpoint by the runtime type of data in the
         * same way as exportsPdf. It saves the file and reports the saved path and MIME type.
         */
        fun exportsXls(context: Context?, data: Any?, apiCallback: ApiCallback) {
            if (context != null && data != null){
                bgThread.post {
                    try {
                        val call = when (data) {
                            is ExportFileQuest -> {
                                CiomApplication.app().getCIOMAPIClient().exportsXlsQuest(data)
                            }
                            is ExportFileBattle -> {
                                CiomApplication.app().getCIOMAPIClient().exportsXlsBattle(data)
                            }
                            is ExportFileLocation -> {
                                CiomApplication.app().getCIOMAPIClient().exportsXlsLocation(data)
                            }
                            else -> null
                        }

                        val response: Response<ResponseFile>? = call?.execute()

                        if (response != null && response.isSuccessful) {
                            if (response.body() != null) {

                                val base64 = response.body()?.content
                                val type = "xls"
                                val filename = response.body()?.fileName ?: "xls_file"
                                val directory = "Ciom_documents"
                                val path = storeFile(context, type, base64, filename, directory)
                                // The server's mimeType is passed through. When it is absent, the
                                // plain text "xls" is used in its place.
                                val mimeType = response.body()?.mimeType ?: "xls"

                                apiCallback.onSuccess(path, mimeType)
                            }
                        } else {
                            apiCallback.onError()
                        }
                    } catch (e: Exception) {
                        apiCallback.onError()
                    }
                }
            }
        }

        /**
         * Fetches chart data for the report filter as a list of ResponseCharts.
         */
        fun getCharts(data: ChartsReport, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getChartsReports(data)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            apiCallback.onSuccess(response.body() as ArrayList<ResponseCharts>)
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches range-based report data for the same ChartsReport filter as a list of
         * ResponseReportRange.
         */
        fun getChartsRange(data: ChartsReport, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getChartsReportsRange(data)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            apiCallback.onSuccess(response.body() as ArrayList<ResponseReportRange>)
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches report results for filters without a location. The body is passed on unchanged.
         */
        fun getFilterResultsNotLocation(data: ResultsReportFilterNotLocation, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getFilterResultNotLocation(data)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val results = response.body()
                                apiCallback.onSuccess(results!!)
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }

        /**
         * Fetches report results for filters that include a location. A 2xx with a body passes
         * that body to onSuccess.
         */
        fun getFilterResultsLocation(data: ResultsReportFilterLocation, apiCallback: ApiCallback) {
            bgThread.post {
                try {
                    val call = CiomApplication.app().getCIOMAPIClient().getFilterResultLocation(data)
                    val response = call.execute()

                    if (response.isSuccessful) {
                        if (response.body() != null) {
                            val results = response.body()
                            apiCallback.onSuccess(results!!)
                        }
                    } else {
                        apiCallback.onError()
                    }
                } catch (e: Exception) {
                    apiCallback.onError()
                }
            }
        }
    }
}
