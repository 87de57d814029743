package elterel.ciom.wizard

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import cc.spds.circovideorecorder.nospycamera.VideoRecorderNoSpyActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer

/** m1's media pages keep what the device screens hand back through the activity's results. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MediaGoalsTest {
    private lateinit var wizard: Wizard
    private val files = FileUtils.getInstance()

    @Before
    fun acceptM1() {
        wizard = Wizard("m1", 15, -34.9214, -57.9545)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(3000, 0) } // the recordings' players
    }

    /** Presses [button] on [goal]'s page, answers the screen it starts, and checks that [file] is the goal's answer. */
    private fun capture(goal: String, button: Int, file: File, data: Intent? = null, write: (Intent) -> File): Intent {
        wizard.open(goal)
        wizard.page()!!.findViewById<View>(button).performClick()
        val started = wizard.answer(data = data, write = write)
        TestBackend.waitFor("the media of $goal") { file.exists() }
        wizard.next()
        val done = wizard.dao.getThisGoal(goal)
        assertEquals(WizardItemStatus.COMPLETED to file.absolutePath, done.status to done.execution!!.data!!.asString)
        return started
    }

    @Test
    fun aVideoGoalKeepsTheRecording() {
        val video = files.buildVideoFile("m1", "m1-q4")
        val started = capture("m1-q4", R.id.btnVideo, video) { File(video.parentFile, "current_video.mp4") }
        assertEquals(VideoRecorderNoSpyActivity::class.java.name, started.component!!.className)
    }

    /** A cancelled recording leaves the audio goal as it was. */
    @Test
    fun anAudioGoalKeepsOnlyAFinishedRecording() {
        val audio = files.buildAudioFile("m1", "m1-q9")
        val scratch = { _: Intent -> File(audio.parentFile, "current_audio.mp3") }
        wizard.open("m1-q9")
        wizard.page()!!.findViewById<View>(R.id.pick_audio_file).performClick()
        wizard.answer(Activity.RESULT_CANCELED, write = scratch)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(audio.exists())
        capture("m1-q9", R.id.pick_audio_file, audio, write = scratch)
    }

    /** The call's recording, picked from storage, is copied as its answer. */
    @Test
    fun aCallGoalKeepsThePickedRecording() {
        val picked = Uri.parse("content://com.android.externalstorage.documents/document/primary%3AMusic%2Fcall.mp3")
        val started = capture("m1-q10", R.id.pick_audio_file, files.buildAudioFile("m1", "m1-q10"), Intent().setData(picked)) {
            File(Environment.getExternalStorageDirectory(), "Music/call.mp3").also { it.parentFile!!.mkdirs() }
        }
        assertEquals(Intent.ACTION_CHOOSER, started.action)
    }

    /** A recording picked as a plain file is copied too. */
    @Test
    fun aCallGoalKeepsARecordingPickedAsAFile() {
        val call = File(Environment.getExternalStorageDirectory(), "Music/call.mp3").also { it.parentFile!!.mkdirs() }
        capture("m1-q10", R.id.pick_audio_file, files.buildAudioFile("m1", "m1-q10"), Intent().setData(Uri.fromFile(call))) { call }
    }

    /** The signature pad writes where the page tells it. */
    @Test
    fun aSignatureGoalKeepsTheSignature() {
        capture("m1-q12", R.id.get_signature, files.buildSignatureFile("m1", "m1-q12")) { File(it.getStringExtra("filename")!!) }
    }
}
