/*
 * Holds one results report: its quest, company, status and rate figures, range zone,
 * effectiveness, maximum score, and whether XLS or PDF export is allowed.
 */
package elterel.ciom.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Gson reads the JSON key "groups" into group; group and locationsPerBattle may be null.
 */
data class ResponseResultsReport(
        val _id: String,
        val quest: QuestResult,
        val company: CompanyResult,
        val name: String,
        val status: String,
        val repetitionsPerQuest: Float,
        val goalsPerLocation: Float,
        val locationsPerBattle: Float?,
        val section: String,
        val rangeZone: RangeZoneResult,
        val allowReportXLS: Boolean,
        val allowReportPDF: Boolean,
        @Expose
        @SerializedName("groups")
        val group: List<GroupResult>? = null,
        val effectiveness: Float,
        val maxPossibleScore: Double
)
