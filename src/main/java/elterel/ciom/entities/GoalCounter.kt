/*
 * Counter goal: a question with the options to count, valid once counts have been recorded.
 */
package elterel.ciom.entities

class GoalCounter(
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
    val options: List<CounterOption>
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        return execution?.toCounter()?.counts != null
    }
}
