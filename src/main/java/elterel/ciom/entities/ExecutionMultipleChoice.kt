/*
 * Multiple-choice answer: list holds the chosen option ids, or null when there is no data.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionMultipleChoice(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                              val list: List<Int>?) : Execution(applies, comments, epoch, gps, data)
