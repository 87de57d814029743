/*
 * Turns mission data into display resources for history: a MissionType picks a drawable, and a
 * validation status string picks a colour resource and a localized label. The two status functions
 * branch on the same seven Constants values, so a status added to one belongs in the other too.
 * Unmatched statuses get system_completed for colour and the pending label for text.
 */
package elterel.ciom.utils

import android.content.Context
import elterel.ciom.R
import elterel.ciom.entities.MissionType

object CustomizeControlsHistory {

    /**
     * Several types share one drawable: the three plain pricing types share one, and the similar,
     * competitor and encrypted pricing types share another. Because of the else branch, any type
     * not named here, including a new enum entry, gets the mistery shopper drawable without a
     * compile error.
     */
    fun getImageFromType(type: MissionType): Int {
        return when (type) {
            MissionType.PRICING,
            MissionType.PRICING_OIL,
            MissionType.PRICING_MARKET -> R.drawable.ic_mission_type_pricing
            MissionType.PLANOGRAM_VALIDATION -> R.drawable.ic_mission_type_planogram_validation
            MissionType.PRICING_SIMILAR,
            MissionType.PRICING_COMPETITOR,
            MissionType.PRICING_ENCRYPTED -> R.drawable.ic_mission_type_pricing_competitor
            MissionType.PERSONAL_EVENTUAL -> R.drawable.ic_mission_type_personal_eventual
            MissionType.PERSONAL_SHOPPER -> R.drawable.ic_mission_type_personal_shopper
            MissionType.CENSUS_PRODUCTS -> R.drawable.ic_mission_type_census_products
            MissionType.CENSUS_PEOPLE -> R.drawable.ic_mission_type_census_people
            MissionType.CENSUS_SALES -> R.drawable.ic_mission_type_census_sales
            MissionType.MAINTENANCE -> R.drawable.ic_mission_type_maintenance
            MissionType.INSPECTION -> R.drawable.ic_mission_type_inspection
            MissionType.FOCUSGROUP -> R.drawable.ic_mission_type_focus_group
            MissionType.INTERVIEW -> R.drawable.ic_mission_type_interview
            MissionType.CHECKLIST -> R.drawable.ic_mission_type_checklist
            MissionType.TRAINING -> R.drawable.ic_mission_type_training
            MissionType.CHECKIN -> R.drawable.ic_mission_type_checkin
            MissionType.AUDIT -> R.drawable.ic_mission_type_audit
            MissionType.EXAM -> R.drawable.ic_mission_type_exam
            MissionType.POLL -> R.drawable.ic_mission_type_poll
            MissionType.NPS -> R.drawable.ic_mission_type_nps
            else -> R.drawable.ic_mission_type_mistery_shopper
        }
    }

    /**
     * Because MISSION_REJECTED and REJECTED_MISSION also hold "REJECTED", they match the REJECTED
     * branch.
     */
    fun getColorFromStatus(status: String): Int {
        return when (status) {
            Constants.PAYMENT_APPROVED -> R.color.mission_validation_payment_approved
            Constants.VALIDATION_PENDING -> R.color.mission_validation_pending
            Constants.REJECTED -> R.color.mission_validation_rejected
            Constants.PAYMENT_IN_PROGRESS -> R.color.mission_validation_payment_in_progress
            Constants.VALIDATION_IN_PROGRESS -> R.color.mission_validation_in_progress
            Constants.COMPLETED -> R.color.mission_validation_completed
            // AUDIT_WITH_PENDING holds the same value, so it takes this branch too.
            Constants.WITH_PENDING -> R.color.mission_validation_with_pending
            else -> R.color.system_completed
        }
    }

    /**
     * An unlisted status such as PENDING gets the same label as VALIDATION_PENDING, so the text
     * alone cannot tell them apart, although their colours differ.
     */
    fun getStringFromStatus(ctx: Context, status: String): String {
        return when (status) {
            Constants.PAYMENT_APPROVED -> ctx.getString(R.string.mission_validation_approved)
            Constants.VALIDATION_PENDING -> ctx.getString(R.string.mission_validation_pending)
            Constants.REJECTED -> ctx.getString(R.string.mission_validation_rejected)
            Constants.PAYMENT_IN_PROGRESS -> ctx.getString(R.string.mission_validation_payment_in_progress)
            Constants.VALIDATION_IN_PROGRESS -> ctx.getString(R.string.mission_validation_in_progress)
            Constants.COMPLETED -> ctx.getString(R.string.mission_validation_completed)
            Constants.WITH_PENDING -> ctx.getString(R.string.mission_validation_with_pending)
            else -> ctx.getString(R.string.mission_validation_pending)
        }
    }

}
