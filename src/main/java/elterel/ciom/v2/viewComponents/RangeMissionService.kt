/*
 * Keeps the range record of the missions in progress: on each start it compares the last stored
 * position with every in-progress mission's location. The first time the user is within the
 * mission's goal distance, the entry time is stored; the first time the user is outside again
 * after that, the exit time. The work runs off the main thread and the service then stops.
 */
package elterel.ciom.v2.viewComponents

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.IBinder

import elterel.ciom.entities.RangeInOut
import elterel.ciom.room.CIOMDatabase

import org.jetbrains.anko.doAsync

class RangeMissionService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        doAsync {
            updateRanges()
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    private fun updateRanges() {
        val database = CIOMDatabase.getInstance()
        val position = database.preferencesDao().getLastLocation() ?: return
        val missionDao = database.missionDao()
        val now = System.currentTimeMillis()
        missionDao.getMissionInProgress().forEach { mission ->
            val coordinates = mission.getLocationCoordinates()
            val maxDistance = mission.GPSRequired?.completeGoalDistance
            if (coordinates == null || coordinates.size != 2 || maxDistance == null) return@forEach
            val results = FloatArray(1)
            Location.distanceBetween(position.latitude, position.longitude, coordinates[1], coordinates[0], results)
            val range = mission.rangeInOut ?: RangeInOut()
            val inside = results[0] <= maxDistance
            if (inside && range.epochIn == null) {
                range.epochIn = now
            } else if (!inside && range.epochIn != null && range.epochOut == null) {
                range.epochOut = now
            } else {
                return@forEach
            }
            missionDao.setRangeInOut(mission._id, range)
        }
    }
}
