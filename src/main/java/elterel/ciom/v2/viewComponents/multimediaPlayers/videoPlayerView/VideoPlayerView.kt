/*
 * Plays one local video file inside a ConstraintLayout using ExoPlayer, with play and pause
 * overlays, a seekable progress bar, time text and optional file size. The host must call
 * refreshViewModel before any tap, because viewModel is lateinit and read on every tap and tick.
 * Each refresh tears down the previous player and builds a new one from the view model's file, and
 * the model's flags decide what is shown. During playback a main-thread runnable re-posts itself
 * every second to update the time and progress. Pausing or teardown removes it. When openMethod is
 * not NONE, a tap opens the file in a dialog or activity instead of toggling playback.
 */
package elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R
import elterel.ciom.interfaces.CameraCallback
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.changeActivity
import elterel.ciom.utils.secondsFromMilliseconds
import elterel.ciom.utils.VideoPlayback
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import elterel.ciom.views.VideoProgressBar

import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.FileDataSourceFactory

import java.io.File

import org.jetbrains.anko.sdk27.coroutines.onClick

class VideoPlayerView : ConstraintLayout {

    // Controllers
    private lateinit var viewModel: VideoPlayerViewModel

    // Player
    private var videoPlayer: SimpleExoPlayer? = null
    private val timerHandler = Handler(Looper.getMainLooper())
    /**
     * Runs every 1000 ms while the player exists and the model has a file. Once either is null, it
     * returns without re-posting, so the loop ends by itself.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            videoPlayer?.let { videoPlayer ->
                if (viewModel.file == null) {
                    return@let
                }
                configureTimeOfVideo(videoPlayer)
                timerHandler.postDelayed(this, 1000)
            }
        }
    }

    // Show progress indicator
    private var currentPosition: Long? = null

    // Views
    private lateinit var playPauseView: View
    private lateinit var pauseView: ImageView
    private lateinit var playView: ImageView
    private lateinit var progressIndicator: VideoProgressBar
    private lateinit var playerView: PlayerView
    private lateinit var progressBackground: View
    private lateinit var txtSizeOfVideo: TextView
    private lateinit var progressTime: TextView
    /**
     * Internal so code elsewhere in the module can reach the pop-up opened by a tap, for example
     * to dismiss it.
     */
    internal var dialog: AlertDialog? = null
    /**
     * While false, getRenderTimeOfVideo renders only the total length, such as "01:05", rather
     * than "00:12 / 01:05".
     */
    private var showProgressTime: Boolean = false

    constructor(context: Context) : this(context = context, attrs = null)

    constructor(context: Context, attrs: AttributeSet?) : this(context = context, attrs = attrs, defStyleAttr = 0)

    /**
     * The two shorter constructors delegate here with null attrs and style 0, so every path
     * inflates the layout, binds the views and then calls setup.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        inflate(context, R.layout.video_player_view, this)

        playPauseView = findViewById(R.id.playPauseView)
        pauseView = findViewById(R.id.pauseView)
        playView = findViewById(R.id.playView)
        progressIndicator = findViewById(R.id.progressIndicator)
        playerView = findViewById(R.id.playerView)
        progressBackground = findViewById(R.id.progressBackground)
        txtSizeOfVideo = findViewById(R.id.txtSizeOfVideo)
        progressTime = findViewById(R.id.progressTime)
        setup()
    }

    // Setup
    fun setup() {
        playPauseView.onClick {
            if (viewModel.openMethod == MultimediaPlayerViewOpenMethod.NONE) {
                // Cancels any fade still running from an earlier tap, so the pause icon shows at
                // full opacity again.
                pauseView.clearAnimation()
                pauseView.alpha = 1.0f

                // Elvis binds tighter than ==, so this reads as (playWhenReady ?: false) == false
                // and toggles playback. With no player the assignment is skipped, and the check
                // below falls to the paused branch.
                videoPlayer?.playWhenReady = videoPlayer?.playWhenReady ?: false == false
                if (videoPlayer?.playWhenReady == true) {
                    // Posts the tick at once rather than delayed, so the time text updates as soon
                    // as playback starts.
                    timerHandler.post(timerRunnable)

                    playView.visibility = View.GONE
                    pauseView.visibility = View.VISIBLE

                    // Fades the pause icon to invisible 2000 ms after the tap, over 250 ms.
                    val animator = pauseView.animate()
                    animator.startDelay = 2000
                    animator.alpha(0.0f)
                    animator.duration = 250
                } else {
                    timerHandler.removeCallbacks(timerRunnable)

                    playView.visibility = View.VISIBLE
                    pauseView.visibility = View.GONE
                }
            } else if (viewModel.file?.absolutePath != null) {
                // Open the video in a pop-up or in its own activity
                if (viewModel.openMethod == MultimediaPlayerViewOpenMethod.DIALOG) {
                    // file is non-null here because its absolutePath was just checked, so the !!
                    // cannot fail on file.
                    dialog = Dialogs.openVideoPopUp(context!!, viewModel.file!!.absolutePath, object : DialogCallback() {})
                    dialog?.show()
                } else {
                    // Starts VideoPlayback with the file path and the string "true" as its
                    // arguments.
                    changeActivity(context, VideoPlayback::class.java, viewModel.file!!.absolutePath, "true")
                }
            }
        }
        progressIndicator.listener = object : VideoProgressBar.Listener {
            override fun onSelection(positionFactor: Float) {
                videoPlayer?.let { videoPlayer ->
                    videoPlayer.seekTo((videoPlayer.duration * positionFactor).toLong())
                    configureTimeOfVideo(videoPlayer)
                }
            }
        }
    }

    // Refresh viewModel
    fun refreshViewModel(viewModel: VideoPlayerViewModel) {
        // Every call rebuilds the player, even when the model has the same file.
        this.viewModel = viewModel

        configureView()
    }

    // Misc
    fun duration(): String? = videoPlayer?.duration?.let {
        secondsFromMilliseconds(it)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (::viewModel.isInitialized && videoPlayer == null) {
            initVideoPlayer()
        }
    }

    override fun onDetachedFromWindow() {
        destroyVideoPlayer()
        super.onDetachedFromWindow()
    }

    // Configure view
    @SuppressLint("SetTextI18n")
    private fun configureView() {
        initVideoPlayer()
    }

    private fun initVideoPlayer() {
        // Releases any earlier player first so this view never holds two. If the file is null or
        // missing, the view stays in the all-hidden state this leaves.
        destroyVideoPlayer()

        viewModel.file?.let {
            if (it.exists()) {
                initVideoPlayer(context, playerView, it, object : CameraCallback() {
                    @SuppressLint("SetTextI18n")
                    override fun onVideoInit(player: SimpleExoPlayer, videoSource: MediaSource) {
                        super.onVideoInit(player, videoSource)
                        // Stored so that taps, seeks and the timer act on this player.
                        videoPlayer = player

                        playerView.visibility = View.VISIBLE

                        pauseView.visibility = View.GONE
                        playView.visibility = View.VISIBLE

                        if (viewModel.showSize) {
                            configureSizeOfVideo(viewModel.file!!)
                        }

                        // A one-off refresh 500 ms after setup, so the time text appears before
                        // the first play. It is a separate lambda, so
                        // removeCallbacks(timerRunnable) does not cancel it.
                        timerHandler.postDelayed(
                            { configureTimeOfVideo(player) },
                            500
                        )

                        playerView.visibility = View.VISIBLE
                        playView.visibility = View.VISIBLE
                        progressIndicator.visibility = if (viewModel.showProgressIndicator) View.VISIBLE else View.GONE
                        progressBackground.visibility = if (viewModel.showProgressIndicator) View.VISIBLE else View.GONE
                    }
                })
            }
        }
    }

    /**
     * Stops ticking, detaches and releases the player, then hides every overlay. Any exception is
     * printed and swallowed so a refresh can continue.
     */
    private fun destroyVideoPlayer() {
        try {
            timerHandler.removeCallbacks(timerRunnable)
            destroyVideoPlayer(playerView, videoPlayer)
            videoPlayer = null
            playerView.visibility = View.GONE
            pauseView.visibility = View.GONE
            playView.visibility = View.GONE
            txtSizeOfVideo.visibility = View.GONE
            progressTime.visibility = View.GONE
        } catch (e: Exception) {
            println(e.stackTrace)
        }
    }

    private fun configureSizeOfVideo(videoFile: File) {
        txtSizeOfVideo.visibility = View.VISIBLE

        val size = FileUtils.getInstance().getSizeOf(context, videoFile)
        txtSizeOfVideo.text = size
    }

    @SuppressLint("SetTextI18n")
    private fun configureTimeOfVideo(videoPlayer: SimpleExoPlayer) {
        // Clamped at 0 so a negative position never reaches the text or the bar.
        var currentPosition = videoPlayer.currentPosition
        if (currentPosition < 0) {
            currentPosition = 0
        }
        val duration = videoPlayer.duration

        // When showTime is false, the text stays hidden from teardown.
        if (viewModel.showTime) {
            progressTime.text = getRenderTimeOfVideo(currentPosition, duration)
            progressTime.visibility = View.VISIBLE
        }

        // Pushes to the bar only when the position has moved. The cached field starts null, so the
        // first call always sets the bar.
        if (this@VideoPlayerView.currentPosition != currentPosition) {
            progressIndicator.setProgress(duration.toDouble(), currentPosition.toDouble())

            this@VideoPlayerView.currentPosition = currentPosition
        }
    }

    private fun getRenderTimeOfVideo(position: Long, duration: Long): String {
        // Three ranges: over 60000 ms renders mm:ss, under 1000 ms renders fractional seconds, and
        // anything else renders whole seconds. For example, 125000 ms gives 2 minutes and 5
        // seconds, shown as "02:05". Integer division already floors, so Math.floor changes
        // nothing.
        return if (duration > 60 * 1000) {
            val minutesDuration = Math.floor((duration / (60 * 1000)).toDouble()).toInt()
            val secondsDuration = Math.floor(((duration - minutesDuration * 60 * 1000) / 1000).toDouble()).toInt()

            // The condition reads openMethod == NONE and showProgressTime; only then is the
            // position shown beside the length.
            if (!(viewModel.openMethod != MultimediaPlayerViewOpenMethod.NONE || !showProgressTime)) {
                val minutesPosition = Math.floor((position / (60 * 1000)).toDouble()).toInt()
                val secondsPosition = Math.floor(((position - minutesPosition * 60 * 1000) / 1000).toDouble()).toInt()

                return java.lang.String.format("%02d:%02d / %02d:%02d", minutesPosition, secondsPosition, minutesDuration, secondsDuration)
            } else {
                return java.lang.String.format("%02d:%02d", minutesDuration, secondsDuration)
            }
        } else if (duration < 1000) {
            // A zero or negative duration renders an empty string. For example, 750 ms renders
            // "0.75s".
            if (duration > 0) {
                val msPosition = position.toDouble() / 1000
                val msDuration = duration.toDouble() / 1000

                if (!(viewModel.openMethod != MultimediaPlayerViewOpenMethod.NONE || !showProgressTime)) {
                    return java.lang.String.format("%.2fs / %.2fs", msPosition, msDuration)
                } else {
                    return java.lang.String.format("%.2fs", msDuration)
                }
            } else {
                return ""
            }
        } else {
            // Covers 1000 ms through exactly 60000 ms; for example, 45300 ms gives "45s" and 60000
            // ms gives "60s".
            val seconds = Math.floor((duration / 1000).toDouble()).toInt()

            if (!(viewModel.openMethod != MultimediaPlayerViewOpenMethod.NONE || !showProgressTime)) {
                val secondsDuration = Math.floor((position / 1000).toDouble()).toInt()
                return java.lang.String.format("%ds / %ds", secondsDuration, seconds)
            } else {
                return java.lang.String.format("%ds", seconds)
            }
        }
    }

    // Init video player
    fun initVideoPlayer(context: Context, playerView: PlayerView, videoFile: File, callback: CameraCallback) {
        val videoPlayer = buildVideoPlayer(context)
        val videoSource = buildMediaSource(videoFile)
        // Passing false for both reset flags keeps the start position of 0 set when the player was
        // built.
        videoPlayer.prepare(videoSource, false, false)
        playerView.player = videoPlayer
        // The callback receives the player already prepared and attached, so it only has to update
        // the overlays.
        callback.onVideoInit(videoPlayer, videoSource)
    }

    fun buildVideoPlayer(context: Context): SimpleExoPlayer {
        val videoPlayer = ExoPlayerFactory.newSimpleInstance(
            DefaultRenderersFactory(context),
            DefaultTrackSelector(),
            DefaultLoadControl()
        )

        // The player starts paused at position 0. REPEAT_MODE_ONE loops the clip, so playback and
        // the one-second tick continue past the end.
        videoPlayer.playWhenReady = false
        videoPlayer.seekTo(0, 0)
        videoPlayer.setRepeatMode(Player.REPEAT_MODE_ONE)

        return videoPlayer
    }

    fun buildMediaSource(videoFile: File): ExtractorMediaSource {
        // Reads straight from the local file, and the default extractors pick the parser that
        // matches the container format.
        val dataSourceFactory = FileDataSourceFactory()

        return ExtractorMediaSource
            .Factory(dataSourceFactory)
            .setExtractorsFactory(DefaultExtractorsFactory())
            .createMediaSource(Uri.fromFile(videoFile))
    }

    // Destroy player
    fun destroyVideoPlayer(exoplayerView: PlayerView?, player: SimpleExoPlayer?) {
        // Detaches the view before releasing the player, so the view never keeps a released
        // player. Either argument may be null.
        exoplayerView?.player = null
        player?.playWhenReady = false
        player?.release()
    }

}
