/*
 * One message from a response, with createdAt kept as an unparsed string.
 */
package elterel.ciom.api

data class MessagesResponseItem(val message: String, val createdAt: String)
