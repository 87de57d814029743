/*
 * Builds a snapshot of one mission's local state from the Room mission DAO, the mission's folder
 * on disk and the device's build properties, and packs it into model objects for reporting. All
 * functions live in the companion object and keep no state between calls. Most of them take a
 * mission ID and query goals or wizard items by status. The media-related functions share
 * getUrlOfItem to pull a URL out of an item's execution data and getTypeOfMultimedia to classify
 * that URL by its file extension.
 */
package elterel.ciom.utils

import android.os.Build
import android.util.Log

import elterel.ciom.CiomApplication
import elterel.ciom.entities.DeviceId
import elterel.ciom.entities.Execution
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.models.Device
import elterel.ciom.models.GoalStatistics
import elterel.ciom.models.GoalsStatus
import elterel.ciom.models.MissionItem
import elterel.ciom.models.MissionSize
import elterel.ciom.models.MultimediaStatus
import elterel.ciom.models.PayloadMultimedia
import elterel.ciom.models.PropsExecutionGoal
import elterel.ciom.models.PropsExecutionGroup
import elterel.ciom.models.PropsGoals
import elterel.ciom.models.PropsGroups
import elterel.ciom.models.PropsMultimedia
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.room.GPSLocation

/**
 * Has no instance members; callers use the companion functions directly, for example
 * MissionIntegrity.getGoals(id).
 */
class MissionIntegrity {

    companion object {

        /**
         * Returns the description of this device.
         */
        fun getDeviceObject(): Device {
            // The application object is used as the Context, so this works without an Activity but
            // needs the application to be created first.
            val context = CiomApplication.app()
            val deviceId = DeviceId(context).deviceid
            val brand = Build.BRAND
            val model = Build.MODEL
            val plataform = "android".uppercase()
            val isExportAvailable = Preferences.isExportAvailable()
            // The preference is stored as a String and parsed with Kotlin's toBoolean, which gives
            // true only for "true" in any letter case, so any other text or a missing preference
            // leaves exports off.
            val allowExports = if ( isExportAvailable != null ) {
                isExportAvailable.toBoolean()
            } else {
                false
            }
            val availableSpace = getTotalAvailableSizeInKB()
            return Device(deviceId,brand,model, plataform,"341", allowExports,0L,availableSpace)
        }

        /**
         * The two sizes use different units: the folder total is divided by 1000, and the goals
         * payload is counted in bytes.
         */
        fun getMissionSize(missionID:String, goalsRaw: String): MissionSize {
            val missionSize = FileUtils.getInstance().folderSize(FileUtils.getInstance().buildMissionDir(missionID))
            // Divides by 1000 rather than 1024, so a 2,500,000-byte folder reports 2500.
            val totalSizeKb = missionSize / 1000
            // Goals size is estimated as twice its UTF-8 byte count
            val totalSizeByte = goalsRaw.toByteArray(Charsets.UTF_8).size * 2

            return MissionSize(totalSizeByte.toLong(),totalSizeKb)
        }

        fun getGoalStatistics(missionID: String): GoalStatistics {
            // The wider set also holds NOT_STARTED and MEDIA_UPLOAD_FAILED goals; only goals
            // that were counted as completed are deducted below.
            val statusCategory = arrayListOf<String>("NOT_STARTED", "COMPLETED", "UPLOADING_MEDIA", "MEDIA_UPLOAD_COMPLETED", "MEDIA_UPLOAD_FAILED")
            val statusCategoryCompleted = arrayListOf<String>("COMPLETED", "MEDIA_UPLOAD_COMPLETED", "UPLOADING_MEDIA")
            val missionDao = CIOMDatabase.getInstance().missionDao()
            val aGoalsByMissionIDAndCategoryStatus =
                missionDao.getGoalWithMultipleStatus(missionID, statusCategory)
            val goalsByMissionIDAndCategoryStatusCategoryCompleted =
                missionDao.getGoalWithMultipleStatus(missionID, statusCategoryCompleted)
            // Starts from the number of goals in a completed-like status, and the loop below
            // subtracts from it.
            var totalCompletedGoals = goalsByMissionIDAndCategoryStatusCategoryCompleted.size
            var totalNotAppliesGoals = 0
            var totalStoreNotFound = 0
            var totalNoStockGoals = 0
            var totalNoPriceGoals = 0
            for (item in aGoalsByMissionIDAndCategoryStatus) {
                // Goals without an execution add nothing to any counter.
                item.execution?.let { execution ->
                    var isDeducted = false
                    if (execution.applies.not()) {
                        totalNotAppliesGoals += 1
                        // For example, 4 completed-like goals with one marked as not applying
                        // gives 3 completed and 1 not applying.
                        isDeducted = true
                    }
                    val isPrice = item.type == WizardItemType.PRICE || item.type == WizardItemType.PRICE_COMPETITOR
                    if (isPrice) {
                        // Comparing the text form with "null" skips both a null data reference,
                        // since Kotlin's toString on null gives "null", and data whose own text
                        // form is null.
                        if (execution.data.toString() != "null") {
                            val dataExecution = JsonUtils.parseJson(execution.data.toString())
                            val isStoreFound = JsonUtils.getBooleanFromJson(dataExecution, "found")
                            val isStock = JsonUtils.getBooleanFromJson(dataExecution, "stock")
                            val isPricePresent = JsonUtils.getBooleanFromJson(dataExecution, "price")
                            // The three checks can stack. For example, with found true, stock
                            // false and price false, one goal adds to both the stock and price
                            // counters and lowers completed by 1, so 3 becomes 2.
                            if (isStoreFound.not()) {
                                totalStoreNotFound += 1
                                isDeducted = true                                   }
                            // Stock and price shortfalls are counted only when the store was
                            // found; a goal with found false counts only as store not found.
                            if (isStoreFound && isStock.not()) {
                                totalNoStockGoals += 1
                                isDeducted = true                                   }
                            if (isStoreFound && isPricePresent.not()) {
                                totalNoPriceGoals += 1
                                isDeducted = true                                   }
                        }
                    }
                    if (isDeducted && goalsByMissionIDAndCategoryStatusCategoryCompleted.any { it._id == item._id }) {
                        totalCompletedGoals -= 1
                    }
                }
            }
            val goalStatistics = GoalStatistics(totalCompletedGoals, totalNotAppliesGoals, totalStoreNotFound, totalNoStockGoals, totalNoPriceGoals)
            Log.e("GoalStatistics", goalStatistics.toString())
            return goalStatistics
        }

        /**
         * Returns three independent counts: completed-like goals, NOT_STARTED goals and all goals.
         * Goals in other statuses, such as MEDIA_UPLOAD_FAILED, appear only in the total.
         */
        fun getGoalStatus(missionID: String): GoalsStatus {
            val statusCategoryCompleted = arrayListOf<String>("COMPLETED", "MEDIA_UPLOAD_COMPLETED", "UPLOADING_MEDIA")
            val missionDao = CIOMDatabase.getInstance().missionDao()
            val aGoalsItem = missionDao.getAllGoals(missionID)
            val aGoalsByMissionIDAndCategoryStatusCompleted = missionDao.getGoalWithMultipleStatus(missionID, statusCategoryCompleted)
            val aGoalsByMissionIDAndCategoryStatusNotStarted = missionDao.getGoalWithStatus(missionID, WizardItemStatus.NOT_STARTED)
            val goalsStatus = GoalsStatus(aGoalsByMissionIDAndCategoryStatusCompleted.size, aGoalsByMissionIDAndCategoryStatusNotStarted.size, aGoalsItem.size)
            Log.e("GoalsStatus", goalsStatus.toString())
            return goalsStatus
        }

        /**
         * Returns null when no mission is given; otherwise all counts come from the database state
         * for missionID.
         */
        fun getMultimediaStatus(mission: Mission?, missionID: String): MultimediaStatus? {
            if (mission != null) {
                val missionDao = CIOMDatabase.getInstance().missionDao()
                val aGroupsAndGoals = missionDao.getAllWizardItems(missionID)
                val goalsStatusUploading = missionDao.getGoalWithStatus(missionID, WizardItemStatus.UPLOADING_MEDIA)
                val goalsMediaUploadCompleted = missionDao.getGoalWithStatus(missionID, WizardItemStatus.MEDIA_UPLOAD_COMPLETED)
                // Only MEDIA_UPLOAD_COMPLETED goals that yield a URL are counted as uploaded.
                val aGoalsUrl: List<String> = checkGoalsUrl(goalsMediaUploadCompleted)
                val aAllMultimedia: ArrayList<String> = getAllMultimediaOfMission(mission, aGroupsAndGoals)
                // Pending is everything not yet uploaded or uploading. With 5 media URLs, 2
                // uploaded URLs and 1 uploading goal, pending is 2. Uploading is counted by goals,
                // not by URLs, and the mission's own evidence URL is always left in pending.
                val pendingMediaUpload = aAllMultimedia.size - aGoalsUrl.size - goalsStatusUploading.size
                val multimedia = MultimediaStatus(aGoalsUrl.size,pendingMediaUpload , goalsStatusUploading.size,aAllMultimedia.size)
                Log.e("MultimediaStatus", multimedia.toString())
                return multimedia
            }
            return null
        }

        /**
         * Keeps only non-group goals that have an execution and whose execution yields a non-null
         * URL, in the query's order.
         */
        private fun checkGoalsUrl(goalsMediaUploadCompleted: List<WizardItem>): ArrayList<String> {
            val aURL = ArrayList<String>()
            for (goal in goalsMediaUploadCompleted) {
                if (goal.execution != null && goal.type != WizardItemType.GROUP) {
                    val execution = goal.execution
                    val url = getUrlOfItem(execution!!, goal.type)
                    if (url != null) {
                        aURL.add(url)
                    }
                }
            }
            return aURL
        }

        /**
         * Collects one URL per non-group item that has media, then appends the mission-level
         * evidence URL when evidence is active and a URL is set.
         */
        private fun getAllMultimediaOfMission(mission: Mission?, aGroupsAndGoals: List<WizardItem>): ArrayList<String> {
            val aURL = ArrayList<String>()
            for (item in aGroupsAndGoals) {
                if (item.execution != null && item.type != WizardItemType.GROUP) {
                    val execution = item.execution
                    val url = getUrlOfItem(execution!!, item.type)
                    if (url != null) {
                        aURL.add(url)
                    }
                }
            }
            if (mission != null) {
                // When multimediaEvidence is present, its active flag must be non-null, because
                // the !! operator throws otherwise.
                if (mission.multimediaEvidence != null && mission.multimediaEvidence!!.active!!){
                    if (mission.missionData != null && mission.missionData!!.data != null){
                        if (mission.missionData!!.data!!.url != null){
                            val urlMission = mission.missionData!!.data!!.url.toString()
                            aURL.add(urlMission)
                        }
                    }
                }
            }
            return aURL
        }

        /**
         * Returns null when there is no data, when the type carries no media, or when reading the
         * data throws.
         */
        private fun getUrlOfItem(execution: Execution, wizardItemType: WizardItemType): String? {
            var url:String? = null
            if (execution.data != null) {
                try {
                    when (wizardItemType) {
                        WizardItemType.PHOTO ->{
                            // Plain media types store the URL directly as the data's string value.
                            url = execution.data!!.asString.toString()
                        }
                        WizardItemType.VIDEO ->url = execution.data!!.asString.toString()
                        WizardItemType.MULTIMEDIA ->url = execution.data!!.asString.toString()
                        WizardItemType.AUDIO ->url = execution.data!!.asString.toString()
                        WizardItemType.SIGNATURE ->url = execution.data!!.asString.toString()
                        // These types store a JSON object and take its "url" field.
                        WizardItemType.BUY ->url = JsonUtils.getStringFromJson(JsonUtils.parseJson(execution.data.toString()), "url")
                        WizardItemType.PRICE_COMPETITOR ->url = JsonUtils.getStringFromJson(JsonUtils.parseJson(execution.data.toString()), "url")
                        // Only getGroups reaches this branch with a group, because the other
                        // callers filter groups out first.
                        WizardItemType.GROUP ->url = JsonUtils.getStringFromJson(JsonUtils.parseJson(execution.data.toString()), "url")
                        WizardItemType.PRICE -> {
                            val priceExecution = JsonUtils.parseJson(execution.data.toString())
                            if (priceExecution != null) {
                                url = JsonUtils.getStringFromJson(priceExecution, "url")
                            }
                        }
                        // These types never carry media, so url stays null.
                        WizardItemType.LEGAL, WizardItemType.INFO, WizardItemType.SINGLECHOICE, WizardItemType.MULTIPLECHOICE, WizardItemType.FREETEXT, WizardItemType.COUNTER, WizardItemType.CALL -> {}
                        else ->
                            url = execution.data!!.asString.toString()
                    }
                }catch (e:Exception){
                    url = null
                }
            }
            return url
        }

        /**
         * Builds one PropsGoals per goal, in the order getAllGoals returns them. All per-goal
         * values are declared inside the loop, so nothing carries over between goals.
         */
        fun getGoals(missionID: String): ArrayList<PropsGoals> {
            val missionDao = CIOMDatabase.getInstance().missionDao()
            val aGoalsItem = missionDao.getAllGoals(missionID)
            val aGoals = ArrayList<PropsGoals>()

            for (item in aGoalsItem) {
                val parent = item.parent.toString()
                val _id = item._id
                val status = item.status
                val name = item.name.toString()
                val type = item.type
                // Stays true only when the execution yields a non-empty URL.
                var hasMultimedia = true
                var gps = GPSLocation(0.0,0.0)
                var gpsScan = GPSLocation(0.0,0.0)
                val execution = item.execution
                var typeMultimedia = ""
                var epoch = 0L
                val comments: String
                val applies: Boolean
                val data: String

                if (execution != null) {
                    val url = getUrlOfItem(execution, item.type)
                    if (url != null && url != "") {
                        typeMultimedia = getTypeOfMultimedia(url)
                    }
                    else{hasMultimedia = false }

                    comments = execution.comments
                    applies = execution.applies
                    // When data is null this becomes the text "null", not an empty string.
                    data = execution.data.toString()
                    if (execution.gps != null) {
                        gps = execution.gps!!
                    }
                    if (execution.epochMultimedia != null) {
                        epoch = execution.epochMultimedia!!
                    }
                    // Both coordinates of geojsonMultimedia must be non-null whenever an execution
                    // exists, or the !! operator throws.
                    gpsScan = GPSLocation(
                        execution.geojsonMultimedia.latitude!!,
                        execution.geojsonMultimedia.longitude!!
                    )
                } else {
                    // A goal that has no execution is reported as applying, with empty comments
                    // and data and 0,0 coordinates.
                    hasMultimedia = false
                    comments = ""
                    applies = true
                    data = ""
                }

                val exec = PropsExecutionGoal(applies, comments, data, gps, epoch, gpsScan, null, null, typeMultimedia)
                val aItem = PropsGoals(_id,status, name, type, parent, hasMultimedia, exec )
                aGoals.add(aItem)
            }
            Log.e("aGoalsItem", aGoals.toString())
            return aGoals

        }

        /**
         * Builds one PropsGroups per media group returned by getMediaGroups.
         */
        fun getGroups(missionID: String):ArrayList<PropsGroups>{
            val aGroups=ArrayList<PropsGroups>()
            val aGroupsItem = CIOMDatabase.getInstance().missionDao().getMediaGroups(missionID)

            // These are declared outside the loop and reset at the start of each group, so
            // nothing carries over from the previous group.
            var hasMultimedia = false
            var gps = GPSLocation(0.0, 0.0)
            var gpsScan = GPSLocation(0.0, 0.0)
            var typeMultimedia = ""
            var epoch = 0L
            var comments = ""
            var applies = false
            var data = ""

            for (item in aGroupsItem) {
                hasMultimedia = false
                gps = GPSLocation(0.0, 0.0)
                gpsScan = GPSLocation(0.0, 0.0)
                typeMultimedia = ""
                epoch = 0L
                comments = ""
                data = ""
                if (item.execution != null) {
                    val execution = item.execution
                    val url = getUrlOfItem(execution!!, item.type)
                    if (url != null) {
                        // A non-null but empty URL still counts as media here, unlike in getGoals.
                        typeMultimedia = getTypeOfMultimedia(url)
                        hasMultimedia = true
                    }
                    comments = execution.comments
                    data = execution.data.toString()
                    if (execution.gps != null) {
                        gps = execution.gps!!
                    }
                    if (execution.epochMultimedia != null) {
                        epoch = execution.epochMultimedia!!
                    } else {
                        epoch = 0L
                    }
                    gpsScan = GPSLocation(execution.geojsonMultimedia.latitude!!, execution.geojsonMultimedia.longitude!!)
                } else {
                    hasMultimedia = false
                }

                // Applies comes from the group item itself, not from its execution.
                applies = item.isGroupApply
                val exec = PropsExecutionGroup(applies, comments, data, gps, epoch, gpsScan, null, null, typeMultimedia)
                val aItem = PropsGroups(item._id,item.status, item.name.toString(),item.type, hasMultimedia,exec )
                aGroups.add(aItem)
            }
            Log.e("aGroupsItem", aGroups.toString())

            return aGroups
        }

        /**
         * Returns null when no mission is given. Otherwise mission.type must be non-null, because
         * the !! operator throws.
         */
        fun getMission(mission: Mission?, missionID: String): MissionItem? {
            var missionDevice : MissionItem?=null
            if (mission != null ) {
                val aMultimedia= ArrayList<PropsMultimedia>()
                CIOMDatabase.getInstance().missionDao()
                var hasMultimedia = false
                val hasEvidenceMultimedia: Boolean

                // At most one multimedia entry is added, and only when the mission has a
                // multimediaEvidence object.
                if (mission.multimediaEvidence != null) {
                    hasEvidenceMultimedia = mission.multimediaEvidence!!.active!!
                    val missionData = mission.missionData
                    var dataMission: elterel.ciom.models.Mission?=null
                    var typeMultimedia = ""

                    if (missionData != null) {
                        if (missionData.data != null && missionData.data!!.url != null ) {
                            // An empty URL leaves hasMultimedia false and typeMultimedia empty.
                            if (missionData.data!!.url != "") {
                                val url = missionData.data!!.url!!
                                typeMultimedia = getTypeOfMultimedia(url)
                                hasMultimedia = true
                            }
                        }
                        val missionExecution = missionData.data
                        val epochMultimedia = missionData.epochMultimedia
                        val geojson = missionData.geojsonMultimedia
                        val distanceGPS = missionData.distanceMultimedia
                        dataMission = elterel.ciom.models.Mission(epochMultimedia, geojson, missionExecution, distanceGPS)
                    }
                    // If missionData is null, dataMission stays null and the payload text becomes
                    // "null".
                    val data = dataMission.toString()
                    val payload = PayloadMultimedia(data, typeMultimedia)
                    val aItem = PropsMultimedia(mission._id,hasMultimedia,mission.name, payload)
                    aMultimedia.add(aItem)
                } else {
                    hasEvidenceMultimedia = false
                }

                val missionStatus = getMissionStatus(mission.local_status)
                missionDevice = MissionItem(missionStatus, mission.name, mission.type!!, aMultimedia, hasEvidenceMultimedia)
            }

            return missionDevice
        }

        /**
         * Compares the text from the last dot to the end, including the dot, in exact letter case.
         * "a/b.mp4" gives VIDEO, "c.mp3" gives AUDIO, and "d.MP4" or "e.jpg" gives PHOTO.
         */
        private fun getTypeOfMultimedia(url:String): String {
            val type = if (url.lastIndexOf(".") >= 0) url.substring(url.lastIndexOf(".")) else ""
            return if (type == ".mp4") {
                "VIDEO"
            } else if (type == ".mp3") {
                "AUDIO"
            } else {
                "PHOTO"
            }
        }

        /**
         * Maps local status codes to names. 0, 6 and any other unlisted value fall back to
         * STATUS_AVAILABLE.
         */
        private fun getMissionStatus(status: Int): String {
            var result = "STATUS_AVAILABLE"
            when (status) {
                -1 -> {
                    result = "STATUS_PROCESSING"
                }
                1 -> {
                    result = "STATUS_CHALLENGED"
                }
                2 -> {
                    result = "STATUS_STARTED"
                }
                3 -> {
                    result = "STATUS_DONE"
                }
                4 -> {
                    result = "STATUS_SENDING"
                }
                5 -> {
                    result = "STATUS_UPLOAD_PENDING"
                }
                7 -> {
                    result = "STATUS_UPLOAD_FAILED"
                }
            }
            return result
        }
        /**
         * Returns a new, empty list on every call.
         */
        fun getIntegrity(): ArrayList<String> {
            val aUrlList = ArrayList<String>()
            return aUrlList
        }
    }
}
