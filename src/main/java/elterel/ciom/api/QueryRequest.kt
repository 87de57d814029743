/*
 * Wraps a MongoQuery as the only payload of a query request.
 */
package elterel.ciom.api

data class QueryRequest(val query: MongoQuery)
