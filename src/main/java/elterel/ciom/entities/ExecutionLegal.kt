/*
 * Legal-notice answer: check tells whether the notice was accepted, or null when there is no data.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionLegal(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                     val check: Boolean?) : Execution(applies, comments, epoch, gps, data)
