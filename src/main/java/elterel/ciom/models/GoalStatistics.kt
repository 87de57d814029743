/*
 * Immutable holder of five integer counts, one for each result category.
 */
package elterel.ciom.models

data class GoalStatistics(
    val ok: Int,
    val notApplies: Int,
    val notFound: Int,
    val notStock: Int,
    val notPrice: Int
)
