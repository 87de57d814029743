/*
 * Progress states of a wizard item; the deserializer starts every item at NOT_STARTED.
 */
package elterel.ciom.entities

enum class WizardItemStatus {
    NOT_STARTED,
    COMPLETED,
    UPLOADING_MEDIA,
    MEDIA_UPLOAD_FAILED,
    MEDIA_UPLOAD_COMPLETED
}
