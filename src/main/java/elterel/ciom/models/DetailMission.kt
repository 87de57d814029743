/*
 * Five integer counters, each of which defaults to zero when omitted.
 */
package elterel.ciom.models

data class DetailMission(
    val ok: Int = 0,
    val partial: Int = 0,
    val rejected: Int = 0,
    val error: Int = 0,
    val penalties: Int = 0
)
