/*
 * Builds the body of the mission's start-of-upload event: its size and the same state report that
 * sendState sends.
 */
package elterel.ciom.api

import elterel.ciom.models.MissionSendStateRequest
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.MissionIntegrity

object NewOnUploadEventWorker {

    /**
     * Everything comes from the local database and the mission's files; this method makes no
     * network call.
     */
    fun buildRequest(missionId: String): MissionSendStartRequest {
        val dao = CIOMDatabase.getInstance().missionDao()
        val mission = dao.getThisMission(missionId)
        // The size is measured once, with the string form of the media goals as the text part. The
        // same value goes both into the top level of the request and into the state report.
        val size = MissionIntegrity.getMissionSize(missionId, dao.getMediaGoalsSync(missionId).toString())
        val state = MissionSendStateRequest(
            missionId = missionId,
            device = MissionIntegrity.getDeviceObject(),
            size = size,
            statistics = MissionIntegrity.getGoalStatistics(missionId),
            goalsStatus = MissionIntegrity.getGoalStatus(missionId),
            multimediaStatus = MissionIntegrity.getMultimediaStatus(mission, missionId),
            goals = MissionIntegrity.getGoals(missionId),
            groups = MissionIntegrity.getGroups(missionId),
            mission = MissionIntegrity.getMission(mission, missionId),
            integrity = MissionIntegrity.getIntegrity()
        )
        // The state report is built the same way sendState builds it, so the start event carries
        // the same report.
        return MissionSendStartRequest(missionId, size, state)
    }
}
