/*
 * Counts uploaded, not uploaded and uploading items, plus a separate total.
 */
package elterel.ciom.models

data class MultimediaStatus(
    val uploaded: Int,
    val notUploaded: Int,
    val uploading: Int,
    val total: Int
)
