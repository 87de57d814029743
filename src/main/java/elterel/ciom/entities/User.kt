/*
 * Holds a user's account and profile fields, each nullable and defaulting to null.
 */
package elterel.ciom.entities

data class User (
	val _id: String? = null,
	val username: String? = null,
	val email: String? = null,
	val profile: String? = null,
	val fullName: String? = null,
	val status: String? = null,
	val avatar: String? = null,
	val token: String? = null,
	val password: String? = null,
)
