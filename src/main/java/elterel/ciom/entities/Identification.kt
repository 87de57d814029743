/*
 * Pairs an identification type with its value, either of which may be null.
 */
package elterel.ciom.entities

data class Identification(
        val type: String?,
        val value: String?
)
