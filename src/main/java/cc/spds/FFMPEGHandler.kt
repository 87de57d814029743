/*
 * Runs the two video jobs of VideoTransformService through bravobit's FFmpeg: transcodeVideo
 * scales a video to a given width, trimVideo copies the part between two times. Both end in the
 * handler's onSuccess or onFailure, with ffmpeg's output lines as onProgress.
 */
package cc.spds

import android.content.Context
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler
import nl.bravobit.ffmpeg.FFmpeg

class FFMPEGHandler(context: Context) {

    private val ffmpeg = FFmpeg.getInstance(context)

    val isSupported: Boolean
        get() = ffmpeg.isSupported()

    /** size is the output width; the height keeps the aspect ratio. */
    fun transcodeVideo(input: String, output: String, size: Int, handler: ExecuteBinaryResponseHandler) =
        ffmpeg.execute(arrayOf("-y", "-i", input, "-vf", "scale=$size:-2", "-c:a", "copy", output), handler)

    /** from and to are seconds as text, e.g. "1.5"; the copy starts at the key frame before from. */
    fun trimVideo(input: String, output: String, from: String, to: String, handler: ExecuteBinaryResponseHandler) =
        ffmpeg.execute(arrayOf("-y", "-ss", from, "-to", to, "-i", input, "-c", "copy", output), handler)
}
