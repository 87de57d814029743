/*
 * Holds a single createdAt condition, as a MessageDate, which MessageQuery nests under query.
 */
package elterel.ciom.api

data class MessageCriteria(val createdAt: MessageDate)
