/*
 * Shows a video file in a player and lets the user choose a start and end range to keep, with the
 * estimated size and duration of that range, and reports the result through Listener. display()
 * packs the path and an initial range in milliseconds into the arguments and adds the fragment.
 * onViewCreated binds the view, checks the file, prepares the player, reads the duration, clamps
 * the range and converts it to fractions for the trimmer view. Selection callbacks turn fractions
 * back into milliseconds in seekRestrictionFrom and seekRestrictionTo, which the seekRestriction
 * runnable uses to keep playback inside the range. The binding is valid only from onViewCreated
 * until onDestroy.
 */
package cc.spds.videotrimmer

import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.databinding.VideoTrimmerBinding

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.FileDataSourceFactory

import java.io.File

import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class VideoTrimmerFragment : Fragment() {
    /**
     * Null when no arguments were set; onViewCreated cancels before any player setup if this is
     * null, blank or not an existing file.
     */
    private val inputFilePath: String? by lazy {
        arguments?.getString(ARGS_INPUT_FILE_PATH)
    }

    private val videoPlayer: SimpleExoPlayer by lazy {
        ExoPlayerFactory.newSimpleInstance(
                DefaultRenderersFactory(requireContext()), DefaultTrackSelector(), DefaultLoadControl())
    }

    /**
     * Only reached through initVideoPlayer, after onViewCreated has confirmed the path points to
     * an existing file.
     */
    private val mediaSource: ExtractorMediaSource by lazy {
        ExtractorMediaSource.Factory(FileDataSourceFactory())
                .setExtractorsFactory(DefaultExtractorsFactory())
                .createMediaSource(Uri.fromFile(File(inputFilePath)))
    }

    /**
     * Playback range bounds in milliseconds, first taken from the arguments and then replaced on
     * each confirmed selection.
     */
    private var seekRestrictionFrom: Long = 0
    private var seekRestrictionTo: Long = 0
    /**
     * Cleared in onDestroy so the runnable no longer touches the binding once it is nulled.
     */
    private var seekRestrictionRunning = true

    // Shows the current position and keeps playback inside the selected range
    private val seekRestriction = object : Runnable {
        override fun run() {
            if (seekRestrictionRunning) {
                binding.currentSeekPosition.text = String.format("%dms", videoPlayer.currentPosition)

                // While paused, only the position label is refreshed; the range is enforced only
                // during playback.
                if (videoPlayer.playWhenReady) {
                    // The trimmer expects a fraction of the whole video, e.g. 3000 ms of 12000 ms
                    // gives 0.25.
                    binding.videoTrimmer.playbackPosition = videoPlayer.currentPosition.toFloat() / videoPlayer.duration

                    // Before the start, playback jumps forward to it; past the end, it rewinds to
                    // the start and pauses. With a range of 2000–5000 ms and position 5100, the
                    // player seeks to 2000 and the play button shows again.
                    if (videoPlayer.currentPosition < seekRestrictionFrom)
                        videoPlayer.seekTo(seekRestrictionFrom)
                    else if (videoPlayer.currentPosition > seekRestrictionTo) {
                        videoPlayer.seekTo(seekRestrictionFrom)
                        videoPlayer.playWhenReady = false
                        binding.playButton.visibility = View.VISIBLE
                        binding.pauseButton.visibility = View.GONE
                    }
                }

                binding.videoTrimmer.postDelayed(this, 0)
            }
        }
    }

    var listener: Listener? = null

    private var _mBinding: VideoTrimmerBinding? = null
    private val binding get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.video_trimmer, container, false)
    }

    /**
     * The player starts paused at window 0, position 0, and the range runnable is posted to run on
     * the trimmer view's thread.
     */
    private fun initVideoPlayer() {
        binding.inputPlayer.player = videoPlayer
        videoPlayer.playWhenReady = false
        videoPlayer.seekTo(0, 0)
        videoPlayer.prepare(mediaSource, true, false)

        binding.videoTrimmer.post(seekRestriction)
    }

    // Shows size and duration of the selected part; from and to are fractions of the whole video
    private fun calculateLengthAndSize(selectionFrom: Float, selectionTo: Float,
                                       videoLength: Long, fileSize: Long) {
        // Skipped while the fragment has no activity.
        if (activity != null) {
            // Size and time are linear estimates from the selected fraction: a 40 MB, 60000 ms
            // file with 0.25–0.75 selected gives 20 MB and 30000 ms.
            val fileSizeSelection = fileSize * (selectionTo - selectionFrom)
            val timeSelection = videoLength * (selectionTo - selectionFrom)

            with (binding) {
                if (fileSizeSelection > ONE_MEGABYTE)
                    currentSizeSelection.text = String.format("%.1fMB", fileSizeSelection / ONE_MEGABYTE)
                else
                    currentSizeSelection.text = String.format("%.1fKB", fileSizeSelection / 1024)
                // Ranges of at least MAX_FILE_SIZE (1024 MB) get the danger colour.
                if (fileSizeSelection >= MAX_FILE_SIZE)
                    currentSizeSelection.setTextColorResource(R.color.danger)
                else
                    currentSizeSelection.setTextColorResource(R.color.text)

                // Above a minute the format is mm:ss, e.g. 95000 ms gives 1 min and 35 s, "01:35".
                // Under a second it is "0.45s", and otherwise whole seconds rounded down, so 42700
                // ms gives "42s".
                if (timeSelection > ONE_MINUTE) {
                    val min = Math.floor(timeSelection.toDouble() / ONE_MINUTE).toInt()
                    val sec = Math.floor((timeSelection.toDouble() - min * ONE_MINUTE) / 1000).toInt()

                    currentTimeSelection.let{
                        currentTimeSelection.setText(String.format("%02d:%02d", min, sec))
                    }
                } else if (timeSelection < 1000)
                    currentTimeSelection.text = String.format("%.2fs", timeSelection.toDouble() / 1000).toString()
                else
                    currentTimeSelection.text = String.format("%ds", Math.floor(timeSelection.toDouble() / 1000).toInt()).toString()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _mBinding = VideoTrimmerBinding.bind(view)

        // Bail out before touching the player, but after binding, so onDestroy can still release
        // the views.
        if (inputFilePath.isNullOrBlank() || !File(inputFilePath!!).exists()) {
            listener?.onCancel()
            return
        }

        initVideoPlayer()

        // Any running fade on the pause icon is cancelled and it is made opaque first. While
        // playing, it fades out over 250 ms after 2 s.
        binding.playPauseButton.onClick {
            binding.pauseButton.run{
                clearAnimation()
                alpha = 1.0f
            }
            videoPlayer.playWhenReady = !videoPlayer.playWhenReady
            if (videoPlayer.playWhenReady) {
                binding.playButton.visibility = View.GONE
                binding.pauseButton.visibility = View.VISIBLE

                binding.pauseButton.animate().apply{
                    startDelay = 2000
                    alpha(0f)
                    duration = 250
                }
            } else {
                binding.playButton.visibility = View.VISIBLE
                binding.pauseButton.visibility = View.GONE
            }
        }

        val dataFile = File(inputFilePath!!)
        val fileSize = dataFile.length()

        val retriever = MediaMetadataRetriever()
        // Duration in milliseconds. It is 0 when the metadata has no duration.
        val length = try {
            retriever.setDataSource(context, Uri.fromFile(dataFile))
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0
        } finally {
            retriever.release()
        }

        // Bundle.getLong yields 0 for a missing key, so a missing or inverted end (to ≤ from)
        // falls back to the full length, e.g. from 3000 and to 0 gives to = length.
        seekRestrictionFrom = arguments?.getLong(ARGS_FROM) ?: 0
        seekRestrictionTo = arguments?.getLong(ARGS_TO) ?: length
        if (seekRestrictionTo <= seekRestrictionFrom) seekRestrictionTo = length

        // Converted to fractions for the trimmer view, e.g. 3000 ms of 12000 ms gives 0.25.
        val seekRestrictionFromF = seekRestrictionFrom * 1f / length
        val seekRestrictionToF = seekRestrictionTo * 1f / length

        calculateLengthAndSize(seekRestrictionFromF, seekRestrictionToF, length, fileSize)

        with (binding) {
            // Posted so setup runs after the trimmer view has been laid out.
            videoTrimmer.post({
                videoTrimmer.setup(seekRestrictionFromF, seekRestrictionToF)
            })
            videoTrimmer.playbackPosition = seekRestrictionFromF

            videoFrames.post({
                if (!inputFilePath.isNullOrBlank()) binding.videoFrames.videoFilePath = inputFilePath
            })

            val videoLength = length

            videoTrimmer.listener = object : VideoTrimmerUI.Listener {
                // Dragging only updates labels and the marker; the player range changes only on
                // confirmation.
                override fun onSelection(from: Float, to: Float) {
                    calculateLengthAndSize(from, to, videoLength, fileSize)
                    videoTrimmer.playbackPosition = from
                }

                override fun onSelectionConfirmed(from: Float, to: Float) {
                    // Fractions are scaled back to milliseconds and truncated, e.g. 0.5 of 12000
                    // gives 6000, and the player jumps to the new start.
                    seekRestrictionFrom = (from * videoLength).toLong()
                    seekRestrictionTo = (to * videoLength).toLong()

                    videoPlayer.seekTo(seekRestrictionFrom)

                    videoTrimmer.playbackPosition = from
                }
            }

            backButton.onClick {
                videoPlayer.release()

                listener?.onCancel()
            }

            // The flag is true only when the range is exactly 0 up to the full length, meaning
            // nothing was trimmed.
            okButton.onClick {
                videoPlayer.release()

                val cancelTrim = (seekRestrictionFrom == 0L) && (seekRestrictionTo == length)

                listener?.onVideoTrimSet(seekRestrictionFrom, seekRestrictionTo, cancelTrim)
            }
        }
    }

    /**
     * The frame strip and player are released, the runnable is stopped, and the binding is
     * cleared; the binding getter would throw after this.
     */
    override fun onDestroy() {
        super.onDestroy()

        _mBinding?.let {
            it.videoFrames?.release()
        }
        videoPlayer.release()
        seekRestrictionRunning = false

        _mBinding = null
    }

    /**
     * Clicks the back button when the view still exists, which reports onCancel, and always
     * returns true to mark the press as handled.
     */
    fun onBackPressed(): Boolean {
        _mBinding?.let {
            it.backButton?.performClick()
        }
        videoPlayer.release()

        return true
    }

    /**
     * onCancel is sent for an invalid input file or the back button; onVideoTrimSet gives the
     * range in milliseconds and whether it covers the whole video.
     */
    interface Listener {
        fun onCancel()
        fun onVideoTrimSet(from: Long, to: Long, zeroTrim: Boolean)
    }

    companion object {
        const val TAG = "FFMPEGHandler"

        /**
         * Sizes are in bytes and ONE_MINUTE is in milliseconds.
         */
        const val ONE_MEGABYTE = 1024 * 1024
        const val MAX_FILE_SIZE = 1024 * ONE_MEGABYTE
        const val ONE_MINUTE = 60 * 1000

        const val ARGS_INPUT_FILE_PATH = "input_filepath"
        const val ARGS_FROM = "from"
        const val ARGS_TO = "to"

        /**
         * Builds the arguments, then adds the fragment to the container's id under TAG and
         * commits. With a null manager, the fragment is returned without being added.
         */
        fun display(fm: FragmentManager?, container: View, inputfilePath: String, from: Long, to: Long): VideoTrimmerFragment {
            val args = Bundle()
            args.putString(ARGS_INPUT_FILE_PATH, inputfilePath)
            args.putLong(ARGS_FROM, from)
            args.putLong(ARGS_TO, to)

            val frag = VideoTrimmerFragment().apply {
                arguments = args
            }
            fm?.run{
                beginTransaction()?.run {
                    add(container.id, frag, TAG)
                    commit()
                }
            }

            return frag
        }
    }
}
