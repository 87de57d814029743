/*
 * Pairs a nullable id with a nullable GroupPayload that holds a URL.
 */
package elterel.ciom.models

data class Group(
    val _id: String?,
    val payload: GroupPayload?
)
