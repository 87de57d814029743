/*
 * Hosts a video trimming screen: it plays a local file with ExoPlayer and lets the user pick a
 * start and end on a trimmer timeline. The selection is held as millisecond bounds in
 * seekRestrictionFrom and seekRestrictionTo. A self-rescheduling runnable reads those bounds to
 * keep playback inside the range. Dragging the timeline only updates the length and size labels;
 * releasing it moves the bounds. onCreate must assign videoInput before setup runs, because the
 * lazy mediaSource and the metadata read both depend on it.
 */
package elterel.ciom.v2.activities

import android.content.Intent
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import cc.spds.circovideorecorder.R
import cc.spds.videotrimmer.VideoTrimmerUI
import elterel.ciom.databinding.ActivityVideoTrimmerBinding
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.FileDataSourceFactory
import java.io.File
import kotlin.math.floor
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class VideoTrimmerActivity : AppCompatActivity() {
    companion object {
        const val TAG = "VideoTrimmerActivity"
        
        // Time duration
        const val ONE_MINUTE = 60 * 1000

        // File Size
        const val ONE_MEGABYTE = 1048576
        /**
         * 1024 MB, which is 1073741824 bytes and still fits in an Int; a selection estimated at or
         * above this is shown in the danger color.
         */
        const val MAX_FILE_SIZE = 1024 * ONE_MEGABYTE
    }

    private lateinit var binding: ActivityVideoTrimmerBinding
    private lateinit var videoInput: String
    private lateinit var videoOutputDir: String

    // Setup player
    private val videoPlayer: SimpleExoPlayer by lazy {
        // Created lazily on first access, which happens in initVideoPlayer; onDestroy and the back
        // and OK buttons all release this same instance.
        ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(applicationContext),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )
    }
    private val mediaSource: ExtractorMediaSource by lazy {
        // Guards the lazy build, since reading an uninitialized lateinit would fail with a less
        // specific error.
        if (!::videoInput.isInitialized) throw IllegalStateException("videoInput is not initialized")
        ExtractorMediaSource.Factory(FileDataSourceFactory())
            .setExtractorsFactory(DefaultExtractorsFactory())
            .createMediaSource(Uri.fromFile(File(videoInput)))
    }

    /*
     * From & to timestamps in milliseconds
     */
    private var seekRestrictionFrom: Long = 0
    /**
     * Zero until setup sets it to the video duration, so the runnable's upper check cannot fire
     * before then.
     */
    private var seekRestrictionTo: Long = 0
    /**
     * Only onDestroy clears this flag; it is the sole way the runnable below stops rescheduling
     * itself.
     */
    private var seekRestrictionRunning = true
    /**
     * Polls the player on every main-loop pass and reposts itself. While playing, it jumps forward
     * to the start bound if playback is before it. Past the end bound, it rewinds to the start
     * bound and pauses, so playback loops back to the selection start instead of running on.
     */
    private val seekRestriction = object : Runnable {
        override fun run() {
            if (!seekRestrictionRunning) return
            binding.currentSeekPosition.text = "%dms".format(videoPlayer.currentPosition)
            if (videoPlayer.playWhenReady) {
                // Video is playing
                binding.videoTrimmer.playbackPosition = videoPlayer.currentPosition.toFloat() / videoPlayer.duration
                if (videoPlayer.currentPosition < seekRestrictionFrom) {
                    // Mandate seek from position and stay playing
                    videoPlayer.seekTo(seekRestrictionFrom)
                } else if (videoPlayer.currentPosition > seekRestrictionTo) {
                    // Mandate seek back to seekRestrictionFrom and pause player
                    videoPlayer.seekTo(seekRestrictionFrom)
                    // Pausing here must also swap the buttons, or the UI would keep showing the
                    // pause state.
                    videoPlayer.playWhenReady = false
                    // Let user know we are no longer running
                    binding.playButton.visibility = View.VISIBLE
                    binding.pauseButton.visibility = View.GONE
                }
            }
            // A zero delay requeues the runnable right away on the view's handler, so the check
            // repeats continuously rather than on a timer.
            binding.videoTrimmer.postDelayed(this, 0) // Make sure we keep the seek restriction alive
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVideoTrimmerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val extras = intent.extras
        // Both extras must be strings under these exact keys; a missing one cancels the screen
        // before any player work starts.
        val inputPath = extras?.getString("VIDEO_INPUT_FILE_PATH")
        val outputPath = extras?.getString("VIDEO_OUTPUT_FILE_PATH")
        if (inputPath == null || outputPath == null) {
            // Both the input and the output path are required
            Log.e(TAG, "Missing required parameters: videoInput=$inputPath, videoOutputDir=$outputPath")
            Toast.makeText(this, "Error: Missing video file path", Toast.LENGTH_SHORT).show()
            // RESULT_CANCELED tells the caller that no trim was chosen on this early exit.
            setResult(AppCompatActivity.RESULT_CANCELED)
            finish()
            return
        }
        
        // Validate video file exists
        if (!File(inputPath).exists()) {
            Log.e(TAG, "Video file does not exist: $inputPath")
            Toast.makeText(this, "Error: Video file not found", Toast.LENGTH_SHORT).show()
            setResult(AppCompatActivity.RESULT_CANCELED)
            finish()
            return
        }

        // Assigned only after validation, so the lazy mediaSource and setup always see an existing
        // file path.
        videoInput = inputPath
        videoOutputDir = outputPath
        setup()
    }

    private fun initVideoPlayer() {
        binding.inputPlayer.player = videoPlayer
        videoPlayer.playWhenReady = false
        videoPlayer.seekTo(0, 0)
        // Prepares from the start with the position reset; playWhenReady is false above, so the
        // video loads paused.
        videoPlayer.prepare(mediaSource, true, false)
        // Set restrictions for timestamps
        binding.videoTrimmer.post(seekRestriction)
    }

    /**
     * Scales the full size and duration by the selected fraction to estimate the trimmed clip; the
     * size is a linear estimate, not a measured one. For example, from 0.25 to 0.75 of a 200000
     * ms, 52428800-byte video gives a factor of 0.5, so 26214400 bytes shows as 25.0MB, and 100000
     * ms shows as 01:40.
     */
    private fun calculateLengthAndSize(fromPosition: Float, toPosition: Float, videoLengthMillis: Long, videoSizeInBytes: Long) {
        val factor = toPosition - fromPosition
        val newSeekIntervalByteSize = videoSizeInBytes * factor
        val newSeekIntervalMillisSize = videoLengthMillis * factor
        // Human readable size
        if (newSeekIntervalByteSize > ONE_MEGABYTE) {
            binding.currentSizeSelection.text =
                "%.1fMB".format(newSeekIntervalByteSize / ONE_MEGABYTE.toFloat())
        } else {
            binding.currentSizeSelection.text =
                "%.1fKB".format(newSeekIntervalByteSize / 1024f)
        }
        // Different colors for imminent file size limit
        if (newSeekIntervalByteSize >= MAX_FILE_SIZE) {
            binding.currentSizeSelection.setTextColorResource(R.color.danger)
        } else {
            binding.currentSizeSelection.setTextColorResource(R.color.text)
        }
        // Different time formats for > 60s
        if (newSeekIntervalMillisSize > ONE_MINUTE) {
            // Splits into whole minutes and leftover seconds; 100000 ms gives 1 minute, then
            // floor(40000 / 1000) = 40 seconds.
            val minutes = floor(newSeekIntervalMillisSize.toDouble() / ONE_MINUTE).toInt()
            val seconds =
                floor((newSeekIntervalMillisSize.toDouble() - (ONE_MINUTE * minutes)) / 1000).toInt()
            binding.currentTimeSelection.text = "%02d:%02d".format(minutes, seconds)
        } else if (newSeekIntervalMillisSize < 1000) {
            binding.currentTimeSelection.text =
                "%.2fs".format(newSeekIntervalMillisSize.toDouble() / 1000) // 2 decimals
        } else {
            binding.currentTimeSelection.text =
                "%ds".format(floor(newSeekIntervalMillisSize.toDouble() / 1000).toInt())
        }
    }

    private fun setup() {
        // Any exception thrown during player or UI setup cancels the screen with a toast rather
        // than leaving it half initialized.
        try {
            initVideoPlayer()
            
            // UI & Interactions
            binding.playPauseButton.onClick {
        // Cancel flash of potential last click
        binding.pauseButton.clearAnimation()
        binding.pauseButton.alpha = 1f

        // Toggles playback; the seek restriction runnable acts only while playWhenReady is true.
        videoPlayer.playWhenReady = !videoPlayer.playWhenReady
        if (videoPlayer.playWhenReady) { // Start playing
            binding.playButton.visibility = View.GONE
            binding.pauseButton.visibility = View.VISIBLE
            // Fades the pause icon out after two seconds over 250 ms; the next click resets its
            // alpha to 1 first.
            binding.pauseButton.animate()
                .setStartDelay(2 * 1000)
                .alpha(0f).duration = 250
        } else {
            binding.playButton.visibility = View.VISIBLE
            binding.pauseButton.visibility = View.GONE
        }
            }

        // Size restrictions
        val videoSizeInBytes = File(videoInput).length()
        MediaMetadataRetriever().let {
            val videoLengthMillis = try {
                it.setDataSource(applicationContext, Uri.fromFile(File(videoInput)))
                it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
            } finally {
                it.release() // Don't forget
            }

            // Setup
            seekRestrictionFrom = 0L
            seekRestrictionTo = videoLengthMillis
            if (seekRestrictionTo <= 0L) seekRestrictionTo = videoLengthMillis
            // Set defaults
            val defaultRangeFrom = seekRestrictionFrom * 1f / videoLengthMillis
            val defaultRangeTo = seekRestrictionTo * 1f / videoLengthMillis
            calculateLengthAndSize(
                defaultRangeFrom,
                defaultRangeTo,
                videoLengthMillis,
                videoSizeInBytes
            )

            // Timeline
            binding.videoTrimmer.post {
                // Runs through the view's message queue, so it executes after onCreate returns.
                binding.videoTrimmer.setup(
                    defaultRangeFrom,
                    defaultRangeTo
                )
            }
            binding.videoTrimmer.playbackPosition = seekRestrictionFrom.toFloat()

            // Frame stills
            binding.videoFrames.post {
                // Also queued on the view, so thumbnail extraction starts after setup has
                // returned.
                binding.videoFrames.videoFilePath = videoInput
            }

            binding.videoTrimmer.listener = object : VideoTrimmerUI.Listener {
                // Called while the handles move; it updates the labels only, and the playback
                // bounds stay unchanged until confirmation.
                override fun onSelection(fromPosition: Float, toPosition: Float) {
                    calculateLengthAndSize(
                        fromPosition,
                        toPosition,
                        videoLengthMillis,
                        videoSizeInBytes
                    )
                    // Feedback seek position
                    binding.videoTrimmer.playbackPosition = fromPosition
                }

                // Converts the fractions to milliseconds; for example, 0.1 of 120000 ms makes the
                // start bound 12000.
                override fun onSelectionConfirmed(fromPosition: Float, toPosition: Float) {
                    // On finger release
                    // Actual change
                    // Set playback position restrictions
                    seekRestrictionFrom =
                        (fromPosition * videoLengthMillis).toLong()
                    seekRestrictionTo =
                        (toPosition * videoLengthMillis).toLong()

                    // Feedback seek position
                    videoPlayer.seekTo(seekRestrictionFrom)
                    binding.videoTrimmer.playbackPosition = fromPosition
                }
            }

        // Releases the player first, then ends with RESULT_OK and no data, so the caller gets no
        // range from this path.
        binding.backButton.onClick {
            // Release player thus stopping UI updates
            videoPlayer.release()

            // Simply return
            setResult(RESULT_OK) // this back button always means RESULT_OK
            finish()
        }

        // The range is reported through onVideoTrimSet before the result is set; the returned
        // Intent itself carries no extras.
        binding.okButton.onClick {
            // Release player thus stopping UI updates
            videoPlayer.release()

            // Report the selected range
            val isRawVideo = (seekRestrictionFrom == 0L && seekRestrictionTo == videoLengthMillis)
            onVideoTrimSet(
                seekRestrictionFrom,
                seekRestrictionTo,
                isRawVideo
            )

            // Return
            val resultIntent = Intent()
            setResult(RESULT_OK, resultIntent)
            finish()
        }
        }
        } catch (e: Exception) {
            Log.e(TAG, "Error in setup", e)
            Toast.makeText(this, "Error initializing video trimmer", Toast.LENGTH_SHORT).show()
            setResult(AppCompatActivity.RESULT_CANCELED)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        try {
            // Frame stills and the player are released here as well, since onDestroy can run
            // without either button having been pressed.
            binding.videoFrames.release()
            videoPlayer.release()

            // Stop seek restriction runner
            seekRestrictionRunning = false
        } catch (e: Exception) {
            // Errors during teardown are only logged, so the destroy path never throws.
            Log.e(TAG, "Error in onDestroy", e)
        }
    }

    override fun onBackPressed() {
        // Routes the system back action through the back button, so it releases the player and
        // returns RESULT_OK the same way.
        binding.backButton.performClick()
    }

    /**
     * Receives the chosen bounds in milliseconds; zeroTrim is true when the whole video is kept.
     */
    fun onVideoTrimSet(from: Long, to: Long, zeroTrim: Boolean) {
        // Does not do anything by default
    }
}
