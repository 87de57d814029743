/*
 * Hosts a K4LVideoTrimmer for a video named by the launching intent and returns the trimmed file's
 * path to the caller. onCreate reads the input path and the output directory from the extras. The
 * trimmer is wired only when both values and its view exist. A finished trim returns RESULT_OK
 * with the path under the same key used for the output directory. Cancelling finishes with no
 * result, and onDestroy releases the trimmer.
 */
package elterel.ciom.v2.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import elterel.ciom.R
import life.knowledge4.videotrimmer.K4LVideoTrimmer
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener

class ExternalVideoTrimmerActivity: AppCompatActivity(), OnTrimVideoListener {
    // region Data objects
    var videoInput: String? = null
    var videoOutputDir: String? = null
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_external_video_trimmer)
        // A missing or non-String extra leaves its field null, which skips trimmer setup.
        videoInput = intent.extras?.get("VIDEO_INPUT_FILE_PATH") as? String
        videoOutputDir = intent.extras?.get("VIDEO_OUTPUT_FILE_PATH") as? String
        setup()
    }

    private fun setup() {
        initVideoTrimmer()
    }

    override fun onDestroy() {
        super.onDestroy()
        destroyVideoTrimmer()
    }

    // region Video Trimmer functions
    private fun initVideoTrimmer() {
        val videoTrimmer = findViewById<View>(R.id.timeLine) as? K4LVideoTrimmer
        val outDir = this.videoOutputDir
        val inDirectory = this.videoInput
        if (videoTrimmer != null && inDirectory != null && outDir != null) {
            videoTrimmer.setMaxDuration(7200)

            videoTrimmer.setOnTrimVideoListener(this)
            videoTrimmer.setOnTrimVideoListener(this)
            videoTrimmer.setDestinationPath(outDir)
            videoTrimmer.setVideoURI(Uri.parse(inDirectory))
        }
    }

    private fun destroyVideoTrimmer() {
        (findViewById<View>(R.id.timeLine) as? K4LVideoTrimmer)?.destroy()
    }
    // endregion

    override fun getResult(uri: Uri) {
        val intent = Intent()
        intent.putExtra("VIDEO_OUTPUT_FILE_PATH", uri.path)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun cancelAction() {
        finish()
    }

    /**
     * Back presses are ignored, so the activity closes only through the trimmer's save or cancel
     * callbacks.
     */
    override fun onBackPressed() {
        return
    }
}
