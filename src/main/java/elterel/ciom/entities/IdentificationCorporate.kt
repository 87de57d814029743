/*
 * Pairs a corporate identification value with its type, either of which may be null.
 */
package elterel.ciom.entities

data class IdentificationCorporate(
        val value: String?,
        val type: String?
)
