/*
 * Holds chart groups for one mission and quest.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseCharts(
    val _id: String,
    val missionId: String,
    @Expose @SerializedName("groups") val group: List<GroupChart>? = null,
    val quest: String
)
