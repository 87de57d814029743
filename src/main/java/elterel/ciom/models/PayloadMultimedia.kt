/*
 * Pairs a multimedia payload string with a string giving its multimedia type.
 */
package elterel.ciom.models

data class PayloadMultimedia(
    val payload: String,
    val typeMultimedia: String,
)
