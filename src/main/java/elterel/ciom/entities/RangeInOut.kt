/*
 * Serializable pair of mutable, nullable epoch values for in and out, both null by default.
 */
package elterel.ciom.entities

import java.io.Serializable

data class RangeInOut (
    var epochIn: Long? = null,
    var epochOut: Long? = null
) : Serializable {
    companion object {
        // SQL text of the mission column of a mission with no range, which is sent at once
        const val IMMEDIATE = "'null'"
    }
}
