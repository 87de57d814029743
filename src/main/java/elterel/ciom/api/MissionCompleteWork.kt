/*
 * Helpers of the mission completion calls: the network the mission is sent over, its weight (the
 * size of the request text and of the mission's media folder) and the local end of a mission the
 * backend accepted.
 */
package elterel.ciom.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import elterel.ciom.CiomApplication
import elterel.ciom.entities.Mission
import elterel.ciom.models.MissionSize
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.MissionIntegrity

object MissionCompleteWork {

    /** WIFI, MOBILE, OTHER, or NONE without a network. */
    fun getNetworkType(): String {
        val cm = CiomApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return "NONE"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "MOBILE"
            else -> "OTHER"
        }
    }

    fun getWeightOfMission(missionId: String, goals: String, net: String, location: String): MissionSize =
        MissionIntegrity.getMissionSize(missionId, goals + net + location)

    /** The mission is finalized: it leaves the sending lists and its upload state is dropped. */
    fun onSuccess(missionId: String) {
        val db = CIOMDatabase.getInstance()
        db.missionDao().updateStatus(missionId, Mission.STATUS_FINALIZED)
        db.preferencesDao().removeMissionUploadStatus(missionId)
    }
}
