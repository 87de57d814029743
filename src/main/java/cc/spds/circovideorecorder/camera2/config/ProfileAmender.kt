/*
 * Applies per-device overrides to a CamcorderProfile in place and logs the profile before and
 * after. Build.MODEL is the key into FORCED_PROFILE_AMEND. Only a matching entry, turned into an
 * amender by ProfileAmender.build, changes the profile.
 */
package cc.spds.circovideorecorder.camera2.config

import android.media.CamcorderProfile
import android.os.Build
import android.util.Log

fun CamcorderProfile.amend() {
    Log.d("CamcorderProfile", "original camcorder profile: ${prettyPrint()}")
    ProfileAmender.FORCED_PROFILE_AMEND[Build.MODEL].also {
        if (it == null) {
            Log.d("CamcorderProfile", "camcorder profile is preserved")
            return@also
        } else {
            Log.d("CamcorderProfile", "camcorder profile will be amended")
        }
        // If build returns null, the profile stays unchanged even though the log already says it
        // will be amended.
        ProfileAmender.build(it)?.amend(this)
        Log.d("CamcorderProfile", "amended camcorder profile: ${prettyPrint()}")
    }
}

/**
 * Prints every field on one tab-separated line, so a whole profile fits in a single log entry.
 */
fun CamcorderProfile.prettyPrint(): String =
    "duration: $duration\t" +
    "quality: $quality\t" +
    "fileFormat: $fileFormat\t" +
    "videoCodec: $videoCodec\t" +
    "videoBitRate: $videoBitRate\t" +
    "videoFrameRate: $videoFrameRate\t" +
    "videoFrame: ${videoFrameWidth}x${videoFrameHeight}\t" +
    "audioCodec: $audioCodec\t" +
    "audioBitRate: $audioBitRate\t" +
    "audioSampleRate: $audioSampleRate\t" +
    "audioChannels: $audioChannels"

/**
 * Per-device overrides of CamcorderProfile int fields (field name to value), keyed by Build.MODEL.
 * No device needs one yet.
 */
object ProfileAmender {
    val FORCED_PROFILE_AMEND: Map<String, Map<String, Int>> = emptyMap()

    /**
     * An amender that sets each named field of a profile; null when a name is not a public field
     * of CamcorderProfile.
     */
    fun build(values: Map<String, Int>): Amender? {
        val fields = values.mapKeys { (name, _) ->
            runCatching { CamcorderProfile::class.java.getField(name) }.getOrNull() ?: return null
        }
        return Amender { profile -> fields.forEach { (field, value) -> field.setInt(profile, value) } }
    }

    fun interface Amender {
        fun amend(profile: CamcorderProfile)
    }
}
