/*
 * Holds one record with its company, quest, range zone, battle and location, plus per-location and
 * per-quest counts and report flags.
 */
package elterel.ciom.models

import elterel.ciom.entities.Company
import java.util.ArrayList

/**
 * Only pinned is a var, so it can change after creation; quest defaults to null.
 */
data class Rows(
	val _id: String,
	val company : Company,
	val name: String,
	val status: String,
	val effectiveness: Float?,
	val quest: Quest? = null,
	val goalsPerLocation: Int,
	val locationsPerBattle: Int?,
	val repetitionsPerQuest: Int,
	val section: String,
	val rangeZone: RangeZone,
	val salesFormats: ArrayList<String>,
	val allowReportXLS: Boolean,
	val allowReportPDF: Boolean,
	var pinned: Boolean,
	val battle: BattleTest,
	val location: LocationBattle
)
