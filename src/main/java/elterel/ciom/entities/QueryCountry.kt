/*
 * Holds one paymentMethod flag, which QueryFilterCountry wraps as its query.
 */
package elterel.ciom.entities

data class QueryCountry(val paymentMethod: Boolean)
