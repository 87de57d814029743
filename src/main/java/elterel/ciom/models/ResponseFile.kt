/*
 * Carries a file's name, content and MIME type, each possibly null.
 */
package elterel.ciom.models

data class ResponseFile(
    val ok: String?,
    val fileName: String?,
    val content: String?,
    val mimeType: String?
)
