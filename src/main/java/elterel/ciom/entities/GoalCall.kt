/*
 * Phone-call goal: the number to dial, valid once a call recording url has been recorded.
 */
package elterel.ciom.entities

class GoalCall(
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
    val text: String,
    val phoneNumber: String
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        return execution?.toCall()?.url?.isNotBlank() ?: false
    }
}
