/*
 * Groups a type, Credentials, ActivationData and a Device for activation.
 */
package elterel.ciom.entities

data class ActivateRequest (val type: String, val credentials: Credentials,val data: ActivationData, val device: Device)
