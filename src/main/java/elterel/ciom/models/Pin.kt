/*
 * Combines a PinMatch with a level given as a plain String.
 */
package elterel.ciom.models

data class Pin(
    val match: PinMatch,
    val level: String
)
