/*
 * Holds one mission row of a results report as read from JSON: nested quest, company, zone,
 * location, battle and visit records, plus score figures and export flags.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ResponseResultsReportMission(
    val _id: String,
    val quest: QuestResult,
    val company: CompanyResult,
    val name: String,
    val status: String,
    val repetitionsPerQuest: Int,
    val goalsPerLocation: Int,
    val locationsPerBattle: Int?,
    val section: String,
    val rangeZone: RangeZoneResult,
    val allowReportXLS: Boolean,
    val allowReportPDF: Boolean,
    @Expose(serialize = true, deserialize = true)
    @SerializedName("groups")
    val group: List<GroupResultMission>?=null,
    val effectiveness: Float,
    val maxPossibleScore: Double,
    val score: Int,
    val location: LocationMission,
    val battle: BattleMission,
    val visited: Visited
)
