/*
 * Holds the $search term that sits inside a full-text $text query.
 */
package elterel.ciom.api

import com.google.gson.annotations.SerializedName

data class BySearch(@SerializedName("\$search") val search: String)
