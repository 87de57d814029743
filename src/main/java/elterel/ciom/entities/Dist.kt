/*
 * Serializable holder of a nullable calculated value and a nullable LocationLocal.
 */
package elterel.ciom.entities

import java.io.Serializable

data class Dist(
    val calculated: Double?,
    val location: LocationLocal?
): Serializable
