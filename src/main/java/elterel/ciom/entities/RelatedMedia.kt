/*
 * Serializable media reference with id, mime type and url, plus mutable mandatory and checkView
 * flags that start false.
 */
package elterel.ciom.entities

import java.io.Serializable

data class RelatedMedia(
    val _id: String,
    val mimetype: String,
    val url: String,
    var mandatory: Boolean = false,
    var checkView: Boolean = false
) : Serializable {
    /**
     * Recomputed on every access with a case-sensitive prefix check: "video/mp4" gives true,
     * "image/png" gives false.
     */
    val isVideo: Boolean
        get() = mimetype.startsWith("video")
}
