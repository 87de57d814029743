/*
 * Plays one video full screen with ExoPlayer. onCreate inflates the binding, stretches the player
 * views, reads the URL and autoplay flag, sets the window to full screen, then builds the player
 * in playVideo. The player is kept in the player field so that onBackPressed, reached by the back
 * action or the cancel image, can stop and release it.
 */
package elterel.ciom.utils

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import elterel.ciom.databinding.DialogVideoBinding
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ExtractorMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util

class VideoPlayback : AppCompatActivity() {

    private lateinit var binding: DialogVideoBinding
    var player : SimpleExoPlayer? = null
    var playOnInit = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogVideoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // setFullSize reads binding, so it must run after inflation.
        setFullSize()

        val videoUrl = getIntent(this, "EXTRA0").toString()
        try{
            // Only the exact string "true" turns on autoplay. Any other value, or an exception
            // from the lookup, leaves playOnInit false.
            playOnInit = (getIntent(this, "EXTRA1").toString() == "true")
        }catch (ex:Exception){}

        fullScreenMode()
        playVideo(videoUrl,this)
    }

    override fun onBackPressed() {
        player?.stop()
        player?.release()
        player = null
        finish()
    }

    override fun onDestroy() {
        player?.stop()
        player?.release()
        player = null
        super.onDestroy()
    }

    private fun playVideo(videoUrl: String, activity:Context) {
        // This local player hides the field of the same name. The field is set only at the end, so
        // it stays null until setup finishes.
        val player = ExoPlayerFactory.newSimpleInstance(activity, DefaultTrackSelector())
        binding.epVideoView.player = player
        val uri = Uri.parse(videoUrl)
        val dataSourceFactory = DefaultDataSourceFactory(this, Util.getUserAgent(this, "CIOM"))
        val mediaSource = ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri)

        player.prepare(mediaSource)
        // When playOnInit is false, the media is prepared but stays paused until playback is
        // started from the player view.
        player.playWhenReady = playOnInit

        binding.imgCancel.setOnClickListener {
            onBackPressed()
        }
        this.player = player
    }


    private fun fullScreenMode(){
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun setFullSize(){
        binding.imgFullScreen.visibility = View.GONE
        binding.cnstVideo.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        binding.cnstVideo.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
        binding.epVideoView.layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
        binding.epVideoView.layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT
    }
}
