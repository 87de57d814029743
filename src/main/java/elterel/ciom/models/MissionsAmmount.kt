/*
 * Pairs a total Int count with a completed Int count.
 */
package elterel.ciom.models

data class MissionsAmmount(
    val total: Int,
    val completed: Int,
)
