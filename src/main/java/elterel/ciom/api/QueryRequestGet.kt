/*
 * Asks for one record by id, with an optional list of fields to populate.
 */
package elterel.ciom.api

data class QueryRequestGet(val id: String, val populate: ArrayList<String>? = null)
