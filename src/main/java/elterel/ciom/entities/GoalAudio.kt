/*
 * Audio-recording goal whose execution counts as valid once an audio URL has been recorded.
 */
package elterel.ciom.entities

class GoalAudio(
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
    val text: String
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    companion object {
        const val KEY_TEXT = "text"
    }

    /**
     * Valid exactly when the execution converts to audio with a non-blank url, whatever
     * needBeComplete says. A null execution or url gives false.
     */
    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        return execution?.toAudio()?.url?.isNotBlank() ?: false
    }
}
