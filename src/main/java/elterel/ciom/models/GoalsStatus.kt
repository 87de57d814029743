/*
 * Immutable trio of integer counts: completed, not started, and total.
 */
package elterel.ciom.models

data class GoalsStatus(
    val completed: Int,
    val notStarted: Int,
    val total: Int
)
