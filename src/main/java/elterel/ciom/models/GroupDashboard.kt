/*
 * Dashboard entry like GroupChart, but with Float effectiveness plus a parent effectiveness.
 */
package elterel.ciom.models

data class GroupDashboard(
    val _id: String,
    val name: String,
    val applies: String,
    val effectiveness: Float,
    val effectivenessParent: Float,
    val order: Int
)
