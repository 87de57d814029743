/*
 * The wizard item statuses that MissionDao's SQL names, as the SQL text of the stored value. Room
 * keeps a WizardItemStatus in the status column as its name, so the names that are another name
 * of an enum entry give that entry's name; the others name statuses this app never stores, and
 * their filters match no row.
 */
package elterel.ciom.room

object WizardItemStatusSql {
    const val INCOMPLETED = "'NOT_STARTED'"
    const val COMPLETED = "'COMPLETED'"
    const val UPLOADING = "'UPLOADING_MEDIA'"
    const val ERROR_UPLOAD = "'MEDIA_UPLOAD_FAILED'"
    const val UPLOAD_COMPLETE = "'MEDIA_UPLOAD_COMPLETED'"
    const val UPLOADED = "'UPLOADED'"
    const val UPLOAD_ACK_SUCCESS = "'UPLOAD_ACK_SUCCESS'"
    const val SENDING = "'SENDING'"
    const val RESCHEDULED = "'RESCHEDULED'"
    const val CLOSE_COMPLETED = "'CLOSE_COMPLETED'"
    const val ERROR_SIZE_REDUCTION = "'ERROR_SIZE_REDUCTION'"
    const val ERROR_UPLOAD_ACK_FAILED = "'ERROR_UPLOAD_ACK_FAILED'"
    const val ERROR_EXECUTION_RELATED = "'ERROR_EXECUTION_RELATED'"
    const val ERROR_MEDIA_UPLOAD_REPORT = "'ERROR_MEDIA_UPLOAD_REPORT'"
}
