/*
 * Groups a Payment with a Refund; neither may be null.
 */
package elterel.ciom.models

data class Payments(
    val payment: Payment,
    val refund: Refund
)
