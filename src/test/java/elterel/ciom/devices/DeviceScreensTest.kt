/*
 * Drives the signature, audio recorder, barcode scanner and video recorder activities, each built
 * from the intent its caller would send. Each test then checks the result code, the result intent
 * or the output file the caller would read. out gives each test a fresh file path in the app's
 * files directory. FileRecorder replaces Robolectric's MediaRecorder shadow for the video test so
 * that a recording leaves a file behind.
 */
package elterel.ciom.devices

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.media.CamcorderProfile
import android.media.MediaRecorder
import android.net.Uri
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import cc.spds.audiorecorder.AudioRecorderActivity
import cc.spds.audiorecorder.AudioRecorderSetup
import cc.spds.barcodereader.VisionReader2Activity
import cc.spds.circovideorecorder.R
import cc.spds.circovideorecorder.VideoRecorderSetup
import cc.spds.circovideorecorder.nospycamera.VideoRecorderNoSpyActivity
import cc.spds.signature.SignatureActivity
import com.google.android.gms.vision.barcode.Barcode
import elterel.ciom.TestBackend
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamcorderProfile
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowMediaRecorder

/** Each cc.spds screen the app starts opens with its caller's extras and hands back what the caller reads. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class DeviceScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Deletes any file left by an earlier run, so the existence checks below only see what this
     * test wrote.
     */
    private fun out(name: String) = File(app.filesDir, name).also { it.delete() }

    @Test
    fun aSignatureIsSavedAsJpeg() {
        val file = out("sign.jpg")
        val act = Robolectric.buildActivity(SignatureActivity::class.java, Intent().putExtra("filename", file.absolutePath)).setup().get()
        val pad = act.findViewById<View>(R.id.signature_pad)
        // All three events share one down time, and each sets x and y to the same value. This
        // draws a diagonal stroke from (10,10) through (100,100) to (200,200), giving the pad
        // something to save.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_UP to 200f)
            .forEach { (a, x) -> pad.dispatchTouchEvent(MotionEvent.obtain(t, t, a, x, x, 0)) }
        act.findViewById<View>(R.id.layoutOk).performClick()
        TestBackend.waitFor("the saved signature") { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        // A saved JPEG starts with the bytes 0xFF 0xD8. The "and 0xFF" turns Kotlin's signed bytes
        // into the values 0 to 255 before they are compared.
        assertEquals(listOf(0xFF, 0xD8), file.readBytes().take(2).map { it.toInt() and 0xFF })
    }

    @Test
    fun theAudioRecorderRecordsIntoTheGivenUriAndDropsALeftClip() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val file = out("audio.m4a")
        val uri = Uri.fromFile(file)
        val intent = AudioRecorderActivity.newIntent(app, AudioRecorderSetup(uri, true, 3, 6, 32000, 100000), null)
        val act = Robolectric.buildActivity(AudioRecorderActivity::class.java, intent).setup().get()
        act.findViewById<View>(R.id.btn_record).performClick()
        act.findViewById<View>(R.id.btn_stop).performClick()
        assertTrue(act.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals(uri, shadowOf(act).resultIntent.data)
        assertTrue(file.exists())

        // A second run with the same intent records into the same uri and then leaves the screen.
        // It must finish as cancelled and delete the file that the first run had produced.
        val left = Robolectric.buildActivity(AudioRecorderActivity::class.java, intent).setup()
        left.get().findViewById<View>(R.id.btn_record).performClick()
        left.pause().stop()
        assertTrue(left.get().isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(left.get()).resultCode)
        assertFalse(file.exists())
    }

    @Test
    fun theScannerReturnsTheFirstBarcode() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val act = Robolectric.buildActivity(VisionReader2Activity::class.java, Intent()).setup().get()
        act.onBarcode(Barcode().apply { displayValue = "7791234567890" })
        // A second barcode after the first one must not change the result, which still carries the
        // first value.
        act.onBarcode(Barcode().apply { displayValue = "second" })
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertEquals("7791234567890", shadowOf(act).resultIntent.getParcelableExtra<Barcode>("RESULT_CODE")!!.displayValue)
    }

    /** The recorder stand-in opens its output file on prepare, as the device's does. */
    @Implements(MediaRecorder::class)
    class FileRecorder : ShadowMediaRecorder() {
        /**
         * Robolectric's recorder shadow writes no file, so this creates an empty file at the
         * output path after prepare, letting file.exists() pass.
         */
        @Implementation
        override fun prepare() { super.prepare(); outputPath?.let { File(it).createNewFile() } }
    }

    @Test
    @Config(shadows = [FileRecorder::class])
    fun theVideoRecorderRecordsIntoTheSetupUri() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        // Registers camera 0 and a 480p profile for it, so the recorder finds a camera and a
        // matching profile.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_480P, ShadowCamcorderProfile.createProfile(0, CamcorderProfile.QUALITY_480P, 2, 2, 2_000_000, 30, 720, 480, 3, 96000, 44100, 1))
        val file = out("video.mp4")
        val setup = VideoRecorderSetup(Uri.fromFile(file), arrayOf("0"), true, CamcorderProfile.QUALITY_480P, 0)
        val act = Robolectric.buildActivity(VideoRecorderNoSpyActivity::class.java, VideoRecorderNoSpyActivity.buildIntent(app, setup)).setup().get()
        act.findViewById<View>(R.id.btn_record).performClick()
        // The test treats a RESULT_OK result code as the sign that recording has started, and only
        // then taps stop.
        TestBackend.waitFor("recording") { shadowOf(act).resultCode == Activity.RESULT_OK }
        act.findViewById<View>(R.id.btn_stop).performClick()
        TestBackend.waitFor("the end") { act.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(act).resultCode)
        assertTrue(file.exists())
    }
}
