/*
 * Free-text answer: answer is the typed text, or null when there is no data.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionFreetext(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                        val answer: String?) : Execution(applies, comments, epoch, gps, data)
