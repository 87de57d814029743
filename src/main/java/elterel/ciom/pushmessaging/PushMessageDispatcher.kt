/*
 * Turns commands from incoming push messages into local work on missions, goals, settings,
 * sessions and user notifications, and builds the JSON execution data that goals store.
 * onMessageReceived maps each action's command onto PushAction, checks its parameters, and either
 * acts at once or posts the work to a handler so it runs later in posting order. The companion
 * functions do that work against the shared CIOMDatabase singleton, Preferences and the
 * application object, and several report back to the server through ApiRequest. The JSON helpers
 * merge a notification's goal payload with the goal's stored execution: payload values win, stored
 * values fill gaps, fixed defaults fill the rest.
 */
package elterel.ciom.pushmessaging

import android.app.ActivityManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.util.Log

import elterel.ciom.CiomApplication.Companion.app
import elterel.ciom.CiomApplication.Companion.getContext
import elterel.ciom.MainActivity
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.FileUploadHandlerV2
import elterel.ciom.api.launchMessagesWorker
import elterel.ciom.api.launchReadyToUploadMissionsCheck
import elterel.ciom.entities.APIUser
import elterel.ciom.entities.Device
import elterel.ciom.entities.DeviceId
import elterel.ciom.entities.Execution
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.GPSRequired
import elterel.ciom.entities.MediaEvidence
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.User
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.models.Geojsons
import elterel.ciom.models.MissionExecution
import elterel.ciom.models.NotificationStatus
import elterel.ciom.models.Notifications
import elterel.ciom.models.UserNotification
import elterel.ciom.models.UserNotificationSection
import elterel.ciom.models.UserNotificationType
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.GPSLocation
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.JsonUtils
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.checkTypeAudioMultimedia
import elterel.ciom.utils.createNotification

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.io.Serializable
import java.util.Locale

import kotlin.collections.emptyList
import kotlin.system.exitProcess

import me.pushy.sdk.Pushy

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Has no state of its own besides the lazily built handler; every mission, goal and JSON operation
 * lives in the companion object, so the handler-driven dispatch in onMessageReceived is the only
 * part that needs an instance.
 */
class PushMessageDispatcher {
    /**
     * Handler() with no arguments binds to the Looper of the thread that first reads this
     * property, which happens the first time onMessageReceived handles a command that posts work;
     * that thread must have a Looper or construction throws. Everything posted here runs later,
     * one task at a time in posting order, on that thread.
     */
    private val messageDispatcherHandler by lazy { Handler() }

    /**
     * Functions here need no dispatcher instance and can be called directly from elsewhere in the
     * package; only onMessageReceived below uses the handler.
     */
    companion object {
        const val TAG = "MessageDispatcher"

        /**
         * Returns a mission to its started state with every goal back to NOT_STARTED and no
         * recorded execution, and removes its local media directory. All work is synchronous on
         * the calling thread, which is why onMessageReceived runs it through the handler.
         */
        fun resetMission(missionId : String) {
            AppLog.i(TAG, "Resetting mission $missionId")
            var dao = CIOMDatabase.getInstance().missionDao()
            var items = dao.getAllWizardItems(missionId)

            // Only photo and video goals whose media is uploading, has failed or has completed
            // uploading have an upload to cancel; other goals are left to the mission-wide resets
            // below. Cancelling happens first, while the items still carry their upload statuses.
            items.filter { (it.type == WizardItemType.PHOTO || it.type == WizardItemType.VIDEO) && (
                it.status == WizardItemStatus.UPLOADING_MEDIA ||
                it.status == WizardItemStatus.MEDIA_UPLOAD_FAILED ||
                it.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED
            )}
                .forEach {
                FileUploadHandlerV2.cancelGoalUpload(it)
            }

            dao.updateStatus(missionId, Mission.STATUS_STARTED)
            dao.clearWizardItemExecutionByMission(missionId)
            dao.setWizardItemStatusByMission(missionId, WizardItemStatus.NOT_STARTED)

            // The mission's media files live in this directory; it is deleted only when it exists
            // and is a directory, so a mission that never stored media resets without touching the
            // file system.
            var dir = FileUtils.getInstance().buildMissionDir(missionId)
            if (dir.exists() && dir.isDirectory) {
                FileUtils.getInstance().deleteDir(dir)
            }
        }

        /**
         * Sends the mission's state to the server via ApiRequest.sendState, with the result
         * handled by the callback that sendCurrentStateCallback wraps around the given one. The
         * default argument is an empty object, which compiles only because every BasicCallback
         * member has a default body, so callers that ignore the outcome can omit it.
         */
        fun sendCurrentState(missionID : String, basicCallback: BasicCallback = object : BasicCallback{}) {
            ApiRequest.sendState(missionID, sendCurrentStateCallback(basicCallback))
        }

        /**
         * Wipes all of the app's stored data through ActivityManager.clearApplicationUserData,
         * which on Android also kills the app's process, so nothing after this call in the posted
         * task can be relied on to run.
         */
        fun resetApp() {
            AppLog.i(TAG, "Resetting application")
            val am: ActivityManager = app().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.clearApplicationUserData()
        }

        /**
         * Unlike resetMission, this cancels the same media uploads and sets the mission back to
         * STARTED but leaves every goal's execution, every goal's status and the mission's media
         * directory untouched.
         */
        fun uncompleteMission(missionId : String) {
            AppLog.i(TAG, "Resetting mission to 'completed' status")
            var dao = CIOMDatabase.getInstance().missionDao()
            var items = dao.getAllWizardItems(missionId)

            items.filter { (it.type == WizardItemType.PHOTO || it.type == WizardItemType.VIDEO) && (
                    it.status == WizardItemStatus.UPLOADING_MEDIA ||
                            it.status == WizardItemStatus.MEDIA_UPLOAD_FAILED ||
                            it.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED
                    )}
                .forEach {
                    FileUploadHandlerV2.cancelGoalUpload(it)
                }

            dao.updateStatus(missionId, Mission.STATUS_STARTED)
        }

        /**
         * Removes the mission through the DAO's deleteFullMission, then broadcasts its id so
         * registered receivers learn it is gone. The success callback fires unconditionally after
         * the broadcast; an exception from the delete propagates to the caller instead of reaching
         * onError.
         */
        fun deleteMission(missionId : String, basicCallback: BasicCallback = object : BasicCallback{}) {
            CIOMDatabase.getInstance().missionDao().deleteFullMission(missionId)

            // Receivers must register for this exact action string and read the mission id from
            // the "missionid" extra.
            val intent = Intent("elterel.ciom.BOADCAST_MISSION_UNAVAILABLE")
            intent.putExtra("missionid", missionId)
            app().sendBroadcast(intent)

            basicCallback.onSuccess()
        }

        /**
         * Unsticks the mission's uploading goals, then, if getSyncMission finds the mission,
         * reports success and hands the retry to the UI thread. An unknown mission or any
         * exception from the database yields onError and a log entry only.
         */
        fun retryMissionUpload(missionId : String, basicCallback: BasicCallback = object : BasicCallback{}) {
            AppLog.i(TAG, "Retrying mission upload for $missionId")

            try {
                val dao = CIOMDatabase.getInstance().missionDao()
                // Runs before the existence check, so stuck goals are released even when the
                // mission is then reported missing.
                dao.unstuckUploadingGoals(missionId)

                if (dao.getSyncMission(missionId) != null) {
                    // Success means the retry was scheduled, not that it finished: onSuccess is
                    // called before the retry action is even handed to runOnUiThread.
                    basicCallback.onSuccess()
                    app().runOnUiThread(retryMissionUploadCallback(missionId))
                } else {
                    basicCallback.onError()
                    AppLog.i(TAG, "Mission $missionId does not exists")
                }
            } catch (e: Exception) {
                // Any exception, from the DAO or from the callback's own onSuccess, ends here as
                // onError plus an info log.
                basicCallback.onError()
                AppLog.i(TAG, "Error while trying to reupload mission $missionId: ${e.message}")
            }
        }

        fun setupTestfairy(enable : Boolean) {
            doAsync {
                if (enable) {
                } else {
                }
            }
        }

        /**
         * Writes one goal's status synchronously; the UPDATE_GOAL_STATUS branch of
         * onMessageReceived posts it through the handler once per goal.
         */
        private fun updateGoalStatus(goalId: String, status: WizardItemStatus) {
            AppLog.i(TAG, "Updating status of goal $goalId to $status")
            CIOMDatabase.getInstance().missionDao().updateWizardItemStatusSync(goalId, status)
        }

        /**
         * Synchronously drops the recorded execution of one goal; posted once per goal for
         * CLEAR_GOAL_EXECUTION.
         */
        private fun clearGoalExecution(goalId: String) {
            AppLog.i(TAG, "Clearing goal execution for $goalId")
            CIOMDatabase.getInstance().missionDao().clearWizardItemExecutionSync(goalId)
        }

        /**
         * Records the goal as not applicable by replacing its stored execution; the goal's status
         * is not changed here.
         */
        private fun setNAGoalExecution(goalId : String, reason: String?) {
            AppLog.i(TAG, "Setting goal execution to NA for goal $goalId")

            val dao = CIOMDatabase.getInstance().missionDao()
            val goal = dao.getWizardItemSync(goalId)

            // applies = false marks the goal as not applying; the pushed reason is used as the
            // comment, or the fixed text "Recovery" when none was sent, stamped with the current
            // time and the last location saved in the preferences DAO, with no data.
            goal.execution = Execution(
                applies = false,
                comments = reason ?: "Recovery",
                epoch = System.currentTimeMillis(),
                gps = CIOMDatabase.getInstance().preferencesDao().getLastLocation(),
                data = null
            )

            dao.updateWizardItem(goal)
        }

        /**
         * Logs the user in again with pushed credentials in one blocking request, sending this
         * device's push token alongside. On a successful response carrying a non-blank token, the
         * token becomes the app's session token, is stored with the user name in the preferences
         * DAO, and the process exits; any other outcome, including an exception, is only logged.
         */
        private fun silentLogin(user : String, password : String) {
            AppLog.i(TAG, "Trying to relogin user with $user")

            try {
                // Pushy supplies the device token that the login request ties to this user; a
                // failure here lands in the catch below.
                val deviceCredentials = Pushy.getDeviceCredentials(app())
                val ciomapiClient = app().getCIOMAPIClient()
                val response = ciomapiClient.login(
                    APIUser(
                        User(
                            username = user,
                            password = password,
                        ),
                        Device(app(), deviceCredentials.token)
                    )
                ).execute()

                // A 2xx response alone is not enough: the nested user token must exist and be
                // non-blank, which is also what makes the !! chain on the next line hold.
                if (response.isSuccessful && response.body()?.user?.token?.isNotBlank() == true) {
                    val newToken = response.body()!!.user!!.token!!
                    app().setCurrentSessionToken(newToken, user)
                    // Update Preferences
                    val dao = CIOMDatabase.getInstance().preferencesDao()
                    // Persisted before exitProcess, since the process ends right after and
                    // in-memory session state is lost with it.
                    dao.set("session_token", newToken)
                    dao.set("user", user)
                    AppLog.i(TAG, "Relogin attempt succesful")
                    // exitProcess(0) ends the process at once, so any work still queued on the
                    // handler in this process does not run.
                    exitProcess(0)
                } else {
                    // Non-2xx responses and responses without a usable token both land here with
                    // the status code and body in the log.
                    AppLog.i(TAG, "Relogin attempt failed: [${response.code()}]: ${response.body()}")
                }
            } catch (exc: Exception) {
                AppLog.i(TAG, "Relogin attempt failed: ${exc.message}")
            }
        }

        /**
         * Fetches notifications for this device from the server only while no fetch is marked as
         * running. The flag is stored as the text "true" or "false" and set to "true" before the
         * request, and any stored value other than exactly "false" makes this call do nothing.
         */
        fun syncNotifications() {
            if (Preferences.isNotificationInProcessSync() == false.toString()) {
                Preferences.setNotificationProcessSync(true.toString())
                ApiRequest.getNotifications(DeviceId(app()), syncNotificationsCallback())
            }
        }

        /**
         * Applies a user-status notification and acknowledges it by the notification's _id: an
         * ACTIVE user leaves postulant mode (stored as the text "false") and is acknowledged as
         * successful; any other status, or no user at all, is acknowledged as failed with a short
         * reason text and changes nothing locally.
         */
        internal fun updateStatusUser(notifications: Notifications) {
            if(notifications.user != null){
                if(notifications.user.status == "ACTIVE"){
                    Preferences.setIsPostulantMode("false")
                    ApiRequest.sendNotificationStatus(NotificationStatus(notifications._id, true, ""), updateStatusUserCallback())
                } else {
                    ApiRequest.sendNotificationStatus(NotificationStatus(notifications._id, false, "notifications.user.status != ACTIVE"), updateStatusUserCallback())
                }
            }else {
                ApiRequest.sendNotificationStatus(NotificationStatus(notifications._id, false, "Notificacion.user == NULL"), updateStatusUserCallback())
            }
        }


        /**
         * Updates a stored mission from a mission-change notification: GPS requirement,
         * multimedia-evidence flag, the multimedia URL record and the mandatory flag of related
         * media, then acknowledges success. notification.missionData and the stored mission's
         * GPSRequired, multimediaEvidence and relatedmedia are dereferenced with !!, so a missing
         * one throws before the acknowledgement is sent.
         */
        internal fun updateMissionItem(notifications: Notifications) {
            val mission = CIOMDatabase.getInstance().missionDao().getThisMission(notifications.missionId)
            // Parses to 0.0, making the default geojson below the pair (0.0, 0.0).
            val jsonGeo = "0".toDouble()

            var epoch : Long = 0
            var geojson : Geojsons = Geojsons(jsonGeo, jsonGeo)
            var distance : Double = 0.0
            var urlMultimedia : String = ""


            // Starts from the multimedia values already stored on the mission, each kept at its
            // default (epoch 0, geojson 0.0/0.0, distance 0.0, empty URL) when missing.
            if(mission.missionData != null){
                if(mission.missionData!!.epochMultimedia != null){
                    // Converted through its text, so the stored value must print as a whole
                    // number; a value printing as 1700 becomes 1700L, while text with a decimal
                    // point throws NumberFormatException.
                    epoch = mission.missionData!!.epochMultimedia.toString().toLong()
                }
                if(mission.missionData!!.geojsonMultimedia != null){
                    geojson = mission.missionData!!.geojsonMultimedia!!
                }
                if(mission.missionData!!.distanceMultimedia != null){
                    distance = mission.missionData!!.distanceMultimedia.toString().toDouble()
                }
                if(mission.missionData!!.data?.url != null){
                    urlMultimedia = mission.missionData!!.data!!.url.toString()
                }
            }

            // A URL in the notification's payload replaces the stored one; once missionData is
            // present its payload is dereferenced with !!, so a notification with missionData but
            // no payload throws here.
            if(notifications.missionData != null && notifications.missionData.payload!!.url != null){
                urlMultimedia = notifications.missionData.payload!!.url.toString()
            }
            val dao = CIOMDatabase.getInstance()
            // Only the GPS-required flag comes from the notification; the three distances are
            // copied from the stored mission so the update keeps them.
            dao.missionDao().updateGPSRequired(
                notifications.missionId,
                GPSRequired(
                    notifications.missionData!!.GPSRequired,
                    mission.GPSRequired!!.startMissionDistance,
                    mission.GPSRequired!!.completeGoalDistance,
                    mission.GPSRequired!!.multimediaGoalDistance
                )
            )
            // Same pattern: the evidence flag is taken from the notification while message,
            // distance and quality are kept from the stored mission.
            dao.missionDao().updateMultimediaEvidence(
                notifications.missionId,
                MediaEvidence(
                    notifications.missionData.multimediaEvidence,
                    mission.multimediaEvidence!!.message,
                    mission.multimediaEvidence!!.multimediaDistance,
                    mission.multimediaEvidence!!.multimediaQuality
                )
            )
            // Writes the multimedia record assembled above, tagged "PHOTO" in this call, with the
            // notification's URL when it sent one and the stored URL otherwise.
            dao.missionDao().updateMultimediaURL(
                notifications.missionId,
                elterel.ciom.models.Mission(
                    epoch,
                    geojson,
                    MissionExecution(
                        urlMultimedia,
                        "PHOTO"
                    ),
                    distance
                )
            )

            // With no related media there is nothing to flag, and the related-media write is
            // skipped entirely.
            if(mission.relatedmedia!!.size > 0){
                // Comparing with true means a null flag counts as not mandatory; in both branches
                // every item's checkView is reset to false, so three items with the flag true end
                // as three mandatory, unchecked items.
                if(notifications.missionData.releatedMediaMandatory == true){
                    for (r in mission.relatedmedia!!.indices){
                        mission.relatedmedia!![r].mandatory = true
                        mission.relatedmedia!![r].checkView = false
                    }
                } else {
                    for (r in mission.relatedmedia!!.indices){
                        mission.relatedmedia!![r].mandatory = false
                        mission.relatedmedia!![r].checkView = false
                    }
                }

                // The list is replaced by what checkTypeAudioMultimedia derives from the updated
                // mission, so its output, not the loop's list, is what gets stored.
                mission.relatedmedia = checkTypeAudioMultimedia(
                    mission
                )

                dao.missionDao().updateRelatedMedia(
                    notifications.missionId,
                    mission.relatedmedia!!
                )
            }

            // The acknowledgement is sent only after all the database writes above; any exception
            // before this point means no status is reported for this notification from here.
            ApiRequest.sendNotificationStatus(NotificationStatus(notifications._id, true, ""), updateMissionItemCallback())
        }


        /**
         * Fills a goal's execution and status in memory only; nothing is saved until the caller
         * passes the goal to updateDB or another DAO write. This overload takes text data:
         * non-null text is stored wrapped in a JsonPrimitive, null leaves data null.
         */
        internal fun setExecution(
            goal: WizardItem,
            newApply: Boolean,
            newComment: String,
            newStatus: WizardItemStatus,
            epoch: Long,
            gps: GPSLocation?,
            data : String?
        ) {
            if(data != null){
                goal.execution = Execution(
                    applies = newApply,
                    comments = newComment,
                    epoch = epoch,
                    gps = gps,
                    data = JsonPrimitive(data)
                )
            }else{
                goal.execution = Execution(
                    applies = newApply,
                    comments = newComment,
                    epoch = epoch,
                    gps = gps,
                    data = null
                )
            }

            goal.status = newStatus
        }

        /**
         * Overload for structured data, suited to the JsonObject results of
         * getJsonBuyFromExecution and the pricing builders; like the text overload it only changes
         * the goal in memory.
         */
        internal fun setExecution(
            goal: WizardItem,
            newApply: Boolean,
            newComment: String,
            newStatus: WizardItemStatus,
            epoch: Long,
            gps: GPSLocation?,
            data : JsonObject
        ) {

            goal.execution = Execution(
                applies = newApply,
                comments = newComment,
                epoch = epoch,
                gps = gps,
                data = data
            )

            goal.status = newStatus
        }

        /**
         * Counter variant: takes the JsonArray form that getJsonCounterFromExecution returns and
         * otherwise behaves like setExecution, changing only the in-memory goal.
         */
        internal fun setExecutionCounter(
            goal: WizardItem,
            newApply: Boolean,
            newComment: String,
            newStatus: WizardItemStatus,
            epoch: Long,
            gps: GPSLocation?,
            data : JsonArray
        ) {

            goal.execution = Execution(
                applies = newApply,
                comments = newComment,
                epoch = epoch,
                gps = gps,
                data = data
            )

            goal.status = newStatus
        }

        /**
         * Saves the prepared goal, then acknowledges success to the server. The value given as
         * goalID is sent as the report's id, the position where the other acknowledgements in this
         * class put the notification's _id.
         */
        internal fun updateDB(goalID : String, goal : WizardItem){
            CIOMDatabase.getInstance().missionDao().updateWizardItem(goal)
            ApiRequest.sendNotificationStatus(NotificationStatus(goalID, true, ""), updateDBCallback())
        }

        /**
         * Marks the goal found for groupID as a completed media upload whose data is {"url": url},
         * with JSON null when url is null, applies = true, an empty comment, the current time and
         * no GPS, then saves it synchronously. getThisGoal's result is asserted non-null, so an
         * unknown id throws.
         */
        internal fun updateMultimediaInGroup(url : String?, groupID : String) {
            val goal = CIOMDatabase.getInstance().missionDao().getThisGoal(groupID)

            val data = JsonObject()
            if(url != null) {
                data.add("url", JsonPrimitive(url))
            } else {
                data.add("url", JsonNull.INSTANCE)
            }

            goal!!.execution = Execution(
                applies = true,
                comments = "",
                epoch = System.currentTimeMillis(),
                gps = null,
                data = data
            )
            goal.status = WizardItemStatus.MEDIA_UPLOAD_COMPLETED

            CIOMDatabase.getInstance().missionDao().updateWizardItemSync(goal)
        }

        /**
         * Runs on a background thread through doAsync, applying the same URL to each listed goal
         * by its _id; the caller neither waits for nor learns the outcome, and an exception stops
         * the goals after the failing one.
         */
        internal fun updateMultimediaGroupInGoals(newURL: String?, aGoals: List<WizardItem>) {
            doAsync {
                aGoals.forEach {
                    updateMultimediaInGroup(newURL, it._id)
                }
            }
        }

        /**
         * Picks text data for a goal: the notification's payload wins when present; otherwise
         * stored execution data is returned only if the as? cast to String succeeds, and null
         * otherwise. With no stored execution the payload is returned as is, null included.
         * notification.goal is asserted non-null.
         */
        internal fun getStringFromExecution(notification : Notifications, goal : WizardItem) : String? {
            if(goal.execution != null){
                return if(notification.goal!!.payload != null){
                    notification.goal.payload
                } else {
                    goal.execution!!.data as? String
                }
            } else {
                return notification.goal!!.payload
            }
        }


        /**
         * Builds the counter array for a goal from the pushed payload and the stored execution.
         * Both present: merged by parseCounters. Only stored data: re-normalized by
         * parseGoalCounters unless its text contains "{}". Only payload: normalized by
         * parseGoalCounters. Neither: an empty array.
         */
        @Throws(JSONException::class)
        internal fun getJsonCounterFromExecution(notification : Notifications, goal : WizardItem) : JsonArray {
            var jsonGoals = JsonArray()
            // Logged at error level on every call; notification.goal is asserted here, so a
            // notification without a goal throws before any branch is chosen.
            Log.e("notification", notification.goal!!.payload.toString())
            if(goal.execution != null){
                if(notification.goal!!.payload != null){
                    val jsonCounterNew = JsonUtils.parseJsonArray(notification.goal.payload.toString())
                    val jsonCounterAct = JsonUtils.parseJsonArray(
                        goal.execution!!.data.toString())

                    jsonGoals = parseCounters(jsonCounterAct,jsonCounterNew)
                } else {

                    // Stored arrays containing an empty object, which parseCounters produces for
                    // unmatched ids, are skipped, and the result is then an empty array rather
                    // than the stored counters.
                    if(!(goal.execution!!.data.toString()).contains("{}")){
                        val jsonCounterAct = JsonUtils.parseJsonArray(goal.execution!!.data.toString())
                        jsonGoals = parseGoalCounters(jsonCounterAct)
                    }
                }

            } else {

                if( notification.goal!!.payload != null ){
                    val jsonCounterAct =
                        JsonUtils.parseJsonArray(notification.goal.payload.toString())
                    jsonGoals = parseGoalCounters(jsonCounterAct)
                }
            }
            return jsonGoals
        }

        /**
         * Builds {"amount", "url"} for a purchase goal. Payload values win and a field the payload
         * lacks is read from the stored execution; with no payload only stored data is read, and
         * with no stored execution only the payload. amount must end non-null and numeric: "12.5"
         * becomes the JSON number 12.5, while a missing or non-numeric amount throws.
         */
        internal fun getJsonBuyFromExecution(notification : Notifications, goal : WizardItem) : JsonObject {
            var amount : String?
            var url : String?
            if(goal.execution != null){
                if(notification.goal!!.payload != null){

                    val jsonBuyRes = JsonUtils.parseJson(notification.goal.payload.toString())
                    amount = JsonUtils.getStringFromJson(jsonBuyRes, "amount")
                    url = JsonUtils.getStringFromJson(jsonBuyRes, "url")
                    if(amount == null){
                        val jsonBuy = JsonUtils.parseJson(goal.execution!!.data.toString())
                        amount = JsonUtils.getStringFromJson(jsonBuy, "amount")
                    }
                    if(url == null){
                        val jsonBuy = JsonUtils.parseJson(goal.execution!!.data.toString())
                        url = JsonUtils.getStringFromJson(jsonBuy, "url")
                    }
                } else {

                    val jsonBuy = JsonUtils.parseJson(goal.execution!!.data.toString())
                    amount = JsonUtils.getStringFromJson(jsonBuy, "amount")
                    url = JsonUtils.getStringFromJson(jsonBuy, "url")
                }
            } else {

                val jsonBuy = JsonUtils.parseJson(notification.goal!!.payload.toString())
                amount = JsonUtils.getStringFromJson(jsonBuy, "amount")
                url = JsonUtils.getStringFromJson(jsonBuy, "url")
            }

            val jsonGoals = JsonObject()
            jsonGoals.add("amount", JsonPrimitive(amount!!.toFloat()))
            jsonGoals.add("url", JsonPrimitive(url))
            return jsonGoals
        }

        /**
         * Merges pushed counters with stored ones, keeping the payload's order and length. For
         * each payload entry the first stored entry with the same _id is used, and its count fills
         * in when the payload's count is null; a payload entry with no stored match becomes an
         * empty object. Example: payload [{_id a, count 3}, {_id b, count null}] with stored [{_id
         * b, count 5}] gives [{}, {_id b, count "5"}], counts emitted as JSON strings.
         */
        @Throws(JSONException::class)
        private fun parseCounters(jsonCounterAct : JSONArray, jsonCounterNew : JSONArray ) : JsonArray {
            val jsonGoals = JsonArray()

            for(jsonCount in 0 until jsonCounterNew.length()){
                val aJSONObject = JsonObject()
                val jsonCounterAuxi : JSONObject = JsonUtils.parseJson(jsonCounterNew[jsonCount].toString())
                val idCounter = JsonUtils.getStringFromJson(jsonCounterAuxi, "_id")
                val idCount = JsonUtils.getStringFromJson(jsonCounterAuxi, "count")
                for(oldJsonCount in 0 until jsonCounterAct.length()){
                    val jsonCounterIntern = JsonUtils.parseJson(jsonCounterAct[oldJsonCount].toString())
                    var idGoal: String? = JsonUtils.getStringFromJson(jsonCounterIntern, "_id")
                    if(idCounter == idGoal){
                        aJSONObject.add("_id", JsonPrimitive(idCounter))
                        if(idCount != null){
                            aJSONObject.add("count", JsonPrimitive(idCount))
                        } else {
                            idGoal = JsonUtils.getStringFromJson(jsonCounterIntern, "count" )
                            if(idGoal != null) {
                                aJSONObject.add("count", JsonPrimitive(idGoal))
                            } else {
                                aJSONObject.add("count", JsonNull.INSTANCE)
                            }
                        }
                        break
                    }

                }
                jsonGoals.add(aJSONObject)
            }

            return jsonGoals
        }

        /**
         * Normalizes an array of counters to objects holding only _id and count, both as JSON
         * strings, in the original order; any other keys are dropped.
         */
        @Throws(JSONException::class)
        private fun parseGoalCounters(jsonCounterNew : JSONArray) : JsonArray{
            val jsonGoals = JsonArray()

            for(jsonCount in 0 until jsonCounterNew.length()){
                val aJSONObject = JsonObject()
                val jsonCounterAuxi : JSONObject = JsonUtils.parseJson(jsonCounterNew[jsonCount].toString())
                val idCounter = JsonUtils.getStringFromJson(jsonCounterAuxi, "_id")
                val idCount = JsonUtils.getStringFromJson(jsonCounterAuxi, "count")
                aJSONObject.add("_id", JsonPrimitive(idCounter))
                aJSONObject.add("count", JsonPrimitive(idCount))
                jsonGoals.add(aJSONObject)
            }
            return jsonGoals
        }

        /**
         * Returns false as soon as a stored counter's _id differs from the _id of the payload
         * entry it is compared with, and true otherwise, including when either array is empty.
         * Both notification.goal and goal.execution are asserted non-null.
         */
        @Throws(JSONException::class)
        internal fun validateJsonFormat(notification : Notifications, goal : WizardItem) : Boolean {
            var applied : Boolean
            val jsonCounterNew = JsonUtils.parseJsonArray(notification.goal!!.payload.toString())
            val jsonCounterAct: JSONArray = JsonUtils.parseJsonArray(goal.execution!!.data.toString())
            for(jsonCount in 0 until jsonCounterAct.length() ){
                val jsonCounterIntern = JsonUtils.parseJson(jsonCounterAct[jsonCount].toString())
                val idGoal: String? = JsonUtils.getStringFromJson(jsonCounterIntern, "_id")
                for(oldJsonCount in 0 until jsonCounterNew.length()){
                    val jsonCounterNewIntern = JsonUtils.parseJson(jsonCounterNew[jsonCount].toString())
                    val idCounter = JsonUtils.getStringFromJson(jsonCounterNewIntern, "_id")
                    applied = idGoal == idCounter
                    if(!applied){
                        return applied
                    }
                }
            }

            return true
        }

        /**
         * Extracts the "salesFormats" array from an object as a Gson array of {type, price,
         * comments}; price becomes JSON null when missing, and an absent salesFormats key yields
         * an empty array. Values pass through getStringFromJson, so they come out as JSON strings.
         */
        internal fun parseGoalSaleFormat(jsonSales : JSONObject) : JsonArray {
            val jsonArray = JsonArray()
            val jsonSale = JsonUtils.getStringFromJson(jsonSales, "salesFormats")
            if(jsonSale != null) {
                val jsonSalesArray: JSONArray = JsonUtils.parseJsonArray(jsonSale)
                for (jsonFormat in 0 until jsonSalesArray.length()) {
                    val jsonFormats: JSONObject = JsonUtils.parseJson(jsonSalesArray[jsonFormat].toString())
                    val jsonDataReturn = JsonObject()
                    jsonDataReturn.add(
                        "type",
                        JsonPrimitive(JsonUtils.getStringFromJson(jsonFormats, "type"))
                    )
                    if (JsonUtils.getStringFromJson(jsonFormats, "price") != null) {
                        jsonDataReturn.add(
                            "price",
                            JsonPrimitive(JsonUtils.getStringFromJson(jsonFormats, "price"))
                        )
                    } else {
                        jsonDataReturn.add("price", JsonNull.INSTANCE)
                    }

                    jsonDataReturn.add(
                        "comments",
                        JsonPrimitive(JsonUtils.getStringFromJson(jsonFormats, "comments"))
                    )
                    jsonArray.add(jsonDataReturn)
                }
            }
            return jsonArray
        }

        /**
         * Merges the payload's sales formats with those stored in the goal's execution, matched by
         * type. For each payload format, the first stored format of the same type fills a missing
         * price or comments, and a field missing in both becomes JSON null. Example: payload
         * [{type unit, price "2"}] with stored [{type unit, price "1", comments "x"}] gives
         * [{price "2", comments "x", type "unit"}].
         */
        @Throws(JSONException::class)
        private fun parseSaleFormat(jsonSales : JSONObject, goal : WizardItem) : JsonArray {
            val jsonArray = JsonArray()
            var jsonSalesNew = JSONArray()
            var jsonSalesAct = JSONArray()

            val jsonSale = JsonUtils.getStringFromJson(jsonSales, "salesFormats")
            if(jsonSale != null){
                jsonSalesNew = JsonUtils.parseJsonArray(jsonSale)
            }

            if(goal.execution?.data != null){
                val jsonSaleResult = JsonUtils.parseJson( (goal.execution?.data).toString())
                // The stored data goes through parseGoalSaleFormat and is then printed and
                // re-parsed, turning the Gson array into an org.json array that the loop below can
                // index.
                jsonSalesAct = JsonUtils.parseJsonArray(parseGoalSaleFormat(jsonSaleResult).toString())
            }

            for(jsonFormat in 0 until jsonSalesNew.length() ){
                val jsonDataReturn = JsonObject()
                val jsonFormats: JSONObject = JsonUtils.parseJson(jsonSalesNew[jsonFormat].toString())
                val type = JsonUtils.getStringFromJson(jsonFormats, "type")
                val price = JsonUtils.getStringFromJson(jsonFormats, "price")
                val comments = JsonUtils.getStringFromJson(jsonFormats, "comments")

                for(json in 0 until jsonSalesAct.length() ){
                    val jsonFormatsAct: JSONObject = JsonUtils.parseJson(jsonSalesAct[json].toString())
                    val typeAct = JsonUtils.getStringFromJson(jsonFormatsAct, "type")
                    if(type == typeAct){

                        if(price != null) {
                            jsonDataReturn.add("price", JsonPrimitive(price))
                        } else if(JsonUtils.getStringFromJson(jsonFormatsAct, "price") != null) {
                            jsonDataReturn.add("price", JsonPrimitive(JsonUtils.getStringFromJson(jsonFormatsAct, "price")))
                        } else {
                            jsonDataReturn.add("price",  JsonNull.INSTANCE)
                        }

                        if(comments != null) {
                            jsonDataReturn.add("comments", JsonPrimitive(comments))
                        } else if(JsonUtils.getStringFromJson(jsonFormatsAct, "comments") != null ) {
                            jsonDataReturn.add("comments", JsonPrimitive(JsonUtils.getStringFromJson(jsonFormatsAct, "comments")))
                        } else {
                            jsonDataReturn.add("comments", JsonNull.INSTANCE)
                        }

                        jsonDataReturn.add("type", JsonPrimitive(type))
                        break
                    }
                }
                // A payload format whose type has no stored counterpart is appended as an empty
                // object, without even its type, so the output always has one entry per payload
                // format.
                jsonArray.add(jsonDataReturn)
            }
            return jsonArray
        }

        /**
         * Builds the pricing object for a goal. The base comes from the payload when there is one,
         * with sales formats merged via parseSaleFormat; otherwise from the stored execution
         * rebuilt through ExecutionPricing.build. Fields still null are then filled from the
         * stored data. Missing stock, price and found become boolean false, missing url and
         * epochMultimedia JSON null.
         */
        @Throws(JSONException::class)
        internal fun getJsonPricingFromExecution(notification : Notifications, goal : WizardItem) : JsonObject {

            var jsonDataNew : JSONObject? = null
            var saleFormats : JsonArray? = null
            var stock: String? = null
            var price: String? = null
            var found: String? = null
            var epoch: String? = null
            var url: String? = null

            if(notification.goal?.payload != null) {
                jsonDataNew = JsonUtils.parseJson(notification.goal.payload.toString())
                url = JsonUtils.getStringFromJson(jsonDataNew, "url")
                saleFormats = parseSaleFormat(jsonDataNew, goal)
            } else if (goal.execution != null) {
                if(goal.execution?.data != null){
                    url =  JsonUtils.getStringFromJson(JsonUtils.parseJson((goal.execution?.data).toString()), "url")
                }
                // toExecutionPricing converts the stored execution and build re-serializes it
                // together with the stored URL, so both sources are read through the same
                // getStringFromJson calls below.
                jsonDataNew = JsonUtils.parseJson(ExecutionPricing.build(url, goal.execution!!.toExecutionPricing()).toString())
                saleFormats = parseGoalSaleFormat(jsonDataNew)
            }

            if (jsonDataNew != null) {
                stock = JsonUtils.getStringFromJson(jsonDataNew, "stock")
                price = JsonUtils.getStringFromJson(jsonDataNew, "price")
                found = JsonUtils.getStringFromJson(jsonDataNew, "found")
                epoch = JsonUtils.getStringFromJson(jsonDataNew, "epochMultimedia")
            }

            // Second source: the stored execution data fills only fields the first source left
            // null, so payload values are never overwritten.
            if(goal.execution?.data != null){
                var jsonData = (goal.execution?.data)?.toString()
                if(jsonData == null){
                    jsonData = "null"
                }
                val jsonDataAct = JsonUtils.parseJson(jsonData)
                if(url == null){
                    url =  JsonUtils.getStringFromJson(jsonDataAct, "url")
                }
                if(stock == null){
                    stock =  JsonUtils.getStringFromJson(jsonDataAct, "stock")
                }
                if(price == null){
                    price =  JsonUtils.getStringFromJson(jsonDataAct, "price")
                }
                if(found == null){
                    found =  JsonUtils.getStringFromJson(jsonDataAct, "found")
                }
                if(epoch == null){
                    epoch =  JsonUtils.getStringFromJson(jsonDataAct, "epochMultimedia")
                }

                if(saleFormats == null){

                    saleFormats = parseGoalSaleFormat(jsonDataAct)
                }
            }

            val jsonDataReturn = JsonObject()
            if(url != null) {
                jsonDataReturn.add("url", JsonPrimitive(url))
            } else {
                jsonDataReturn.add("url", JsonNull.INSTANCE)
            }

            // Types differ by source: a value that was found is copied as a JSON string, such as
            // "true", while a missing one becomes the boolean false, so readers must accept both
            // forms for stock, price and found.
            if(stock != null) {
                jsonDataReturn.add("stock", JsonPrimitive(stock))
            } else {
                jsonDataReturn.add("stock", JsonPrimitive(false))
            }

            if(price != null) {
                jsonDataReturn.add("price", JsonPrimitive(price))
            } else {
                jsonDataReturn.add("price", JsonPrimitive(false))
            }

            if(found != null) {
                jsonDataReturn.add("found", JsonPrimitive(found))
            } else {
                jsonDataReturn.add("found", JsonPrimitive(false))
            }

            if(epoch != null) {
                jsonDataReturn.add("epochMultimedia", JsonPrimitive(epoch))
            } else {
                jsonDataReturn.add("epochMultimedia", JsonNull.INSTANCE)
            }

            // With neither payload nor stored execution, saleFormats stays null and the key is
            // written as JSON null rather than left out.
            if(saleFormats == null || saleFormats.isJsonNull){
                jsonDataReturn.add("salesFormats", JsonNull.INSTANCE)
            }else{
                jsonDataReturn.add("salesFormats", saleFormats)
            }

            return jsonDataReturn
        }

        /**
         * Builds the competitor-pricing object: top-level url, stock, price, found,
         * useMultimediaGroup, epochMultimedia, scanned and salesFormats, plus a ref object with
         * brand, content, measure, quantity, type, code and package. Which source is used depends
         * on whether the goal has stored data and whether the notification carries a payload;
         * mission may be null and only affects the PRICING_OIL conversion.
         */
        @Throws(JSONException::class)
        internal fun getJsonPricingCompetitorFromExecution(mission: Mission?, notification : Notifications, goal : WizardItem) : JsonObject {

            var saleFormats : JsonArray? = JsonArray()
            var jsonDataNew : JSONObject
            var stock: String? = null
            var price: String? = null
            var found: String? = null
            var useMultimediaGroup: String? = null
            var epoch: String? = null
            var url: String? = null
            var brand: String? = null
            var content: String? = null
            var measure: String? = null
            var quantity: String? = null
            var type: String? = null
            var code: String? = null
            var packages: String? = null
            var scanned: String? = null

            if(goal.execution != null){
                // Kotlin prints a null value as "null" and Gson prints JsonNull the same way, so
                // this test treats missing data and JSON null data alike and sends both to the
                // payload-only branch further down.
                if(goal.execution?.data.toString() != "null") {
                    // Payload plus stored data: payload values are read first, then each null
                    // field is refilled from the stored data, with ref fields read from the stored
                    // data's ref object.
                    if (notification.goal!!.payload != null) {
                        jsonDataNew = JsonUtils.parseJson(notification.goal.payload.toString())
                        url = JsonUtils.getStringFromJson(jsonDataNew, "url")
                        stock = JsonUtils.getStringFromJson(jsonDataNew, "stock")
                        price = JsonUtils.getStringFromJson(jsonDataNew, "price")
                        found = JsonUtils.getStringFromJson(jsonDataNew, "found")
                        useMultimediaGroup =
                            JsonUtils.getStringFromJson(jsonDataNew, "useMultimediaGroup")
                        epoch = JsonUtils.getStringFromJson(jsonDataNew, "epochMultimedia")
                        val jsonRef: JSONObject = JsonUtils.parseJson(
                            JsonUtils.getStringFromJson(
                                jsonDataNew,
                                "ref"
                            )
                        )

                        brand = JsonUtils.getStringFromJson(jsonRef, "brand")
                        content = JsonUtils.getStringFromJson(jsonRef, "content")
                        measure = JsonUtils.getStringFromJson(jsonRef, "measure")
                        quantity = JsonUtils.getStringFromJson(jsonRef, "quantity")
                        type = JsonUtils.getStringFromJson(jsonRef, "type")
                        code = JsonUtils.getStringFromJson(jsonRef, "code")
                        packages = JsonUtils.getStringFromJson(jsonRef, "package")
                        scanned = JsonUtils.getStringFromJson(jsonDataNew, "scanned")

                        // Sales formats are merged by type with the stored ones through
                        // parseSaleFormat.
                        saleFormats = parseSaleFormat(jsonDataNew, goal)
                        val goalExecutionData = goal.execution!!

                        // Each fallback re-parses the stored data text on its own, so the work
                        // grows with the number of fields the payload lacks.
                        if (url == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            url = JsonUtils.getStringFromJson(jsonDataAct, "url")
                        }
                        if (stock == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            stock = JsonUtils.getStringFromJson(jsonDataAct, "stock")
                        }

                        if (price == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            price = JsonUtils.getStringFromJson(jsonDataAct, "price")
                        }
                        if (found == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            found = JsonUtils.getStringFromJson(jsonDataAct, "found")
                        }
                        if (useMultimediaGroup == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            useMultimediaGroup =
                                JsonUtils.getStringFromJson(jsonDataAct, "useMultimediaGroup")
                        }
                        if (epoch == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            epoch = JsonUtils.getStringFromJson(jsonDataAct, "epochMultimedia")
                        }

                        if (brand == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            brand = JsonUtils.getStringFromJson(jsonRefAct, "brand")
                        }

                        if (content == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            content = JsonUtils.getStringFromJson(jsonRefAct, "content")
                        }

                        if (measure == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            measure = JsonUtils.getStringFromJson(jsonRefAct, "measure")
                        }

                        if (quantity == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            quantity = JsonUtils.getStringFromJson(jsonRefAct, "quantity")
                        }

                        if (type == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            type = JsonUtils.getStringFromJson(jsonRefAct, "type")
                        }

                        if (packages == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            packages = JsonUtils.getStringFromJson(jsonRefAct, "package")
                        }

                        if (code == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            code = JsonUtils.getStringFromJson(jsonRefAct, "code")
                        }

                        // As in the payload read above, scanned is looked up at the top level of
                        // the stored data rather than inside ref.
                        if (scanned == null) {
                            val jsonDataAct =
                                JsonUtils.parseJson(goalExecutionData.data.toString())
                            val jsonRefAct: JSONObject = JsonUtils.parseJson(
                                JsonUtils.getStringFromJson(
                                    jsonDataAct,
                                    "ref"
                                )
                            )
                            scanned = JsonUtils.getStringFromJson(jsonDataAct, "scanned")
                        }

                    } else {
                        // Stored data but no payload: the execution is converted with the
                        // PRICING_OIL flag, which is false when mission is null, and rebuilt
                        // through ExecutionPricing.build with "null" as the URL text and false for
                        // missing found, price and stock.
                        val competitionPricing: ExecutionPricing? =
                            goal.execution?.toExecutionPricing(mission?.type == MissionType.PRICING_OIL)
                        jsonDataNew = JsonUtils.parseJson(
                            ExecutionPricing.build(
                                "null",
                                competitionPricing?.epoch.toString(),
                                competitionPricing?.code,
                                competitionPricing?.brand,
                                competitionPricing?.content,
                                competitionPricing?.measure,
                                competitionPricing?.quantity,
                                competitionPricing?.type,
                                competitionPricing?.packing,
                                competitionPricing?.found ?: false,
                                competitionPricing?.price ?: false,
                                competitionPricing?.stock ?: false,
                                competitionPricing?.prices ?: emptyList(),
                                competitionPricing?.useMultimediaGroup
                            ).toString()
                        )

                        url = JsonUtils.getStringFromJson(jsonDataNew, "url")
                        stock = JsonUtils.getStringFromJson(jsonDataNew, "stock")
                        price = JsonUtils.getStringFromJson(jsonDataNew, "price")
                        found = JsonUtils.getStringFromJson(jsonDataNew, "found")
                        useMultimediaGroup =
                            JsonUtils.getStringFromJson(jsonDataNew, "useMultimediaGroup")
                        epoch = JsonUtils.getStringFromJson(jsonDataNew, "epochMultimedia")

                        // The ref fields are taken straight from the converted pricing object,
                        // with packing later written under the key "package".
                        brand = competitionPricing?.brand
                        content = competitionPricing?.content
                        measure = competitionPricing?.measure
                        quantity = competitionPricing?.quantity
                        type = competitionPricing?.type
                        code = competitionPricing?.code
                        packages = competitionPricing?.packing
                        // scanned is derived rather than stored: "true" when the converted pricing
                        // has a code, "false" otherwise.
                        scanned =
                            if (competitionPricing?.code == null) {
                                "false"
                            } else {
                                "true"
                            }

                        // Sales formats are extracted from the rebuilt object alone, with nothing
                        // to merge against.
                        saleFormats = parseGoalSaleFormat(jsonDataNew)

                    }
                } else {
                    // No usable stored data: the payload alone is copied without any merge, sales
                    // formats included.
                    if (notification.goal!!.payload != null) {
                        jsonDataNew = JsonUtils.parseJson(notification.goal.payload.toString())
                        url = JsonUtils.getStringFromJson(jsonDataNew, "url")
                        stock = JsonUtils.getStringFromJson(jsonDataNew, "stock")
                        price = JsonUtils.getStringFromJson(jsonDataNew, "price")
                        found = JsonUtils.getStringFromJson(jsonDataNew, "found")
                        useMultimediaGroup =
                            JsonUtils.getStringFromJson(jsonDataNew, "useMultimediaGroup")
                        epoch = JsonUtils.getStringFromJson(jsonDataNew, "epochMultimedia")
                        saleFormats = parseGoalSaleFormat(jsonDataNew)

                        val jsonRef: JSONObject = JsonUtils.parseJson(
                            JsonUtils.getStringFromJson(
                                jsonDataNew,
                                "ref"
                            )
                        )

                        brand = JsonUtils.getStringFromJson(jsonRef, "brand")
                        content = JsonUtils.getStringFromJson(jsonRef, "content")
                        measure = JsonUtils.getStringFromJson(jsonRef, "measure")
                        quantity = JsonUtils.getStringFromJson(jsonRef, "quantity")
                        type = JsonUtils.getStringFromJson(jsonRef, "type")
                        code = JsonUtils.getStringFromJson(jsonRef, "code")
                        packages = JsonUtils.getStringFromJson(jsonRef, "package")
                        scanned = JsonUtils.getStringFromJson(jsonDataNew, "scanned")
                    } else {
                        // With neither source, every field holds the four-character text "null",
                        // so the output carries the JSON string "null" rather than JSON null;
                        // salesFormats stays the empty array it was initialized with.
                        brand = "null"
                        content = "null"
                        measure = "null"
                        quantity = "null"
                        type = "null"
                        code = "null"
                        packages = "null"
                        scanned = "null"
                        stock = "null"
                        price = "null"
                        found = "null"
                        useMultimediaGroup = "null"
                        epoch = "null"
                        url = "null"
                    }
                }
            } else {
                // No stored execution at all: the same payload-only copy and the same "null" text
                // fallback as the branch above.
                if (notification.goal!!.payload != null) {
                    jsonDataNew = JsonUtils.parseJson(notification.goal.payload.toString())
                    url = JsonUtils.getStringFromJson(jsonDataNew, "url")
                    stock = JsonUtils.getStringFromJson(jsonDataNew, "stock")
                    price = JsonUtils.getStringFromJson(jsonDataNew, "price")
                    found = JsonUtils.getStringFromJson(jsonDataNew, "found")
                    useMultimediaGroup =
                        JsonUtils.getStringFromJson(jsonDataNew, "useMultimediaGroup")
                    epoch = JsonUtils.getStringFromJson(jsonDataNew, "epochMultimedia")
                    saleFormats = parseGoalSaleFormat(jsonDataNew)

                    val jsonRef: JSONObject = JsonUtils.parseJson(
                        JsonUtils.getStringFromJson(
                            jsonDataNew,
                            "ref"
                        )
                    )

                    brand = JsonUtils.getStringFromJson(jsonRef, "brand")
                    content = JsonUtils.getStringFromJson(jsonRef, "content")
                    measure = JsonUtils.getStringFromJson(jsonRef, "measure")
                    quantity = JsonUtils.getStringFromJson(jsonRef, "quantity")
                    type = JsonUtils.getStringFromJson(jsonRef, "type")
                    code = JsonUtils.getStringFromJson(jsonRef, "code")
                    packages = JsonUtils.getStringFromJson(jsonRef, "package")
                    scanned = JsonUtils.getStringFromJson(jsonDataNew, "scanned")
                } else {
                    brand = "null"
                    content = "null"
                    measure = "null"
                    quantity = "null"
                    type = "null"
                    code = "null"
                    packages = "null"
                    scanned = "null"
                    stock = "null"
                    price = "null"
                    found = "null"
                    useMultimediaGroup = "null"
                    epoch = "null"
                    url = "null"
                }

            }

            // Any field still null becomes JSON null; ref fields go into the nested object, and
            // packages is written under the key "package".
            val jsonDataReturn = JsonObject()
            val jsonDataReturnRef = JsonObject()
            if (brand != null) {
                jsonDataReturnRef.add("brand", JsonPrimitive(brand))
            } else {
                jsonDataReturnRef.add("brand", JsonNull.INSTANCE)
            }

            if (content != null) {
                jsonDataReturnRef.add("content", JsonPrimitive(content))
            } else {
                jsonDataReturnRef.add("content", JsonNull.INSTANCE)
            }

            if (measure != null) {
                jsonDataReturnRef.add("measure", JsonPrimitive(measure))
            } else {
                jsonDataReturnRef.add("measure", JsonNull.INSTANCE)
            }

            if (quantity != null) {
                jsonDataReturnRef.add("quantity", JsonPrimitive(quantity))
            } else {
                jsonDataReturnRef.add("quantity", JsonNull.INSTANCE)
            }

            if (type != null) {
                jsonDataReturnRef.add("type", JsonPrimitive(type))
            } else {
                jsonDataReturnRef.add("type", JsonNull.INSTANCE)
            }

            if (code != null) {
                jsonDataReturnRef.add("code", JsonPrimitive(code))
            } else {
                jsonDataReturnRef.add("code", JsonNull.INSTANCE)
            }

            if (packages != null) {
                jsonDataReturnRef.add("package", JsonPrimitive(packages))
            } else {
                jsonDataReturnRef.add("package", JsonNull.INSTANCE)
            }

            if (scanned != null) {
                jsonDataReturn.add("scanned", JsonPrimitive(scanned))
            } else {
                jsonDataReturn.add("scanned", JsonNull.INSTANCE)
            }

            if (url != null) {
                jsonDataReturn.add("url", JsonPrimitive(url))
            } else {
                jsonDataReturn.add("url", JsonNull.INSTANCE)
            }

            if (epoch != null) {
                jsonDataReturn.add("epochMultimedia", JsonPrimitive(epoch))
            } else {
                jsonDataReturn.add("epochMultimedia", JsonNull.INSTANCE)
            }

            // The four flags are copied as JSON strings when present, e.g. "true", and become JSON
            // null, not false, when absent, unlike getJsonPricingFromExecution.
            jsonDataReturn.add("stock", if (stock != null) JsonPrimitive(stock) else JsonNull.INSTANCE)
            jsonDataReturn.add("price", if (price != null) JsonPrimitive(price) else JsonNull.INSTANCE)
            jsonDataReturn.add("found", if (found != null) JsonPrimitive(found) else JsonNull.INSTANCE)
            jsonDataReturn.add("useMultimediaGroup", if (useMultimediaGroup != null) JsonPrimitive(useMultimediaGroup) else JsonNull.INSTANCE)
            // saleFormats is added as is; every branch above leaves it an array, empty when no
            // formats were found.
            jsonDataReturn.add("salesFormats", saleFormats)
            jsonDataReturn.add("ref", jsonDataReturnRef)

            return jsonDataReturn
        }
    }

    /**
     * Handles the actions of one push message in order. Each command is matched case-insensitively
     * against PushAction, and unknown commands are logged and skipped. Notification sync,
     * settings, state sending, log pushing and user notifications run at once on the calling
     * thread; database, session and reset work is posted to the handler and runs later, so a later
     * action's immediate work can finish before an earlier action's posted work.
     */
    fun onMessageReceived(msg: PushMessage) {
        // The loop has no try around it, so an exception escaping one branch stops the rest of
        // this message's actions.
        for (action in msg.actions) {
            // params serves all commands; params2 and params3 are read only by
            // USER_NOTIFICATION_NEW.
            val params = action.params
            val params2 = action.params2
            val params3 = action.params3

            // Commands are upper-cased with Locale.ROOT so locale-specific case rules cannot alter
            // letters; a name with no matching PushAction makes valueOf throw, which becomes null
            // and falls to the else branch.
            val pushAction = try { PushAction.valueOf(action.command.toUpperCase(Locale.ROOT)) } catch (exc: Exception) { null }

            when (pushAction) {
                // Runs immediately; syncNotifications itself skips the request while another fetch
                // is flagged as running.
                PushAction.NOTIFICATION_NEW -> {
                    syncNotifications()
                }
                PushAction.CHANGE_SETTINGS -> {
                    // Each setting is applied only when present with a non-blank first value,
                    // which is passed on as text; the three keys are checked independently, so a
                    // message may change any subset of them.
                    if (params != null && params.containsKey("sendMaxAutomaticLimit") && params["sendMaxAutomaticLimit"]?.get(0)?.isNotBlank() == true) {
                        Preferences.setMaxMBSizeMission(params["sendMaxAutomaticLimit"]?.get(0)!!)
                    }
                    if (params != null && params.containsKey("minSizeAcceptMission") && params["minSizeAcceptMission"]?.get(0)?.isNotBlank() == true) {
                        Preferences.setMinFreeSpaceToAcceptMission(params["minSizeAcceptMission"]?.get(0)!!)
                    }
                    if (params != null && params.containsKey("timeToRetrySendMission") && params["timeToRetrySendMission"]?.get(0)?.isNotBlank() == true) {
                        Preferences.setTimeToRetrySendMission(params["timeToRetrySendMission"]?.get(0)!!)
                    }
                }
                // Both credentials must be present and non-blank; the blocking login then runs on
                // the handler's thread, and on success the process exits.
                PushAction.RELOGIN -> {
                    if (params != null
                        && params.containsKey("user") && params["user"]?.get(0)?.isNotBlank() == true
                        && params.containsKey("password") && params["password"]?.get(0)?.isNotBlank() == true
                    ) {
                        val user     = params["user"]?.get(0)!!
                        val password = params["password"]?.get(0)!!

                        messageDispatcherHandler.post {
                            silentLogin(user, password)
                        }
                    }
                }
                // Goal ids may come with comments; when comments are sent their count must equal
                // the goal count, otherwise nothing is done. Example: goals [g1, g2] with comments
                // [c1, c2] marks g1 with c1 and g2 with c2; with no comments both get "Recovery".
                PushAction.SET_NA_GOAL_EXECUTION -> {
                    if (params != null && params.containsKey("goalids") && params["goalids"] != null) {
                        try {
                            val goals = params["goalids"]!!
                            val comments = if (params.containsKey("comments") && params["comments"] != null) params["comments"] else null
                            if (comments == null || comments.size == goals.size) {
                                var i = 0
                                // The comment is picked and i advanced during iteration, before
                                // posting, so each posted task captures its own comment by
                                // position.
                                goals.forEach { goal ->
                                    val comment = comments?.get(i++)
                                    messageDispatcherHandler.post {
                                        setNAGoalExecution(goal, comment)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // An exception while pairing ids and comments skips the remaining ids
                            // of this action; tasks already posted still run.
                            AppLog.e(TAG, "Error while trying to clear execution: ${e.message}")
                        }
                    }
                }
                // Each id is cast to String separately, so a bad entry is logged and skipped
                // without stopping the others.
                PushAction.CLEAR_GOAL_EXECUTION -> {
                    if (params != null && params.containsKey("goalids") && params["goalids"] != null) {
                        val goals = params["goalids"]!!
                        goals.forEach { goal ->
                            try {
                                val goalId = goal as String

                                messageDispatcherHandler.post {
                                    clearGoalExecution(goalId)
                                }
                            } catch (e : Exception) {
                                AppLog.e(TAG, "Error while trying to clear execution for goal $goal")
                            }
                        }
                    }
                }
                // Sets goal statuses from parallel arrays: goalids[i] gets states[i]. The arrays
                // must be equal in length or the whole action is ignored.
                PushAction.UPDATE_GOAL_STATUS -> {
                    if (params != null
                        && params.containsKey("goalids") && params["goalids"] != null
                        && params.containsKey("states") && params["states"] != null
                    ) {
                        // These casts sit outside any try, so a value that is not an array throws
                        // out of onMessageReceived and the message's later actions are not
                        // handled.
                        val goals = params["goalids"] as Array<Any>
                        val statuses = params["states"] as Array<Any>

                        if (goals.size == statuses.size) {
                            var i = 0
                            goals.forEach { goal ->
                                try {
                                    // States are matched case-insensitively against
                                    // WizardItemStatus names, e.g. "media_upload_failed" becomes
                                    // MEDIA_UPLOAD_FAILED; an unknown name throws and only that
                                    // goal is skipped. i is advanced before valueOf can throw,
                                    // which is why the log below reads statuses[i - 1].
                                    val status = WizardItemStatus.valueOf((statuses[i++] as String).toUpperCase(Locale.ROOT))
                                    val goalId = goal as String

                                    messageDispatcherHandler.post {
                                        updateGoalStatus(goalId, status)
                                    }
                                } catch (e : Exception) {
                                    AppLog.e(TAG, "Error while trying to set status ${statuses[i - 1]} for goal $goal: ${e.message}")
                                }
                            }
                        }
                    }
                }
                PushAction.RETRY_MISSION_UPLOAD -> {
                    if (params != null
                        && params.containsKey("missionids") && params["missionids"] != null
                    ) {
                        // One posted task walks all mission ids in order, skipping entries that
                        // are not String. retryMissionUpload gets its default callback, so the
                        // outcome shows only in the log.
                        messageDispatcherHandler.post {
                            params["missionids"]?.forEach { missionId ->
                                if (missionId is String) {
                                    AppLog.i(TAG, "Message processed: Retrying mission upload $missionId")
                                    retryMissionUpload(missionId)
                                }
                            }
                        }
                    }
                }
                PushAction.RESET_MISSION -> {
                    if (params != null
                        && params.containsKey("missionids") && params["missionids"] != null
                    ) {
                        // Resets each listed mission inside one posted task, in the order given,
                        // skipping entries that are not String.
                        messageDispatcherHandler.post {
                            params["missionids"]?.forEach { missionId ->
                                if (missionId is String) {
                                    AppLog.i(TAG, "Message processed: Resetting mission $missionId")
                                    PushMessageDispatcher.resetMission(missionId)
                                }
                            }
                        }
                    }
                }
                // Unlike the other mission commands this runs at once on the calling thread, with
                // no handler post and no is String check; each id triggers its own sendState
                // request.
                PushAction.SEND_STATE -> {
                    params?.get("missionids")?.forEach { missionId ->
                        AppLog.i(TAG, "Message processed: Sending state of mission $missionId")
                        sendCurrentState(missionId)
                    }
                }
                PushAction.UNCOMPLETE_MISSION -> {
                    if (params != null
                        && params.containsKey("missionids") && params["missionids"] != null
                    ) {
                        // Uncompletes each listed mission in one posted task; goal executions,
                        // statuses and media files are kept.
                        messageDispatcherHandler.post {
                            params["missionids"]?.forEach { missionId ->
                                if (missionId is String) {
                                    AppLog.i(TAG, "Message processed: Uncompleting mission $missionId")
                                    uncompleteMission(missionId)
                                }
                            }
                        }
                    }
                }
                PushAction.RESET_APP -> {
                    AppLog.i(TAG, "Message processed: Resetting app")

                    // Posted like the others, so work posted by earlier actions runs first;
                    // clearing the app data then ends the process.
                    messageDispatcherHandler.post {
                        resetApp()
                    }
                }
                PushAction.DELETE_MISSION -> {
                    if (params != null
                        && params.containsKey("missionids") && params["missionids"] != null
                    ) {
                        // Deletes each listed mission in one posted task; each deletion also sends
                        // the mission-unavailable broadcast.
                        messageDispatcherHandler.post {
                            params["missionids"]?.forEach { missionId ->
                                if (missionId is String) {
                                    AppLog.i(TAG, "Message processed: Deleting mission $missionId")
                                    deleteMission(missionId)
                                }
                            }
                        }
                    }
                }
                PushAction.CLOUDINARY_CHECK -> {
                    AppLog.i(TAG, "Message processed: Checking cloudinary for stuck goals")

                    messageDispatcherHandler.post {
                    }
                }
                PushAction.MISSION_READY_CHECK -> {
                    AppLog.i(TAG, "Message processed: Checking for stuck missions")

                    // Posted rather than called directly, so the check runs after any work already
                    // queued on the handler.
                    messageDispatcherHandler.post {
                        launchReadyToUploadMissionsCheck()
                    }
                }
                PushAction.PUSH_LOGS -> {
                    AppLog.i(TAG, "Message processed: Push logs")

                    // Runs immediately on the calling thread with the application object as
                    // context.
                    AppLog.push(app())
                }
                PushAction.TESTFAIRY_ON  -> {
                    AppLog.i(TAG, "Message processed: Enable Testfairy")

                    setupTestfairy(true)
                }
                PushAction.TESTFAIRY_OFF -> {
                    AppLog.i(TAG, "Message processed: Disable Testfairy")
                    setupTestfairy(false)
                }
                PushAction.NEW_MESSAGES -> {
                    AppLog.i(TAG, "Message processed: New messages")
                    
                    // Posted so it runs after earlier posted work; the true argument is passed to
                    // launchMessagesWorker unchanged.
                    messageDispatcherHandler.post {
                        launchMessagesWorker(true)
                    }
                }
                // Builds a user notification from params2 or, failing that, params3, and shows a
                // system notification unless told not to. The current entry in
                // UserNotificationUtils is cleared first, so a message using params2, or carrying
                // neither, leaves no current user notification.
                PushAction.USER_NOTIFICATION_NEW -> {
                    UserNotificationUtils.clear()
                    var type    : UserNotificationType    = UserNotificationType.INFO
                    var section : UserNotificationSection = UserNotificationSection.INFO
                    var title   : String  = ""
                    var message : String  = ""
                    var showNotification  = true
                    var actionRequired    = false

                    // params2 takes precedence over params3; its values are plain text, and
                    // showNotification is true only for the exact text "true", any other value
                    // hiding the notification.
                    if (params2 != null) {
                        title = params2.getValue("title") ?: ""
                        message = params2.getValue("message") ?: ""
                        showNotification = params2.getValue("showNotification") == "true"
                    } else if (params3 != null) {
                        // params3 is JSON text parsed with Gson into UserNotification; fields it
                        // lacks fall back to an empty title and message, a shown notification and
                        // no action required. Malformed text makes Gson throw out of this handler.
                        val userNotification: UserNotification? = Gson().fromJson(params3, UserNotification::class.java)
                        title   = userNotification?.title ?: ""
                        message = userNotification?.message ?: ""
                        showNotification = userNotification?.showNotification ?: true
                        actionRequired = userNotification?.actionRequired ?: false

                        type = userNotification?.type ?: UserNotificationType.INFO

                        section = userNotification?.section ?: UserNotificationSection.INFO
                        // The parsed object, possibly null, becomes the current user notification
                        // for later readers of UserNotificationUtils.
                        UserNotificationUtils.setCurrent(userNotification)
                    }

                    if (showNotification) {
                        // Then launch the notification
                        val resultIntent = Intent(getContext(), MainActivity::class.java)
                        resultIntent.action = "USER_NOTIFICATION_NEW"
                        // The cast selects the Serializable overload of putExtra, so the launched
                        // intent carries the key with a null value.
                        resultIntent.putExtra("currentUserNotification", null as Serializable?)

                        // Request code 0 and an intent that differs only in extras resolve to the
                        // same PendingIntent each time; FLAG_IMMUTABLE keeps whoever receives it
                        // from altering it.
                        val pendingResultIntent = PendingIntent.getActivity(
                            getContext(),
                            0,
                            resultIntent,
                            PendingIntent.FLAG_IMMUTABLE
                        )

                        // Every user notification is created with the fixed id 100 on the
                        // MISSION_NOTIFICATIONS channel with autoCancel set, so whether a new one
                        // replaces the last depends on how createNotification uses that id.
                        createNotification(
                            context = getContext(),
                            "912",
                            title = title,
                            message = message,
                            id = 100,
                            pendingIntent = pendingResultIntent,
                            autoCancel = true,
                            channelId = "MISSION_NOTIFICATIONS"
                        )
                    }
                }
                else -> {
                    // Reached for commands with no PushAction match and for any PushAction value
                    // not listed above; the whole action object is logged.
                    AppLog.i(TAG, "Unknown action: $action")
                }
            }
        }
    }
}
