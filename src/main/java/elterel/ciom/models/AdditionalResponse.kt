/*
 * Wraps a list of Additional items in one object.
 */
package elterel.ciom.models

data class AdditionalResponse(
    val additional: List<Additional>
)
