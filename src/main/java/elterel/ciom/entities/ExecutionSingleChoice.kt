/*
 * Single-choice answer: id is the chosen option's _id, or null when none was chosen.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionSingleChoice(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                            val id: String?) : Execution(applies, comments, epoch, gps, data)
