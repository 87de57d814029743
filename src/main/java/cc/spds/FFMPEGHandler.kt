/*
 * Runs the two video jobs of VideoTransformService in place of the FFmpeg binary, which this build
 * does not ship. trimVideo copies the samples between two times into a new MP4 with Android's
 * MediaExtractor and MediaMuxer. transcodeVideo copies the file through unchanged, since no served
 * tool re-encodes video here. Both run on the caller's thread and end in the handler's onSuccess
 * or onFailure.
 */
package cc.spds

import android.content.Context
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import nl.bravobit.ffmpeg.ExecuteBinaryResponseHandler
import java.io.File
import java.nio.ByteBuffer

class FFMPEGHandler(context: Context) {

    /** MediaMuxer, which trimVideo needs, came with API 18. */
    val isSupported: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2

    fun transcodeVideo(input: String, output: String, size: Int, handler: ExecuteBinaryResponseHandler) =
        run(output, handler) { File(input).copyTo(File(output), overwrite = true) }

    /**
     * from and to are seconds as text, e.g. "1.5". The copy starts at the key frame at or before
     * from, so it may begin slightly earlier.
     */
    fun trimVideo(input: String, output: String, from: String, to: String, handler: ExecuteBinaryResponseHandler) =
        run(output, handler) {
            val toUs = (to.toFloat() * 1_000_000).toLong()
            val extractor = MediaExtractor()
            val muxer = MediaMuxer(output, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
            try {
                extractor.setDataSource(input)
                val tracks = (0 until extractor.trackCount).associateWith { i ->
                    val format = extractor.getTrackFormat(i)
                    extractor.selectTrack(i)
                    if (format.containsKey(MediaFormat.KEY_ROTATION))
                        muxer.setOrientationHint(format.getInteger(MediaFormat.KEY_ROTATION))
                    muxer.addTrack(format)
                }
                muxer.start()
                extractor.seekTo((from.toFloat() * 1_000_000).toLong(), MediaExtractor.SEEK_TO_PREVIOUS_SYNC)
                val startUs = extractor.sampleTime
                val buffer = ByteBuffer.allocate(4 shl 20)
                val info = MediaCodec.BufferInfo()
                while (true) {
                    val size = extractor.readSampleData(buffer, 0)
                    if (size < 0 || extractor.sampleTime > toUs) break
                    val keyFrame = extractor.sampleFlags and MediaExtractor.SAMPLE_FLAG_SYNC != 0
                    info.set(0, size, extractor.sampleTime - startUs, if (keyFrame) MediaCodec.BUFFER_FLAG_KEY_FRAME else 0)
                    muxer.writeSampleData(tracks.getValue(extractor.sampleTrackIndex), buffer, info)
                    extractor.advance()
                }
                muxer.stop()
            } finally {
                muxer.release()
                extractor.release()
            }
        }

    private fun run(output: String, handler: ExecuteBinaryResponseHandler, job: () -> Unit) {
        try {
            job()
            handler.onSuccess(output)
        } catch (e: Exception) {
            handler.onFailure(e.message ?: e.toString())
        }
    }
}
