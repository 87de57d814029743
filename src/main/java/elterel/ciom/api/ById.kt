/*
 * Gson serializes this query to {"_id": value} for matching one document.
 */
package elterel.ciom.api

data class ById(val _id: String): MongoQuery
