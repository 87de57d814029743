/*
 * The createdAt condition of a messages query: messages created after the given date.
 */
package elterel.ciom.api

import com.google.gson.annotations.SerializedName
import java.util.Date

data class MessageDate(@SerializedName("\$gt") val after: Date)
