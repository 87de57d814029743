/*
 * Shares the shape of PropsGoals without groupId, and holds a PropsExecutionGroup in place of a
 * PropsExecutionGoal.
 */
package elterel.ciom.models

import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType

data class PropsGroups(
    val _id: String,
    val status: WizardItemStatus,
    val name: String,
    val type: WizardItemType,
    val hasMultimedia: Boolean,
    val execution: PropsExecutionGroup
)
