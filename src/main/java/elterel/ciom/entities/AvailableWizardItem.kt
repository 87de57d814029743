/*
 * Pairs an optional goals list with an optional due date; both default to null.
 */
package elterel.ciom.entities

import java.util.Date

data class AvailableWizardItem(val goals: List<WizardItem>? = null,
                               val dueDate: Date? = null)
