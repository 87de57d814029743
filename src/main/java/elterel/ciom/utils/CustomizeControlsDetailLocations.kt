/*
 * Maps a mission status string to a colour resource id and to a localized label, branching on the
 * status values in Constants. Both functions are pure lookups with no shared state, and the two
 * lists of statuses do not match exactly. An unmatched status gets a default colour and the
 * rejected label.
 */
package elterel.ciom.utils

import android.content.Context
import elterel.ciom.R

object CustomizeControlsDetailLocations {

    /**
     * Returns a resource id, not a resolved colour. For example, "COMPLETED" gives
     * R.color.locations_review, the same as "REVIEW", and any unlisted status gives
     * R.color.system_completed.
     */
    fun getColorFromStatusMission(status: String): Int {
        return when (status) {
            Constants.REVIEW -> R.color.locations_review
            Constants.IN_PROGRESS -> R.color.locations_in_progress
            Constants.PUBLISHED -> R.color.locations_published
            Constants.QA -> R.color.locations_qa
            Constants.REJECTED -> R.color.locations_rejected
            Constants.REPEATED -> R.color.locations_repetead
            Constants.ASSIGNED -> R.color.locations_assigned
            Constants.NOT_APPLY -> R.color.locations_not_apply
            Constants.COMPLETED -> R.color.locations_review
            Constants.INPUT_FINISH -> R.color.locations_input_finish
            else -> R.color.system_completed
        }
    }

    /**
     * Text is resolved through ctx, so it follows that context's resources. COMPLETED has no
     * branch here, so like any unlisted status it gets status_mission_rejected, which REPEATED
     * also returns.
     */
    fun getStringFromStatus(ctx: Context, status: String): String {
        return when (status) {
            Constants.REVIEW -> ctx.getString(R.string.mission_validation_review)
            Constants.IN_PROGRESS -> ctx.getString(R.string.status_mission_in_progress)
            Constants.PUBLISHED -> ctx.getString(R.string.status_mission_published)
            Constants.QA -> ctx.getString(R.string.mission_validation_qa)
            // REJECTED uses a different string, status_mission_rejected_mission, from the one
            // REPEATED and the fallback share.
            Constants.REJECTED -> ctx.getString(R.string.status_mission_rejected_mission)
            Constants.REPEATED -> ctx.getString(R.string.status_mission_rejected)
            Constants.ASSIGNED -> ctx.getString(R.string.status_mission_assigned)
            Constants.NOT_APPLY -> ctx.getString(R.string.mission_validation_not_apply)
            Constants.INPUT_FINISH -> ctx.getString(R.string.status_mission_input_finish)
            else -> ctx.getString(R.string.status_mission_rejected)
        }
    }
}
