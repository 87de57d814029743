/*
 * One mission's history entry, linking its company, battle, type and resume; only visitedDate and
 * completedAt may be null.
 */
package elterel.ciom.models

import elterel.ciom.entities.Battle
import elterel.ciom.entities.Company
import elterel.ciom.entities.MissionType

/**
 * goalcount is held as a String, while score is an Int.
 */
data class MissionHistory(
        val _id: String,
        val name: String,
        val company: Company,
        val battle: Battle,
        val status: String,
        val type: MissionType,
        val goalcount: String,
        val visitedDate: String?,
        val completedAt: String?,
        val resume: DetailMission,
        val score: Int,
        val statusMessage: String
)
