/*
 * Bundles a type string with credentials and device details; all three are required, with no
 * defaults.
 */
package elterel.ciom.entities

data class LoginRequest(
        val type: String,
        val credentials: Credentials,
        val device: Device)
