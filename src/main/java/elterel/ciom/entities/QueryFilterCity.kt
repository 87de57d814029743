/*
 * Combines an optional QueryCity with an optional populate list; both nullable.
 */
package elterel.ciom.entities

data class QueryFilterCity(val query: QueryCity?, val populate: ArrayList<String>?)
