/*
 * Partial mission history record in which only _id is required; every other field is nullable and
 * has a default, so callers can set only the fields they know.
 */
package elterel.ciom.models

import elterel.ciom.entities.MissionAction
import elterel.ciom.entities.MissionFinancial
import elterel.ciom.entities.MissionType

/**
 * successfullyTransferred defaults to false rather than null; financial and payment share the
 * MissionFinancial type.
 */
data class MissionHistoryInput(
        val _id: String,
        val name: String? = null,
        val alias: String? = null,
        val actionCompletedAt: String? = null,
        val completedAt: String? = null,
        val type: MissionType? = null,
        val statusMessage: String? = null,
        val successfullyTransferred: Boolean? = false,
        val quality: Double? = null,
        val financial: MissionFinancial? = null,
        val payment: MissionFinancial? = null,
        val action: MissionAction? = null
        )
