/*
 * Holds serializable GPS settings: an active flag plus three optional distances, all nullable and
 * with defaults.
 */
package elterel.ciom.entities

import java.io.Serializable

data class GPSRequired(
    val active: Boolean? = false,
    val startMissionDistance: Float? = null,
    val completeGoalDistance: Float? = null,
    val multimediaGoalDistance: Float? = null
) : Serializable
