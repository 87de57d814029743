/*
 * Holds one required active flag; data class gives value-based equality.
 */
package elterel.ciom.entities

data class QueryCountriesActive(val active: Boolean)
