/*
 * Wraps a QueryState so Gson reads and writes it under the JSON key "query".
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QueryStates(
    @SerializedName("query")
    @Expose
    val query: QueryState

)
