/*
 * Immutable value pairing a country id with a type string, compared field by field.
 */
package elterel.ciom.entities

data class QueryFilterMethodPay(
    val countryId: String,
    val type: String
)
