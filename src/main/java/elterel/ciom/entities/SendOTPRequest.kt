/*
 * Carries an email together with a Device; both are required and read-only.
 */
package elterel.ciom.entities

data class SendOTPRequest(
    val email : String,
    val device: Device
)
