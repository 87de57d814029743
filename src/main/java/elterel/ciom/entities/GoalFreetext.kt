/*
 * Free-text goal: a question, valid once the answer holds more than blanks.
 */
package elterel.ciom.entities

/**
 * Built with the question text; validity reads only the typed answer.
 */
class GoalFreetext(
    _id: String,
    parent: String?,
    type: WizardItemType,
    missionid: String?,
    data: String,
    execution: Execution?,
    status: WizardItemStatus,
    mandatory: Boolean,
    instruction: String,
    relatedMedia: List<RelatedMedia>,
    canNotApply: Boolean,
    template: String,
    name: String?,
    val question: String
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        // A null execution, free-text form or answer yields false; an answer of "  " is blank and
        // gives false, while "ok" gives true.
        return execution?.toFreetext()?.answer?.isNotBlank() ?: false
    }
}
