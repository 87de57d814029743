/*
 * Photo, video or multimedia goal, valid once a photo or video url has been recorded.
 */
package elterel.ciom.entities

class GoalMultimedia(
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
    val quality: MultimediaQuality,
    val text: String
) :
    Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        return execution?.toMultimedia()?.url?.isNotBlank() ?: false
    }
}
