/*
 * Reports success or failure for the item named by _id, with a description.
 */
package elterel.ciom.models

data class NotificationStatus(
    val _id: String,
    val success: Boolean,
    val description: String
)
