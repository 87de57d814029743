/*
 * Plays one video full-screen with ExoPlayer, taking its source and behaviour flags from the
 * fragment arguments. onViewCreated applies the flags, stretches the views, hides the status bar
 * and builds the player. The close icon, skip button, back press and end of playback all go
 * through cancelVideo, which releases the player, restores the status bar, notifies the hosting
 * activity through Listener and pops the navigation back stack. The hosting activity must
 * implement Listener.
 */
package elterel.ciom.v2.viewComponents

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.webkit.URLUtil
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController

import elterel.ciom.databinding.DialogVideoBinding
import elterel.ciom.utils.FileUtils
import elterel.ciom.v2.screens.CIOMFragment

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

import java.io.File
import java.io.FileNotFoundException

class VideoPlaybackFragment : CIOMFragment(), Player.EventListener {

    interface Listener {
        /**
         * The default of true is not used here, because cancelVideo always passes the
         * redirectToHome argument explicitly.
         */
        fun onFinishVideo(redirectToHome: Boolean = true)
    }

    companion object {
        const val URL_OR_SOURCE = "urlOrSource"
        const val PLAY_ON_INIT = "playOnInit"
        const val PREVENT_CANCEL = "preventCancelVideo"
        const val HIDE_CONTROLLERS = "hideControllers"
        const val REDIRECT_TO_HOME = "redirectToHome"
    }

    private val urlOrSource by lazy { arguments?.getString(URL_OR_SOURCE) ?: "" }
    /**
     * These flags read false when arguments are absent or the key is missing, since getBoolean
     * falls back to false.
     */
    private val playOnInit by lazy { arguments?.getBoolean(PLAY_ON_INIT) ?: false }
    private val preventCancelVideo by lazy { arguments?.getBoolean(PREVENT_CANCEL) ?: false }
    private val hideController by lazy { arguments?.getBoolean(HIDE_CONTROLLERS) ?: false }
    private val redirectToHome by lazy { arguments?.getBoolean(REDIRECT_TO_HOME) ?: false }
    /**
     * The cast is unchecked and lazy, so an activity that is not a Listener fails with
     * ClassCastException only when cancelVideo first touches it.
     */
    private val listener by lazy { activity as Listener }

    private var _mBinding: DialogVideoBinding? = null
    /**
     * Valid only between onCreateView and onDestroy; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _mBinding!!

    private var simpleExoPlayer: SimpleExoPlayer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _mBinding = DialogVideoBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // In this mode the player shows no controls and no close icon, and the footer is shown
        // instead.
        if (hideController) {
            binding.epVideoView.useController = false
            binding.imgCancel.visibility = View.GONE
            binding.footerVideo.visibility = View.VISIBLE
        }

        // Layout and full-screen changes come first; playVideo then attaches the player to the
        // already sized view.
        setFullSize()
        setFullScreenMode()
        playVideo()

        binding.imgCancel.setOnClickListener {
            cancelVideo()
        }
        binding.skipButton.setOnClickListener {
            cancelVideo()
        }

        // The callback is tied to the view lifecycle and is always enabled, so a back press is
        // consumed even when preventCancelVideo is set; in that case it does nothing.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!preventCancelVideo)
                        cancelVideo()
                }
            })
    }

    override fun onDestroy() {
        simpleExoPlayer?.release()
        simpleExoPlayer = null
        super.onDestroy()
        _mBinding = null
    }

    private fun setFullSize() {
        binding.imgFullScreen.visibility = View.GONE
        binding.cnstVideo.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        binding.cnstVideo.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        binding.epVideoView.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        binding.epVideoView.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
    }

    private fun setFullScreenMode() {
        // Android 11 (API 30) and later hide the status bar through the insets controller; older
        // versions use the deprecated FLAG_FULLSCREEN.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Undoes setFullScreenMode on the same API split, and is called from cancelVideo before
     * leaving the screen.
     */
    private fun resetFullScreenMode() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            activity?.window?.insetsController?.show(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    private fun playVideo() {
        val dataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            Util.getUserAgent(requireContext(), "CIOM")
        )

        val source = ExtractorMediaSource.Factory(dataSourceFactory)

        val uri = if (URLUtil.isValidUrl(urlOrSource)) {
            Uri.parse(urlOrSource)
        } else {
            // Local sources are copied from the assets into the external files dir on first use
            val baseDir = requireContext().getExternalFilesDir(null)
            val file = File(baseDir, urlOrSource)
            // The copy happens only when the file is absent, so later plays reuse it; a
            // FileNotFoundException is caught and the Uri is still built from the file path.
            try {
                if (!file.exists()) {
                    FileUtils.getInstance().copyFromAssets(requireContext(), urlOrSource, file)
                }
            } catch (f: FileNotFoundException) {
            }

            Uri.fromFile(file)
        }
        val videoSource = source.createMediaSource(uri)

        simpleExoPlayer = ExoPlayerFactory.newSimpleInstance(context, DefaultTrackSelector())
        simpleExoPlayer?.prepare(videoSource)
        // With playOnInit false the player is prepared but stays paused until the user starts it.
        simpleExoPlayer?.playWhenReady = playOnInit
        // Registering this fragment is what lets STATE_ENDED close the screen through
        // onPlayerStateChanged.
        simpleExoPlayer?.addListener(this)
        binding.epVideoView.player = simpleExoPlayer
    }

    /**
     * The player is stopped and released before navigation, so playback ends before the back stack
     * is popped.
     */
    private fun cancelVideo() {
        simpleExoPlayer?.stop()
        simpleExoPlayer?.release()
        simpleExoPlayer = null

        resetFullScreenMode()
        listener.onFinishVideo(redirectToHome)

        findNavController().popBackStack()
    }

    /**
     * Returns true when cancelling must be blocked; it reports the flag and does not cancel
     * anything itself.
     */
    fun onBackPressed(): Boolean {
        return preventCancelVideo
    }

    /**
     * Only the ended state acts; buffering, ready and idle changes are ignored.
     */
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            cancelVideo()
        }
    }

    /**
     * The remaining listener callbacks are empty, so errors, seeks and track changes trigger no
     * handling here.
     */
    override fun onLoadingChanged(isLoading: Boolean) {}

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

    override fun onPlayerError(error: ExoPlaybackException) {}

    override fun onPositionDiscontinuity(reason: Int) {}

    override fun onRepeatModeChanged(repeatMode: Int) {}

    override fun onSeekProcessed() {}

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}

    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {}

    override fun onTracksChanged(
        trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray
    ) {
    }
}
