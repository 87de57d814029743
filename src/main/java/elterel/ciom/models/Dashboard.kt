/*
 * Holds one dashboard record as an immutable data class, grouping nested dashboard objects with
 * scalar settings, report flags and counts.
 */
package elterel.ciom.models

/**
 * Only effectiveness, locationsPerBattle and salesFormats may be null, and only salesFormats has a
 * default, so callers can omit it.
 */
data class Dashboard (
    val _id: String,
    val quest: QuestDashboard,
    val company: CompanyDashboard,
    val name: String,
    val battle: BattleDashboard,
    val status: String,
    val effectiveness: Float?,
    val missionsAmmount: MissionsAmmount,
    val locationsPerBattle: Int?,
    val goalsPerLocation: Int,
    val section: String,
    val rangeZone: RangeZoneDashboard,
    val allowReportXLS: Boolean,
    val allowReportPDF: Boolean,
    val salesFormats: List<String>?=null,
    val pinned: Boolean,
    val kind: String,
    val match: MatchDashboard,
    val chart: Chart,
    val repetitionsPerQuest: Int,
    val location: LocationBattle
)
