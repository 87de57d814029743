/*
 * Purchase answer: url is the receipt photo's path or uploaded address and amount the price paid;
 * both are null when there is no data.
 */
package elterel.ciom.entities

import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement

class ExecutionBuy(applies: Boolean, comments: String, epoch: Long, gps: GPSLocation?, data: JsonElement?,
                   val url: String?,
                   val amount: Float?) : Execution(applies, comments, epoch, gps, data)
