/*
 * Single-choice goal: a question with its options, valid once an option id has been chosen.
 */
package elterel.ciom.entities

class GoalSingleChoice(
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
    val question: String,
    val options: List<SingleChoiceOptions>
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        return !execution?.toSingleChoice()?.id.isNullOrBlank()
    }
}
