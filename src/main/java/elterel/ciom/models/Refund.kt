/*
 * Pairs an integer refund amount with the Currency it is in.
 */
package elterel.ciom.models

data class Refund(
    val value: Int,
    val currency: Currency
)
