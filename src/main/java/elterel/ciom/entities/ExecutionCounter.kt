/*
 * Counter answer: counts pairs each option _id with its count, or is null when there is no data.
 * It is kept as an ArrayList so the counter page can edit the pairs in place.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionCounter(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                       counts: List<Pair<Int, Int>>?) : Execution(applies, comments, epoch, gps, data) {
    val counts: ArrayList<Pair<Int, Int>>? = counts?.let { ArrayList(it) }
}
