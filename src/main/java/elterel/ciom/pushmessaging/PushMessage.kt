/*
 * Wraps the list of actions carried by one push message and holds no other data.
 */
package elterel.ciom.pushmessaging

data class PushMessage (
        val actions: List<PushMessageAction>
)
