/*
 * Wrapper around a single nullable url string.
 */
package elterel.ciom.models

data class GroupPayload(
    val url: String?
)
