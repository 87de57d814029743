/*
 * Follows the device position while the home screen is in front: start begins location updates
 * (each fix is stored as the last location) and stop ends them. Every valid fix also refreshes
 * the range record of the missions in progress through RangeMissionService.
 */
package elterel.ciom.location

import android.content.Intent

import elterel.ciom.CiomApplication
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.v2.viewComponents.RangeMissionService
import elterel.ciom.v2.viewComponents.utils.GpsController
import elterel.ciom.v2.viewComponents.utils.GpsResult

object LocationWorker : GpsController.Listener {

    private var gpsController: GpsController? = null

    fun start() {
        if (gpsController == null) {
            gpsController = GpsController(CiomApplication.context, preferencesDao = CIOMDatabase.getInstance().preferencesDao(), listener = this)
        }
    }

    fun stop() {
        gpsController?.abort()
        gpsController = null
    }

    override fun onGpsResult(gpsResult: GpsResult) {
        if (gpsResult.isValid) {
            try {
                CiomApplication.context.startService(Intent(CiomApplication.context, RangeMissionService::class.java))
            } catch (e: IllegalStateException) {
                // background start not allowed
            }
        }
    }

    override fun onFakeGps(result: Boolean) {}
}
