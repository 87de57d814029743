/*
 * Information goal: the text to read, valid once it has been marked as read.
 */
package elterel.ciom.entities

class GoalInfo(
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
    val info: String
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        return execution?.toInfo()?.check ?: false
    }
}
