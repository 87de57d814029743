/*
 * Serializable holder for an optional name that defaults to null when omitted.
 */
package elterel.ciom.entities

import java.io.Serializable

data class Quest(
    val name: String? = null
) : Serializable
