/*
 * Every field is nullable with a default, so an empty constructor gives an inactive record with no
 * message, distance or quality.
 */
package elterel.ciom.entities

import java.io.Serializable

data class MediaEvidence(
        val active: Boolean? = false,
        val message: String? = null,
        val multimediaDistance: Float? = null,
        val multimediaQuality: MultimediaQuality? = null
) : Serializable
