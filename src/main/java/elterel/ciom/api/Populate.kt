/*
 * A MongoQuery that carries only a populate string, which cannot change once set.
 */
package elterel.ciom.api

data class Populate(val populate: String) : MongoQuery
