/*
 * Gson serializes this to a Mongo $text query that wraps a BySearch.
 */
package elterel.ciom.api

import com.google.gson.annotations.SerializedName

data class ByFullTextSearch(
    @SerializedName("\$text")
    val text: BySearch
): MongoQuery
