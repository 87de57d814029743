/*
 * Holds a recipient's id and email, either of which may be null.
 */
package elterel.ciom.models

data class SendTo(
	val _id: String?,
	val email: String?
)
