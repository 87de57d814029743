/*
 * Wraps a QueryCountry whose Gson JSON key is pinned to "query", even if the property is renamed.
 */
package elterel.ciom.entities

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class QueryFilterCountry(@Expose @SerializedName("query") val query: QueryCountry)
