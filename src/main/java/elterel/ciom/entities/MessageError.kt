/*
 * Carries a name, message, numeric code and type, all mutable and nullable; the JSON array data is
 * read-only and defaults to null.
 */
package elterel.ciom.entities

import org.json.JSONArray

data class MessageError(
        var name: String?,
        var message: String?,
        var code: Int?,
        var type: String?,
        val data: JSONArray? = null)
