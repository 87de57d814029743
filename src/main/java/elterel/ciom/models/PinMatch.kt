/*
 * Bundles three optional string lists, each null unless given.
 */
package elterel.ciom.models

data class PinMatch(
    val quest: ArrayList<String>? = null,
    val battle: ArrayList<String>? = null,
    val location: ArrayList<String>? = null
)
