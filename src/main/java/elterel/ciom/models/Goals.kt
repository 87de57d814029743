/*
 * Record whose fields are all nullable; only payload can be reassigned after construction.
 */
package elterel.ciom.models

data class Goals(
    val _id: String?,
    val status: String?,
    val applies: Boolean?,
    val comments: String?,
    var payload: String?
)
