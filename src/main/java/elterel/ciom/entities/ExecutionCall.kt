/*
 * Call answer: url is the attached recording's path or uploaded address, or null when none.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionCall(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                    val url: String?) : Execution(applies, comments, epoch, gps, data)
