/*
 * A condition of a find request's query: by id, by text search, or a populate list.
 */
package elterel.ciom.api

interface MongoQuery
