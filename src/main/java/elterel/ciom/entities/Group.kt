/*
 * A GROUP wizard item with the fields its data carries: the description shown above its goals and
 * whether it takes one shared multimedia capture or may be marked as not applying.
 */
package elterel.ciom.entities

class Group(
    _id: String,
    parent: String?,
    type: WizardItemType,
    missionId: String?,
    data: String,
    execution: Execution?,
    status: WizardItemStatus,
    name: String?,
    val description: String,
    val canUploadMultimedia: Boolean,
    val canNotApply: Boolean
) : WizardItem(_id, parent, type, missionId, data, execution, status, name)
