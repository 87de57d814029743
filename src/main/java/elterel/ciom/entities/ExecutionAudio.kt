/*
 * Audio answer: url is the recording's path or uploaded address, or null when there is none.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionAudio(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                     val url: String?) : Execution(applies, comments, epoch, gps, data)
