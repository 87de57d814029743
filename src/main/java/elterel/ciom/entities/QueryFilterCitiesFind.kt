/*
 * Pairs a required id with an optional, possibly null, populate list.
 */
package elterel.ciom.entities

data class QueryFilterCitiesFind(val id: String, val populate: ArrayList<String>?)
