/*
 * What to do to a recorded video: re-encode it, or trim it to trimFrom..trimTo (milliseconds).
 */
package elterel.ciom.entities

data class VideoTransformDetail(
    var encode: Boolean = false,
    var trim: Boolean = false,
    var trimFrom: Long = 0,
    var trimTo: Long = 0
)
