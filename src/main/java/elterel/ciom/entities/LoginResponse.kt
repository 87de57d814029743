/*
 * Wraps exactly one non-null User and carries no other fields.
 */
package elterel.ciom.entities

data class LoginResponse(
        val user: User)
