/*
 * Wraps a MessageCriteria under query, so its condition nests as query, then createdAt.
 */
package elterel.ciom.api

data class MessageQuery(val query: MessageCriteria)
