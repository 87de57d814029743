/*
 * Holds an integer payment value together with the Currency it is in.
 */
package elterel.ciom.models

data class Payment(
    val value: Int,
    val currency: Currency
)
