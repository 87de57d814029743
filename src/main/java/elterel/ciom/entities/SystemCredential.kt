/*
 * Holds an email and otp pair; each defaults to an empty string when omitted, so neither is ever
 * null.
 */
package elterel.ciom.entities

data class SystemCredential (
    val email: String = "",
    val otp: String = "",
)
