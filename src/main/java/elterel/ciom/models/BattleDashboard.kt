package elterel.ciom.models

/**
 * Pairs a required _id string with a required name.
 */
data class BattleDashboard(
    val _id: String,
    val name: String
)
