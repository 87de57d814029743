/*
 * Describes one action as a command string plus three optional, nullable parameter forms: an
 * array-valued map, a string map, or raw JSON.
 */
package elterel.ciom.pushmessaging

import com.google.gson.JsonElement

data class PushMessageAction (
        val command: String,
        val params: Map<String, Array<String>>? = null,
        val params2: Map<String, String>? = null,
        val params3: JsonElement? = null
)
