/*
 * Holds a sender's id and email, either of which may be null.
 */
package elterel.ciom.models

data class SendBy(
	val _id: String?,
	val email: String?
)
