/*
 * Describes a currency by its symbol, name and code, all required strings.
 */
package elterel.ciom.models

data class Currency (
    val symbol: String,
    val name: String,
    val code: String
)
