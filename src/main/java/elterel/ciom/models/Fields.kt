/*
 * Describes one form field: its type, length limits and default title, placeholder and
 * description.
 */
package elterel.ciom.models

data class Fields(
    val field: String?,
    val type: String?,
    val required: Boolean?,
    val minLength: Int?,
    val maxLength: Int,
    val defaultTitle: String,
    val defaultPlaceholder: String,
    val defaultDescription: String
)
