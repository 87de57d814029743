/*
 * Legal-notice goal: the notice text, valid once the notice has been accepted.
 */
package elterel.ciom.entities

/**
 * Holds the notice text in advice; validity depends only on the recorded acceptance.
 */
class GoalLegal(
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
    val advice: String
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        // check is a nullable Boolean, so a null execution, form or check falls to false; only an
        // explicit true counts as valid.
        return execution?.toLegal()?.check ?: false
    }
}
