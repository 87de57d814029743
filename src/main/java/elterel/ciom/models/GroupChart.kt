/*
 * Chart entry holding id, name, applies as a string, Double effectiveness and order.
 */
package elterel.ciom.models

data class GroupChart(
    val _id: String,
    val name: String,
    val applies: String,
    val effectiveness: Double,
    val order: Int
)
