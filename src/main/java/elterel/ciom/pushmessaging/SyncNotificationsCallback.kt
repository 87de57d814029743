/*
 * Handles the notification list returned by a sync request, applying each server command to local
 * preferences, the Room mission database or further API calls. For each notification, it checks
 * that the device is online and dispatches on the notification's type string. Most branches end by
 * acknowledging the notification through ApiRequest.sendNotificationStatus, with true and an empty
 * message on success or false and a reason on failure. Asynchronous branches pass their own
 * callbacks to PushMessageDispatcher or ApiRequest. Whether the list finishes, stops early or the
 * request fails, the notification-process sync preference is set back to "false".
 */
package elterel.ciom.pushmessaging

import android.text.TextUtils
import elterel.ciom.CiomApplication
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.models.NotificationStatus
import elterel.ciom.models.Notifications
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.GPSLocation
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.isOnline
import com.selvebex.myapplication.interfaces.ApiCallback
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.Locale

/**
 * ApiCallback subclass whose success and error hooks both end by clearing the notification-process
 * sync preference.
 */
class SyncNotificationsCallback : ApiCallback() {

    /**
     * Each element of aData is cast to Notifications on every access, so the list is expected to
     * hold only Notifications instances.
     */
    override fun onSuccess(aData: ArrayList<*>) {
        super.onSuccess(aData)

        // Elements are handled strictly in list order; a later notification never runs before an
        // earlier one has been dispatched.
        for (i in 0 until aData.size ) {
            // Online state is checked again before every notification; going offline mid-list
            // breaks out, leaving the remaining notifications unhandled in this pass.
            if (isOnline(CiomApplication.app()) ) {
                // Any exception thrown inside this block, such as a failed `!!`, a failed cast or
                // an unknown status name, is turned into a failed status for this notification by
                // the catch below, and the loop continues.
                try {
                    // The type checks are separate ifs rather than else-ifs; because a
                    // notification has a single type, at most one branch runs for it.
                    if (((aData.get(i) as Notifications).type == "EXPORT_ON")) {
                        Preferences.setExportAvailable("true")
                        ApiRequest.sendNotificationStatus(
                            NotificationStatus(
                                (aData.get(i) as Notifications)._id,
                                true,
                                ""
                            ), ExportOnCallback()
                        )
                    }
                    // Mirrors EXPORT_ON: the flag is stored as the string "false" before the
                    // acknowledgement is sent.
                    if (((aData.get(i) as Notifications).type == "EXPORT_OFF")) {
                        Preferences.setExportAvailable("false")
                        ApiRequest.sendNotificationStatus(
                            NotificationStatus(
                                (aData.get(i) as Notifications)._id,
                                true,
                                ""
                            ), ExportOffCallback()
                        )
                    }

                    // The callback receives the whole list and this index rather than only the
                    // notification.
                    if (((aData.get(i) as Notifications).type == "SEND_STATE")) {
                        PushMessageDispatcher.sendCurrentState((aData.get(i) as Notifications).missionId,SendStateCallback(aData, i))
                    }

                    // The expired mission is deleted only if it exists locally; otherwise the
                    // notification is reported as failed with no deletion attempted.
                    if (((aData.get(i) as Notifications).type == "MISSION_EXPIRED")) {
                        val mission: Mission? = CIOMDatabase.getInstance()?.missionDao()?.getThisMission((aData.get(i) as Notifications).missionId)
                        if (mission != null) {
                            PushMessageDispatcher.deleteMission((aData.get(i) as Notifications).missionId,DeleteExpiredMissionCallback(mission, aData, i))
                        } else {
                            ApiRequest.sendNotificationStatus(NotificationStatus((aData.get(i) as Notifications)._id,false,"Mision no existente" ),MissionNotFoundCallback())
                        }
                    }
                    // When the group has no payload, nothing is updated and no status is sent for
                    // this notification.
                    if(((aData.get(i) as Notifications).type == "SET_GROUP_EXECUTION")){
                        if ((aData.get(i) as Notifications).group!!.payload != null) {
                            // The group key stored locally is the group id concatenated with the
                            // mission id, for example "g1" and "m9" give "g1m9"; the same key is
                            // used for the goals query and the group update.
                            val groupId: String = (aData.get(i) as Notifications).group!!._id!!
                            val url: String? = (aData.get(i) as Notifications).group!!.payload!!.url
                            val listGoals: List<WizardItem>? = CIOMDatabase.getInstance()?.missionDao()?.getAllGoalsOfThisGroup(
                                    groupId+(aData.get(i) as Notifications).missionId
                                )
                            // The goals inside the group are updated first with the payload URL,
                            // then the group row itself.
                            PushMessageDispatcher.updateMultimediaGroupInGoals(url, listGoals ?: emptyList())
                            PushMessageDispatcher.updateMultimediaInGroup(url, groupId+(aData.get(i) as Notifications).missionId)

                            ApiRequest.sendNotificationStatus(
                                NotificationStatus(
                                    (aData.get(i) as Notifications)._id,
                                    true,
                                    ""
                                ), GroupExecutionCallback()
                            )
                        }
                    }

                    // SET_MISSION_EXECUTION and USER_UPDATED hand the whole notification to the
                    // dispatcher and send no status from here.
                    if(((aData.get(i) as Notifications).type=="SET_MISSION_EXECUTION")){
                        PushMessageDispatcher.updateMissionItem(aData.get(i) as Notifications)
                    }

                    if(((aData.get(i) as Notifications).type=="USER_UPDATED")){
                        PushMessageDispatcher.updateStatusUser(aData.get(i) as Notifications)
                        // sendTo.email is converted with toString(), so a null email would be
                        // stored as the text "null".
                        Preferences.setEmailUserDone((aData.get(i) as Notifications).sendTo.email.toString())
                    }

                    if (((aData.get(i) as Notifications).type == "SET_GOAL_EXECUTION")) {
                        // The goal id comes from the notification's goal object; a missing goal or
                        // id throws, and the catch reports that as a failed status.
                        val goal: WizardItem? =
                            CIOMDatabase.getInstance()?.missionDao()?.getThisGoal((aData.get(i) as Notifications).goal?._id!!)
                        if (goal != null) {
                            // Status, comments and applies each prefer the notification's value
                            // and fall back to the goal's stored execution;
                            // WizardItemStatus.valueOf throws for a name that is not an enum
                            // constant.
                            var status: WizardItemStatus
                            if ((aData.get(i) as Notifications).goal?.status != null) {
                                status = WizardItemStatus.valueOf((aData.get(i) as Notifications).goal?.status!!)
                            } else {
                                status = goal.status
                            }
                            // Defaults when neither source has a value: comments is empty and
                            // applies is true.
                            var comments: String = ""
                            if ((aData.get(i) as Notifications).goal?.comments != null) {
                                comments = (aData.get(i) as Notifications).goal?.comments as String
                            } else if (goal.execution != null) {
                                comments = goal.execution!!.comments
                            }
                            var applies: Boolean = true
                            if ((aData.get(i) as Notifications).goal?.applies != null)
                                applies = (aData.get(i) as Notifications).goal?.applies as Boolean
                            else if (goal.execution != null)
                                applies = goal.execution!!.applies //TODO: revisar si estos hay que definirlos de otra forma

                            // Timestamp and GPS are never taken from the notification; they are
                            // kept from the existing execution, or are 0 and null if there is
                            // none.
                            var epoch: Long = 0
                            var gps: GPSLocation? = null
                            if (goal.execution != null) {
                                epoch = goal.execution!!.epoch
                                gps = goal.execution!!.gps
                            }

                            // Each goal type has its own block, and every handled type ends with
                            // setExecution then updateDB; a type not listed here leaves the goal
                            // unchanged and sends no status.
                            if(goal.type == WizardItemType.SINGLECHOICE) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                var resultSingleChoice:String? = ""
                                if(result!=null){
                                    // Boolean text maps to option codes case-insensitively: "TRUE"
                                    // or "true" becomes "1", "false" becomes "2", and any other
                                    // text becomes empty; a null result also stays empty.
                                    if(result.toLowerCase(Locale.getDefault())=="true")
                                        resultSingleChoice = "1"
                                    else if(result.toLowerCase(Locale.getDefault())=="false")
                                        resultSingleChoice = "2"
                                    else
                                        resultSingleChoice = ""
                                }

                                // The "payloadNULL" check runs after the mapping, so that marker
                                // always ends up as a null result.
                                if(result=="payloadNULL")
                                    resultSingleChoice = null

                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,resultSingleChoice)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.MULTIPLECHOICE) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                var resultString:String? = null
                                // Braces and double quotes are stripped before splitting on
                                // commas, so a result like {"4","7"} becomes ["4","7"].
                                var arrayJSON = result?.replace("}","")?.replace("{","")?.replace("\"","")?.split(",")
                                // Only the first entry is kept, and only if it is all digits; in
                                // the example above the stored value is "4", while a result like
                                // {"a"} gives "".
                                if(arrayJSON!=null && !arrayJSON.isEmpty() && TextUtils.isDigitsOnly(arrayJSON[0]))
                                    resultString = arrayJSON[0]
                                else
                                    resultString = ""

                                // As with single choice, the "payloadNULL" marker overrides the
                                // parsed value with null.
                                if(result=="payloadNULL")
                                    resultString = null

                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps, resultString)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            // Free text, info, legal, media, call, signature and multimedia goals
                            // store the string from getStringFromExecution unchanged.
                            if(goal.type == WizardItemType.FREETEXT) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.INFO) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.LEGAL) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.PHOTO) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.VIDEO) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.AUDIO) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.CALL) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.SIGNATURE) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            // BUY stores a JsonObject built by the dispatcher instead of a string;
                            // setExecution is called with that object.
                            if(goal.type == WizardItemType.BUY) {
                                var result: JsonObject = PushMessageDispatcher.getJsonBuyFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            // The counter array is built before the payload check, but it is
                            // stored only when the payload is absent or passes validateJsonFormat.
                            if(goal.type == WizardItemType.COUNTER) {
                                var result: JsonArray = PushMessageDispatcher.getJsonCounterFromExecution(aData.get(i) as Notifications,goal)
                                // A null payload skips format validation and stores the counter
                                // result directly.
                                if((aData.get(i) as Notifications).goal?.payload   == null) {
                                    PushMessageDispatcher.setExecutionCounter(goal, applies, comments, status, epoch, gps,result)
                                    PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                                }else{
                                    // When validation fails, the goal is not written and the
                                    // notification is reported as failed.
                                    if(PushMessageDispatcher.validateJsonFormat((aData.get(i) as Notifications),goal)) {
                                        PushMessageDispatcher.setExecutionCounter(goal, applies, comments, status, epoch, gps,result)
                                        PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                                    }else{
                                        ApiRequest.sendNotificationStatus(NotificationStatus((aData.get(i) as Notifications)._id,false,"Formato de goal enviado erroneo"),InvalidCounterFormatCallback() )
                                    }
                                }
                            }
                            // PRICE and ELEMENT_AVAILABILITY both take their JsonObject from
                            // getJsonPricingFromExecution.
                            if(goal.type == WizardItemType.PRICE) {
                                var result: JsonObject = PushMessageDispatcher.getJsonPricingFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.ELEMENT_AVAILABILITY) {
                                var result: JsonObject = PushMessageDispatcher.getJsonPricingFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            // The competitor pricing builder also receives the local mission,
                            // which is passed as null when the mission is not stored locally.
                            if(goal.type == WizardItemType.PRICE_COMPETITOR) {
                                val mission: Mission? = CIOMDatabase.getInstance()?.missionDao()?.getThisMission((aData.get(i) as Notifications).missionId)
                                var result: JsonObject = PushMessageDispatcher.getJsonPricingCompetitorFromExecution(mission,aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                            if(goal.type == WizardItemType.MULTIMEDIA) {
                                var result: String? = PushMessageDispatcher.getStringFromExecution(aData.get(i) as Notifications,goal)
                                PushMessageDispatcher.setExecution(goal, applies, comments, status, epoch, gps,result)
                                PushMessageDispatcher.updateDB((aData.get(i) as Notifications)._id, goal)
                            }
                        } else {
                            // The failure acknowledgement sent when the goal id is not found in
                            // the local database.
                            ApiRequest.sendNotificationStatus(
                                NotificationStatus(
                                    (aData.get(i) as Notifications)._id,
                                    false,
                                    "ID Goal no existe"
                                ), GoalNotFoundCallback()
                            )
                        }
                    }
                    // Cancelling a send finishes the mission through the API with false as the
                    // second argument; a mission that is missing locally is reported as failed.
                    if (((aData.get(i) as Notifications).type == "CANCEL_SEND_MISSION")) {
                        val mission: Mission? = CIOMDatabase.getInstance()?.missionDao()?.getThisMission((aData.get(i) as Notifications).missionId)
                        if (mission != null) {
                            // FinishMissionCallback gets the mission together with the list and
                            // index for its own follow-up.
                            ApiRequest.finishMission(mission._id,false,FinishMissionCallback(mission,aData,i))
                        }else{
                            ApiRequest.sendNotificationStatus(NotificationStatus((aData.get(i) as Notifications)._id,false,"Mision no existente" ),CancelMissionNotFoundCallback())
                        }
                    }

                    // Uses the same local delete as MISSION_EXPIRED but with
                    // DeleteMissionCallback, so the two cases take different paths once the
                    // deletion completes.
                    if (((aData.get(i) as Notifications).type == "DELETE_MISSION")) {
                        val mission: Mission? = CIOMDatabase.getInstance()?.missionDao()?.getThisMission((aData.get(i) as Notifications).missionId)
                        if (mission != null) {
                            PushMessageDispatcher.deleteMission((aData.get(i) as Notifications).missionId,DeleteMissionCallback(mission, aData, i))
                        }else{
                            ApiRequest.sendNotificationStatus(NotificationStatus((aData.get(i) as Notifications)._id,false,"Mision no existente" ),DeleteMissionNotFoundCallback())
                        }
                    }
                    // No local lookup is done here; the mission id goes straight to the dispatcher
                    // together with the list and index.
                    if ((aData.get(i) as Notifications).type == "RETRY_MISSION_UPLOAD") {
                        PushMessageDispatcher.retryMissionUpload((aData.get(i) as Notifications).missionId,RetryMissionUploadCallback(aData, i))
                    }
                }catch(e: Exception)
                {
                    // The exception's text is sent as the failure message for the notification
                    // being processed when it was thrown.
                    ApiRequest.sendNotificationStatus(NotificationStatus((aData.get(i) as Notifications)._id,false,e.toString() ),ProcessingErrorCallback())
                }
            }else
                break
        }
        // Runs after the loop whether it finished or broke early for lack of connectivity.
        Preferences.setNotificationProcessSync("false")
    }

    /**
     * On a failed sync request no notifications are processed; only the sync preference is reset.
     */
    override fun onError() {
        super.onError()
        // Reset so that the sync flag does not stay "true" after a failed request.
        Preferences.setNotificationProcessSync("false")
    }
}
