/*
 * Immutable goal item holding an _id, status and type enums, a groupId string, a multimedia flag
 * and its PropsExecutionGoal.
 */
package elterel.ciom.models

import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType

data class PropsGoals(
    val _id: String,
    val status: WizardItemStatus,
    val name: String,
    val type: WizardItemType,
    val groupId: String,
    val hasMultimedia: Boolean,
    val execution: PropsExecutionGoal
)
