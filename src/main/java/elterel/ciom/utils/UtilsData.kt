/*
 * Checks that a mission's ready-to-upload goals carry execution data when they apply. Both mission
 * checks load the same goals from the mission DAO and look for execution data that is JSON null.
 * One returns the last offending goal id or "SUCCESS", and the other returns a boolean.
 * checkPayloadApplyValidate checks one goal's payload.
 */
package elterel.ciom.utils

import elterel.ciom.models.Goals
import elterel.ciom.room.CIOMDatabase

fun checkPayloadApplyToGoal(missionId: String): String {
    val readyToUploadGoals = CIOMDatabase.getInstance().missionDao().getReadyToUploadGoalsSync(missionId)
    var goalIdWrong: String? = null

    // The last goal that applies but has no data wins
    (0 until readyToUploadGoals.size).forEach { i ->
        if(readyToUploadGoals[i].execution !!.applies && readyToUploadGoals[i].execution !!.data !!.isJsonNull) {
            goalIdWrong = readyToUploadGoals[i]._id
        }
    }

    // A null or empty id both give "SUCCESS".
    return goalIdWrong?.ifEmpty { "SUCCESS" } ?: "SUCCESS"
}

fun checkPayloadApplyValidate(notificationGoal: Goals?): Boolean {
    // A null goal throws here, and applies being false or null counts as valid.
    if(notificationGoal!!.applies == true) {
        return !notificationGoal.payload.isNullOrEmpty()
    }

    return true
}

fun checkPayloadApplySuccess(missionId: String): Boolean {
    val readyToUploadGoals = CIOMDatabase.getInstance().missionDao().getReadyToUploadGoalsSync(missionId)

    (0 until readyToUploadGoals.size).forEach { i ->
        if(readyToUploadGoals[i].execution !!.applies && readyToUploadGoals[i].execution !!.data !!.isJsonNull) {
            // This returns from the whole function at the first goal that applies without data.
            return false
        }
    }

    return true
}
