/*
 * Runs a one-item-at-a-time upload queue for mission media, with its state kept in the Room
 * database: item statuses, cancel flags, upload sessions and progress. Each pass of
 * verifyMissionToProcess picks a mission and, in processMission, chooses one pending item:
 * completed groups first, then goals with their own media, then goals that reuse their group's
 * media. The chosen item is handed to CloudinaryHelper, and branches that find nothing to upload
 * call verifyMissionToProcess again to start the next pass. When nothing is pending and every goal
 * is ready, the mission is completed through ApiRequest. restart rolls interrupted items back so
 * the queue can be rebuilt.
 */
package elterel.ciom.api

import android.os.Handler
import android.os.Looper
import android.util.Log

import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.entities.Execution
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.interfaces.UploadsCallback
import elterel.ciom.models.MissionExecution
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.MissionDao
import elterel.ciom.room.MissionUploadStatus
import elterel.ciom.utils.AppLog
import elterel.ciom.utils.CloudinaryHelper
import elterel.ciom.utils.checkPayloadApplySuccess

import com.cloudinary.android.MediaManager
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

import java.util.Random

import org.jetbrains.anko.doAsync

object FileUploadHandlerV2 {

    const val TAG = "NewFileUploader"
    internal var countRetrySend: Int = 0

    /**
     * Filters compare an item's status text with Status.COMPLETED.toString(), so the constant name
     * must match the matching WizardItemStatus name exactly.
     */
    enum class Status{
        COMPLETED,
        XXX,
        YYYY,
        ZZZZ
    }

    /**
     * Type names are kept as strings because the DAO queries take text. GROUP is absent, so
     * restart and getMultimediaGoalsInGroup only ever see leaf goals.
     */
    val mediaOnlyGoalTypes = listOf(
            WizardItemType.PHOTO.toString(),
            WizardItemType.VIDEO.toString(),
            WizardItemType.MULTIMEDIA.toString(),
            WizardItemType.BUY.toString(),
            WizardItemType.AUDIO.toString(),
            WizardItemType.CALL.toString(),
            WizardItemType.PRICE.toString(),
            WizardItemType.SIGNATURE.toString(),
            WizardItemType.PRICE_COMPETITOR.toString(),
            WizardItemType.ELEMENT_AVAILABILITY.toString()
    )

    /**
     * This is the same list with GROUP added, so that processMission also picks up groups that
     * carry their own media.
     */
    private val mediaGoalTypes = listOf(
            WizardItemType.GROUP.toString(),
            WizardItemType.PHOTO.toString(),
            WizardItemType.VIDEO.toString(),
            WizardItemType.MULTIMEDIA.toString(),
            WizardItemType.BUY.toString(),
            WizardItemType.AUDIO.toString(),
            WizardItemType.CALL.toString(),
            WizardItemType.PRICE.toString(),
            WizardItemType.SIGNATURE.toString(),
            WizardItemType.PRICE_COMPETITOR.toString(),
            WizardItemType.ELEMENT_AVAILABILITY.toString()
    )

    /**
     * Runs on the main thread, whichever thread reads it first. cancelMissionUpload posts its
     * database writes here.
     */
    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    /**
     * Work posted here runs on the main thread after the current call returns, in posting order,
     * so status writes and the uploads they precede stay in sequence.
     */
    internal val handler1 : Handler by lazy { Handler(Looper.getMainLooper()) }

    var lastProgressUpdate: Long = 0

    /**
     * Rolls back work cut short by an interruption, all on a background thread. It collects the
     * ids to reset from goals still to do and from items stuck mid-upload, then resets them, and
     * finally resets the groups whose media is shared with their child goals.
     */
    fun restart() {
        doAsync {
            val dao = CIOMDatabase.getInstance().missionDao()
            val todoGoals = dao.getTodoGoals()
            val todoWizardItems: MutableList<String> = mutableListOf()
            val goalsUsingMultimediaGroupIds: MutableList<String> = mutableListOf()

            // A goal with its own media is reset directly. A goal that reuses its group's media
            // adds its parent id instead, so the group itself is rolled back at the end. parent!!
            // requires every such goal to have a parent.
            todoGoals.forEach {
                if (!it.useMultimediaGroup() && it.type != WizardItemType.GROUP) {
                    todoWizardItems.add(it._id)
                }
                if (it.useMultimediaGroup()) {
                    goalsUsingMultimediaGroupIds.add(it.parent!!)
                }

            }
            // Items of every leaf media type that were left in process are added to the same reset
            // list.
            mediaOnlyGoalTypes.forEach {

                dao.getWizardItemsInProcess(it).forEach {
                    todoWizardItems.add(it._id)
                }

            }
            dao.resetWizardItemsExceptCompleted(todoWizardItems)
            dao.resetWizardItemsInProcess()
            // The parents collected above are resolved to their group items, and those groups are
            // reset in a second call.
            val groupsToRollback = dao.getGroupsUsingMultimediaGroup(goalsUsingMultimediaGroupIds)
            dao.resetWizardItemsExceptCompleted(groupsToRollback.map { it._id })
        }
    }

    /**
     * Writes Mission.STATUS_SENDING for the mission synchronously on the caller's thread and then
     * starts a pass of the queue.
     */
    fun sendMission(missionId: String) {
        val dao = CIOMDatabase.getInstance().missionDao()
        dao.updateStatus(missionId, Mission.STATUS_SENDING)
        verifyMissionToProcess (missionId)
    }

    /**
     * This is the re-entry point for every step of the queue. It continues with the requested
     * mission only if it is found and has not been cancelled. Otherwise it moves to the first
     * to-do mission, and if there is none the queue simply stops.
     */
    internal fun verifyMissionToProcess(missionID: String) {
        val dao = CIOMDatabase.getInstance().missionDao()

        val currentMission = dao.getMissionProcesed(missionID)
        if (currentMission != null && !currentMission.cancelShipment) {
            processMission(missionID)
        } else {
            val pendingMissions = dao.getTodoMissions()
            if (pendingMissions.isNotEmpty()) {
                processMission(pendingMissions[0]._id)
            }
        }

    }

    /**
     * Handles exactly one step for a mission: one upload, one URL copy, a retry, or the final
     * completion call.
     */
    private fun processMission(missionID: String) {
        val dao = CIOMDatabase.getInstance().missionDao()
        val missionProcess = dao.getThisMission(missionID)
        // Mission-level media takes precedence. It is used when it is active and its URL still
        // starts with "/storage", which means the file is local and not yet uploaded.
        if(missionProcess.multimediaEvidence != null && missionProcess.multimediaEvidence?.active == true && checkUrlMultimediaMission(missionProcess)){
            checkMultimediaMissionProcessing(missionProcess)
        } else {

            val multimediaGoals = completedMediaGoals(missionID, dao)

            // A goal whose execution is null counts as not applying and is never uploaded.
            val multimediaGoalsToUp = multimediaGoals.filter { goal ->
                var execution: Boolean? = false
                if (goal.execution != null) {
                    execution = goal.execution?.applies
                }
                execution == true
            }
            // Only items whose status is still COMPLETED stay pending. Once an item moves to
            // UPLOADING_MEDIA or MEDIA_UPLOAD_COMPLETED, it drops out of this list.
            val multimediaGoalPendingForSend = checkMultimediaPendingForSend(multimediaGoalsToUp)

            if(multimediaGoalPendingForSend.isNotEmpty()){
                val multimediasGroups = filterGroups(multimediaGoalPendingForSend)
                // Groups go first, because goals that share a group's media can only copy its URL
                // once the group reaches MEDIA_UPLOAD_COMPLETED (see the check further down). The
                // group is marked UPLOADING_MEDIA synchronously here, and executeSend posts the
                // same mark again.
                if(multimediasGroups.isNotEmpty()){
                    val goalToProcess = getGoalRandom(multimediasGroups)
                    changeStatusGoalProccess(goalToProcess, dao)
                    executeSend(missionProcess, goalToProcess, dao)
                } else {

                    // Next come goals with their own media. executeSend marks them as uploading on
                    // the main thread just before the upload starts.
                    val multimediaGoals = filterGoals(multimediaGoalPendingForSend, false)

                    if(multimediaGoals.isNotEmpty()) {
                        val multimediaGoal = getGoalRandom(multimediaGoals)
                        executeSend(missionProcess, multimediaGoal, dao)
                    } else {
                        val multimediaGroupGoals = filterGoals(multimediaGoalPendingForSend, true)
                        if(multimediaGroupGoals.isNotEmpty()) {
                            // Goals sharing their group's media take the group's uploaded URL
                            val goalToProcess = getGoalRandom(multimediaGroupGoals)
                            if ( goalToProcess.parent != null ) {
                                val groupItem = dao.getThisGoal(goalToProcess.parent!!)
                                // If the group is still uploading, this pass ends: the end of
                                // the group's upload starts the next pass (setUrlCloudinary).
                                if (groupItem.status == WizardItemStatus.MEDIA_UPLOAD_COMPLETED) {
                                    val urlToUp = getUrlMedia(groupItem)
                                    updateGoalCloudinaryUrl(missionProcess, goalToProcess, urlToUp)
                                }
                            } else {
                                verifyMissionToProcess(missionProcess._id)
                            }
                        } else {
                            verifyMissionToProcess(missionProcess._id)
                        }
                    }
                }
            } else {
                // Nothing is left to upload, so the mission is flagged as queued while its
                // completion is checked.
                CIOMDatabase.getInstance().preferencesDao().setMissionUploadStatus(missionProcess._id, MissionUploadStatus.MISSION_UPLOAD_STATUS_QUEUED)

                val verifyIdActualGoals = dao.getDoneGoalsSync(missionProcess._id)
                val verifyIdCountGoals = dao.countGoals(missionProcess._id)

                // Completion requires that every goal be ready. For example, 5 ready goals out of
                // 5 calls completeMission, while 4 out of 5 schedules another pass on a background
                // thread. An empty ready list never completes the mission.
                if (verifyIdActualGoals.isNotEmpty() && verifyIdActualGoals.size == verifyIdCountGoals) {
                    if(checkPayloadApplySuccess(missionID)){
                        ApiRequest.completeMission(missionID, processMissionCallback(missionID))
                    } else {
                        Log.e("ERROR","validacion payload null")
                        // This uses the default status 2 from cancelMissionUpload.
                        cancelMissionUpload(missionID)
                    }

                } else {
                    doAsync {
                        try {
                            verifyMissionToProcess(missionID)
                        }catch (e: java.lang.Exception){
                            cancelMissionUpload(missionID)
                        }

                    }
                }
            }
        }
    }

    /**
     * Returns false only when the goal applies, its media URL already starts with "http" and its
     * status is not yet MEDIA_UPLOAD_COMPLETED. In that case it posts the status fix to the main
     * thread, and the caller starts another pass. A true result means nothing changed. execution!!
     * requires a non-null execution.
     */
    private fun checkStatusGoalWithUrl(goalCurrent : WizardItem): Boolean {
        val dao = CIOMDatabase.getInstance().missionDao()
        val urlWithFileMedia = getUrlMedia(goalCurrent)
        if(goalCurrent.execution!!.applies) {
            if (!urlWithFileMedia.startsWith("http")) return true
            if (goalCurrent.status.toString() != WizardItemStatus.MEDIA_UPLOAD_COMPLETED.toString()) {
                handler1.post {
                    dao.setWizardItemStatusSync(goalCurrent._id, WizardItemStatus.MEDIA_UPLOAD_COMPLETED)
                }
                return false
            }
        } else return true
        return true
    }

    /**
     * The URL is read before posting. The status write and the upload start then run together on
     * the main thread, so the item is already marked UPLOADING_MEDIA when its upload begins.
     */
    private fun executeSend(missionProcess : elterel.ciom.entities.Mission, multimediaGoal : WizardItem, dao: MissionDao){
        val urlWithFileMedia = getUrlMedia(multimediaGoal)
        handler1.post {
            dao.setWizardItemStatusSync(multimediaGoal._id, WizardItemStatus.UPLOADING_MEDIA)
            callSendMediaSelected(missionProcess, multimediaGoal, dao, urlWithFileMedia)
        }
    }

    /**
     * True only when the URL begins with "/storage" at index 0. For example,
     * "/storage/emulated/0/a.jpg" gives true, while "x/storage/a.jpg" or an http URL gives false.
     */
    private fun checkUrlMultimediaMission(missionProcess : elterel.ciom.entities.Mission): Boolean {
        val urlMultimedia = missionProcess.missionData?.data?.url
        if(urlMultimedia != null && urlMultimedia.indexOf("/storage") == 0) return true
        return false
    }

    /**
     * Picks uniformly at random. With an empty list the index stays 0 and the lookup throws, so
     * every caller checks isNotEmpty first.
     */
    private fun getGoalRandom(multimediaGoalsToUp : List<WizardItem>): WizardItem {
        var randomPos = 0
        if(multimediaGoalsToUp.isNotEmpty()) randomPos = Random().nextInt(multimediaGoalsToUp.size)

        val goalToProcess = multimediaGoalsToUp[randomPos]
        return goalToProcess
    }

    private fun checkMultimediaMissionProcessing(missionProcess : elterel.ciom.entities.Mission){
        if(checkUrlMultimediaMission(missionProcess)) {
            val urlMultimedia = missionProcess.missionData?.data?.url
            val urlWithFileMedia = urlMultimedia ?: ""

            // Placeholders keep the QUEST_ and BATTLE_ tags well formed when the mission has no
            // battle.
            val questID = missionProcess.battle?.questId ?: "NO_QUEST_ID"
            val battleID = missionProcess.battle?._id ?: "NO_BATTLE_ID"
            // Mission-level media is sent with a null goal and with its own mission callback.
            sendMediaSelected(urlWithFileMedia, questID, battleID, null, missionProcess._id, checkMultimediaMissionCallback(missionProcess))
        }
    }

    private fun callSendMediaSelected(missionProcess : elterel.ciom.entities.Mission, multimediaGoal : WizardItem, dao: MissionDao, urlWithFileMedia : String){
        val questID = missionProcess.battle?.questId ?: "NO_QUEST_ID"
        val battleID = missionProcess.battle?._id ?: "NO_BATTLE_ID"
        sendMediaSelected(urlWithFileMedia, questID, battleID, multimediaGoal, missionProcess._id, callSendMediaCallback(multimediaGoal, missionProcess))
    }

    /**
     * Splits on the file extension: the text from the last '.' decides between the photo and video
     * uploaders. The URL must contain a dot, since substring(-1) throws. For example, "clip.mp4"
     * goes to the video uploader, and "img.jpeg" goes to the photo uploader.
     */
    private fun sendMediaSelected(
            urlWithFileMedia : String,
            questID : Any?,
            battleID : Any?,
            multimediaGoal : WizardItem?,
            missionID : String,
            callback : UploadsCallback
    ) {
        var providerName = ""
        if(multimediaGoal !== null)  {
            val urlWithFileMediaType = urlWithFileMedia.substring(urlWithFileMedia.lastIndexOf("."))

            // Anything that is not .mp4/.mp3 is uploaded as a photo
            when {
                urlWithFileMediaType != ".mp4" && urlWithFileMediaType != ".mp3" -> {
                    // A local path still needs uploading. An http URL means the file is already
                    // uploaded, so only its status is reconciled.
                    if(!urlWithFileMedia.startsWith("http")) {
                        providerName = "YOUR_UPLOAD_PRESET"
                        CloudinaryHelper.uploadPhoto(missionID, multimediaGoal, urlWithFileMedia, providerName, if (multimediaGoal.type == WizardItemType.GROUP) {
                            // The tag strips the mission id text from the group id. For example,
                            // group id "m1g7" in mission "m1" gives "GROUP_g7". replace removes
                            // every occurrence, not just a leading one.
                            val parent = multimediaGoal._id.replace(missionID, "")
                            arrayOf("QUEST_$questID", "BATTLE_$battleID", "MISSION_$missionID", "GROUP_$parent", "PLATFORM_ANDROID", "TYPE_GROUP")
                        } else {
                            // A goal without a parent gets an empty GROUP_ tag, as in the video
                            // branch.
                            val parent = multimediaGoal.parent?.replace(missionID, "") ?: ""
                            arrayOf("QUEST_$questID", "BATTLE_$battleID", "MISSION_$missionID", "GOAL_${multimediaGoal._id}", "GROUP_$parent", "PLATFORM_ANDROID", "TYPE_GOAL", "TYPE_MISSION")
                         }, sendMediaPhotoCallback(callback, multimediaGoal, missionID))
                    } else if (!checkStatusGoalWithUrl(multimediaGoal)){
                        verifyMissionToProcess(missionID)
                    }

                }
                else -> {
                    if(!urlWithFileMedia.startsWith("http")){
                        CloudinaryHelper.uploadVideo(missionID, multimediaGoal, urlWithFileMedia, if (multimediaGoal.type == WizardItemType.GROUP) {
                            val parent = multimediaGoal._id.replace(missionID, "")
                            arrayOf("QUEST_$questID", "BATTLE_$battleID", "MISSION_$missionID", "GROUP_$parent", "PLATFORM_ANDROID", "TYPE_GROUP")
                        } else {
                            val parent = multimediaGoal.parent?.replace(missionID, "") ?: ""
                            arrayOf("QUEST_$questID", "BATTLE_$battleID", "MISSION_$missionID", "GOAL_${multimediaGoal._id}", "GROUP_$parent", "PLATFORM_ANDROID", "TYPE_GOAL")
                        }, sendMediaVideoCallback(callback, multimediaGoal, missionID))
                    } else if (!checkStatusGoalWithUrl(multimediaGoal)){
                        verifyMissionToProcess(missionID)
                    }
                }
            }


        } else {
            // Mission-level media has no goal, so it goes up as a plain photo.
            CloudinaryHelper.uploadPhoto(urlWithFileMedia, "YOUR_UPLOAD_PRESET", arrayOf("QUEST_$questID", "BATTLE_$battleID", "MISSION_$missionID", "PLATFORM_ANDROID", "TYPE_MISSION"), callback)
        }

    }

    /** Stores the uploaded mission-level media and starts the next pass. */
    private fun checkMultimediaMissionCallback(mission: Mission) = object : UploadsCallback() {
        override fun onSuccess(url: String, publicID: String, requestID: String) {
            setUrlMultimediaMissionCloudinary(mission._id, mission.missionData!!, url)
            verifyMissionToProcess(mission._id)
        }

        override fun onError(error: String) = cancelMissionUpload(mission._id)
    }

    /** Stores the uploaded URL of the goal or group; a failed upload stops the mission's queue. */
    private fun callSendMediaCallback(goal: WizardItem, mission: Mission) = object : UploadsCallback() {
        override fun onSuccess(url: String, publicID: String, requestID: String) =
            if (goal.type == WizardItemType.GROUP) updateGroupCloudinaryUrl(mission, goal, url) else updateGoalCloudinaryUrl(mission, goal, url)

        override fun onError(error: String) {
            CIOMDatabase.getInstance().missionDao().setWizardItemStatusSync(goal._id, WizardItemStatus.MEDIA_UPLOAD_FAILED)
            cancelMissionUpload(mission._id)
        }
    }

    private fun sendMediaPhotoCallback(callback: UploadsCallback, goal: WizardItem, missionID: String) = logged("photo", callback, goal, missionID)

    private fun sendMediaVideoCallback(callback: UploadsCallback, goal: WizardItem, missionID: String) = logged("video", callback, goal, missionID)

    /** Logs the end of the goal's upload and hands every event on to callback. */
    private fun logged(kind: String, callback: UploadsCallback, goal: WizardItem, missionID: String) = object : UploadsCallback() {
        override fun onStart() = callback.onStart()
        override fun onProgress(bytes: Long, totalBytes: Long) = callback.onProgress(bytes, totalBytes)
        override fun onReschedule(error: String) = callback.onReschedule(error)

        override fun onError(error: String) {
            AppLog.w(TAG, "Upload of $kind for goal ${goal._id} of mission $missionID failed: $error")
            callback.onError(error)
        }

        override fun onSuccess(url: String, publicID: String, requestID: String) {
            AppLog.i(TAG, "Uploaded $kind for goal ${goal._id} of mission $missionID to $url")
            callback.onSuccess(url, publicID, requestID)
        }
    }

    /**
     * Once the backend accepted the mission, the next mission waiting to be sent follows; after an
     * error the mission goes back for a later send.
     */
    private fun processMissionCallback(missionID: String) = object : ApiCallback() {
        override fun onSuccess(code: Int) {
            CIOMDatabase.getInstance().missionDao().getTodoMissions().firstOrNull()?.let { verifyMissionToProcess(it._id) }
        }

        override fun onForbidden(data: MessageError) = onSuccess(0)

        override fun onError() = cancelMissionUpload(missionID)
    }

    /**
     * Posts to the main thread, then moves the work to a background thread. Because http is true
     * exactly when restoredMultimediaUrl is non-null, the outer gate reduces to execution.applies.
     * urlNull always ends up equal to url. So the URL is stored only if it does not start with
     * "/storage" and contains "res.cloudinary.com". Any other value, such as a local path or
     * another host, starts the next pass instead.
     */
    internal fun updateGroupCloudinaryUrl(mission: Mission, item: WizardItem, url: String) {
        handler1.post {
            doAsync {
                val restoredMultimediaUrl = if (item.type != WizardItemType.GROUP) {
                    if (url.indexOf("/storage") != 0) {
                        if (url.indexOf("res.cloudinary.com") != -1) url else null
                    } else {
                        null
                    }
                } else {
                    null
                }
                val http = if (restoredMultimediaUrl != null) true else false
                if (item.execution?.applies == true && ((http == true) || restoredMultimediaUrl == null)) {
                    val restoredMultimediaUrl = if (item.type != WizardItemType.GROUP) {
                        if (url.indexOf("/storage") != 0) {
                            if (url.indexOf("res.cloudinary.com") != -1) url else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val urlCloudinary = restoredMultimediaUrl ?: url
                    val urlF = if (url.startsWith("http")) url else null
                    val urlNull = urlF ?: urlCloudinary
                    if ((http == true) || restoredMultimediaUrl == null) {

                        val urlSetted = if (urlNull.indexOf("/storage") != 0) {
                            if (urlNull.indexOf("res.cloudinary.com") != -1) urlNull else null
                        } else {
                            null
                        }
                        if (urlSetted != null) {
                            setUrlCloudinary(mission, item, url)
                        } else {
                            verifyMissionToProcess(mission._id)
                        }

                    }
                } else {
                    verifyMissionToProcess(mission._id)
                }
            }

        }
    }

    /**
     * Applies the same checks as updateGroupCloudinaryUrl. processMission calls it with the
     * group's uploaded URL, so a goal that shares group media receives that URL without uploading
     * anything.
     */
    internal fun updateGoalCloudinaryUrl(mission: Mission, item: WizardItem, url: String) {
        handler1.post {
            doAsync {
                val restoredMultimediaUrl = if (item.type != WizardItemType.GROUP) {
                    if (url.indexOf("/storage") != 0) {
                        if (url.indexOf("res.cloudinary.com") != -1) url else null
                    } else {
                        null
                    }
                } else {
                    null
                }
                val http = if (restoredMultimediaUrl != null) true else false
                if (item.execution?.applies == true && ((http == true) || restoredMultimediaUrl == null)) {
                    val restoredMultimediaUrl = if (item.type != WizardItemType.GROUP) {
                        if (url.indexOf("/storage") != 0) {
                            if (url.indexOf("res.cloudinary.com") != -1) url else null
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val urlCloudinary = restoredMultimediaUrl ?: url
                    val urlF = if (url.startsWith("http")) url else null
                    val urlNull = urlF ?: urlCloudinary
                    if ((http == true) || restoredMultimediaUrl == null) {

                        val urlSetted = if (urlNull.indexOf("/storage") != 0) {
                            if (urlNull.indexOf("res.cloudinary.com") != -1) urlNull else null
                        } else {
                            null
                        }
                        if (urlSetted != null) {
                            setUrlCloudinary(mission, item, url)
                        } else {
                            verifyMissionToProcess(mission._id)
                        }
                    }
                } else {
                    verifyMissionToProcess(mission._id)
                }
            }
        }
    }

    /**
     * Rebuilds the execution and keeps every field except data. The shape of data depends on the
     * type, mirroring what getUrlMedia reads back. The item is then saved as
     * MEDIA_UPLOAD_COMPLETED. The DAO calls run on the caller's thread, which is a background
     * thread when called from the update methods. If execution is null, only the status changes.
     * The next pass of the queue starts afterwards.
     */
    internal fun setUrlCloudinary(mission: Mission, multimediaGoal : WizardItem, url : String) {

        val execution = multimediaGoal.execution
        if(execution != null) {
            multimediaGoal.execution = Execution(
                    execution.applies,
                    execution.comments,
                    execution.epoch,
                    execution.gps,
                    when (multimediaGoal.type) {
                        WizardItemType.GROUP -> {
                            JsonObject().apply {
                                add("url", JsonPrimitive(url))
                            }
                        }
                        WizardItemType.BUY ->{
                            JsonObject().apply {
                                // The purchase amount is carried over from the old data, so the
                                // new object holds both amount and url.
                                val amount = (execution.toBuy().amount as Number)
                                add("amount", JsonPrimitive(amount))
                                add("url", JsonPrimitive(url))
                            }
                        }
                        WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY-> {
                            // The pricing payload is rebuilt around the URL, and the flag tells it
                            // whether the mission type is PRICING_OIL.
                            ExecutionPricing.build(url, execution.toExecutionPricing(mission.type == MissionType.PRICING_OIL))
                        }
                        else -> {
                            JsonPrimitive(url)
                        }
                    },
                    execution.epochMultimedia,
                    execution.geojsonMultimedia,
                    execution.multimediaExists,
                    execution.distance,
                    execution.distanceMultimedia,
                    execution.agreementReaded
            )
        }

        multimediaGoal.status = WizardItemStatus.MEDIA_UPLOAD_COMPLETED

        //Update goal in database
        val dao = CIOMDatabase.getInstance().missionDao()
        dao.updateWizardItem(multimediaGoal)

        val preferencesDao = CIOMDatabase.getInstance().preferencesDao()
        // Rewrites the goal's progress record with its own stored progress and size.
        val session = preferencesDao.getUploadDetail(multimediaGoal._id)
        preferencesDao.updateProgress(multimediaGoal._id,session.progress, session.size )

        verifyMissionToProcess(mission._id)

    }

    /**
     * Stores the uploaded URL for mission-level media. It keeps the epoch, location and distance,
     * and if the data type is missing it stores "".
     */
    fun setUrlMultimediaMissionCloudinary(missionID : String, missionProcess : elterel.ciom.models.Mission, url : String) {

        val mission = elterel.ciom.models.Mission(
                missionProcess.epochMultimedia,
                missionProcess.geojsonMultimedia,
                MissionExecution(url, missionProcess.data?.type ?: ""),
                missionProcess.distanceMultimedia)

        var dao = CIOMDatabase.getInstance().missionDao()
        dao.updateMultimediaURL( missionID,  mission)

    }

    /**
     * Reads the media location back out of execution data, following the shapes that
     * setUrlCloudinary writes. For GROUP, BUY and pricing types, a missing url key reaches
     * toString() on null, which returns the text "null" rather than "".
     */
    private fun getUrlMedia(multimediaGoal: WizardItem): String {
        return when (multimediaGoal.type) {
            WizardItemType.GROUP -> {
                // If a group's data is a plain string, asJsonObject throws, and the catch reads
                // that string as the URL instead.
                try {
                    multimediaGoal.execution!!.data?.asJsonObject?.getAsJsonPrimitive("url")?.asString.toString()
                } catch (e : Exception){
                    multimediaGoal.execution!!.data?.asString ?: ""
                }

            }
            WizardItemType.BUY -> {
                multimediaGoal.execution!!.data?.asJsonObject?.getAsJsonPrimitive("url")?.asString.toString()
            }
            WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR -> {
                multimediaGoal.execution!!.data?.asJsonObject?.getAsJsonPrimitive("url")?.asString.toString()
            }
            WizardItemType.ELEMENT_AVAILABILITY -> {
                val executionUrl: String
                // Every step is null-checked here, so this type yields "" rather than throwing
                // when its data is missing or is not an object.
                executionUrl = if(multimediaGoal.execution != null ) {
                    if(multimediaGoal.execution?.data != null && multimediaGoal.execution?.data!!.isJsonObject && multimediaGoal.execution?.data!!.asJsonObject != null) {
                        val data = multimediaGoal.execution?.data
                        data!!.asJsonObject.getAsJsonPrimitive("url")?.asString ?: ""

                    } else {
                        ""
                    }
                } else {
                    ""
                }
                executionUrl
            }
            // These types store the path or URL directly as a string.
            WizardItemType.PHOTO, WizardItemType.VIDEO, WizardItemType.MULTIMEDIA, WizardItemType.SIGNATURE, WizardItemType.AUDIO, WizardItemType.CALL -> {
                multimediaGoal.execution!!.data?.asString ?: ""
            }
            else -> ""
        }
    }

    /** The mission's completed media items; the query's trailing OR also matches completed items of other missions and types. */
    private fun completedMediaGoals(missionID: String, dao: MissionDao) =
        dao.getWizardItemsCompleted(missionID, mediaGoalTypes, WizardItemStatus.COMPLETED.toString())
            .filter { it.missionId == missionID && it.type.toString() in mediaGoalTypes }

    /**
     * Uses the same query and applies filter as processMission, returning completed media items
     * that apply.
     */
    private fun getMultimediaToGoal(missionID: String, dao: MissionDao): List<WizardItem> {
        val multimediaGoals = completedMediaGoals(missionID, dao)
        val multimediaGoalsToUp = multimediaGoals.filter { goal ->
            goal.execution?.applies == true
        }
        return multimediaGoalsToUp
    }

    /**
     * Returns the leaf media goals of one group that apply. GROUP is not among mediaOnlyGoalTypes,
     * so nested groups are excluded.
     */
    internal fun getMultimediaGoalsInGroup(groupId: String, missionID : String): List<WizardItem> {
        val dao = CIOMDatabase.getInstance().missionDao()
        val multimediaGoals = dao.getWizardItemsInGroup(groupId, missionID, mediaOnlyGoalTypes)
        val multimediaGoalsToUp = multimediaGoals.filter { goal ->
            goal.execution?.applies == true

        }
        return multimediaGoalsToUp
    }

    private fun filterGroups(multimediaGoalsToUp : List<WizardItem>): ArrayList<WizardItem>{
        var generalGroup = arrayListOf<WizardItem>()
        for (i in 0 until multimediaGoalsToUp.size) {
            if ((multimediaGoalsToUp[i].status.toString() == Status.COMPLETED.toString() &&
                multimediaGoalsToUp[i].type == WizardItemType.GROUP
            ))  {
                generalGroup.add(multimediaGoalsToUp[i])
            }
        }
        return generalGroup
    }

    /**
     * When useMultimediaGroup is false, it keeps goals with their own media. When it is true, it
     * keeps goals that take their group's URL. Groups are excluded either way.
     */
    private fun filterGoals(
            multimediaGoalsToUp: List<WizardItem>,
            useMultimediaGroup: Boolean
    ): ArrayList<WizardItem>{
        val goals = arrayListOf<WizardItem>()

        for (i in 0 until multimediaGoalsToUp.size) {
            val currentGoal = multimediaGoalsToUp[i]
            if ((multimediaGoalsToUp[i].status.toString() == Status.COMPLETED.toString() &&
                currentGoal.type != WizardItemType.GROUP &&
                currentGoal.useMultimediaGroup() == useMultimediaGroup
            ))  {
                goals.add(multimediaGoalsToUp[i])
            }
        }
        return goals
    }

    /**
     * The write is synchronous, unlike executeSend, which posts its status write to the main
     * thread.
     */
    private fun changeStatusGoalProccess(goalToProcess : WizardItem?, dao: MissionDao) {
        if (goalToProcess !== null && goalToProcess._id != null) {
            val itemID = goalToProcess._id ?: ""
            dao.setWizardItemStatusSync(itemID, WizardItemStatus.UPLOADING_MEDIA)
        }
    }

    private fun checkMultimediaPendingForSend(multimediasGoals : List<WizardItem>): ArrayList<WizardItem>{
        var multimediaGoal = arrayListOf<WizardItem>()
        for (i in 0 until multimediasGoals.size) {
            if ((multimediasGoals[i].status.toString() == Status.COMPLETED.toString() ))  {
                multimediaGoal.add(multimediasGoals[i])
            }
        }
        return multimediaGoal
    }


    /**
     * Runs on handler's thread. It sets cancelShipment so verifyMissionToProcess passes over this
     * mission, clears its queued flag and writes newStatus. MediaManager.cancelAllRequests cancels
     * every pending Cloudinary request, not only the ones for this mission.
     */
    fun cancelMissionUpload(missionId: String, newStatus: Int = 2) {
        handler.post {
            val db = CIOMDatabase.getInstance()
            val dao = db.missionDao()
            dao.updateCancelShipment(missionId, true)

            val preDao = db.preferencesDao()

            preDao.removeMissionUploadStatus(missionId)
            dao.updateStatus(missionId, newStatus)

            MediaManager.get().cancelAllRequests()
        }
    }

    /**
     * Acts only when a non-blank session record exists for the goal. The stored request id is
     * passed to the cancel call. The goal's progress, session and notification are then removed.
     */
    fun cancelGoalUpload(mediaGoal: WizardItem) {
        val itemID = mediaGoal._id ?: ""
        val alreadyHaveRequest = getRequestIdForGoalId(itemID)
        if (alreadyHaveRequest != null && !alreadyHaveRequest.isBlank()) {
            MediaManager.get().cancelRequest(alreadyHaveRequest)
            removeRequestIdForGoalId(itemID)
            UploadNotificationManager.removeGoal(itemID)
        }
    }

    /**
     * Both the progress record and the session record are keyed by goal id.
     */
    private fun removeRequestIdForGoalId(goalId: String) {
        val preferencesDao = CIOMDatabase.getInstance().preferencesDao()
        preferencesDao.removeUploadProgress(listOf(goalId))
        preferencesDao.removeUploadingSession(listOf(goalId))
    }

    private fun getRequestIdForGoalId(goalId: String): String? {
        val preferencesDao = CIOMDatabase.getInstance().preferencesDao()
        return preferencesDao.getUploadingSessionFromGoalSync(goalId)
    }

}
