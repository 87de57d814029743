/*
 * Media record for one goal, holding its size as a Long and whether it has been uploaded.
 */
package elterel.ciom.api

data class MultimediaItem(
    val goalId: String,
    val size: Long,
    val uploaded: Boolean
)
