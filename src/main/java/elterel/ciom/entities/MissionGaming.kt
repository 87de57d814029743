/*
 * Serializable holder for an optional level and an optional float points value.
 */
package elterel.ciom.entities

import java.io.Serializable

data class MissionGaming(val level : Int?, val points : Float?) : Serializable {
}
