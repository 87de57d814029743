/*
 * Holds one optional name, which may be null.
 */
package elterel.ciom.entities

data class QueryFilter(val name: String?)
