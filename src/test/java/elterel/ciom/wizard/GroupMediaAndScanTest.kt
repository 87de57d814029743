/*
 * Drives mission m2 through a Wizard, step by step. First the group page m2-g1 gets a photo from
 * the answered camera screen. Then the price page m2-p2, marked as found similar, takes the
 * group's media and a code read through the barcode reader screen. Finally the test checks the
 * execution stored for m2-p2. Each waitFor blocks until the app reaches the state that the next
 * step acts on, so the steps only work in this order.
 */
package elterel.ciom.wizard

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import cc.spds.barcodereader.VisionReader2Activity
import com.google.android.gms.vision.barcode.Barcode
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** On m2: the group's photo serves the group's price pages, and the code read by the barcode scanner is kept with a similar product. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class GroupMediaAndScanTest {
    @Test
    fun aPricePageUsesTheGroupPhotoAndKeepsTheScannedCode() {
        // Wizard waits until 4 wizard items of m2 are stored after accepting it, and it places the
        // user at these coordinates before accepting.
        val w = Wizard("m2", 4, -38.0055, -57.5426)
        w.open("m2-g1")
        assertFalse(w.page()!!.findViewById<View>(R.id.not_applies_switch).isShown) // m2's group can't be marked not applying
        val here = Location(LocationManager.GPS_PROVIDER).apply { latitude = -38.0055; longitude = -57.5426; time = System.currentTimeMillis() }
        shadowOf(w.activity.getSystemService(LocationManager::class.java)).simulateLocation(here) // a fix while the group shows
        w.page()!!.findViewById<View>(R.id.takePhotoButton).performClick()
        // photo writes 200 bytes to current_photo.jpg beside m2-g1's photo file and returns
        // RESULT_OK to the camera screen; the next wait compares the goal's mediaPath with the
        // file it returns.
        val photo = w.photo("m2-g1")
        TestBackend.waitFor("the group photo") { w.dao.getThisGoal("m2-g1").mediaPath == photo.absolutePath }
        w.open("m2-p2")
        w.page()!!.findViewById<View>(R.id.foundSimilarButton).performClick()
        TestBackend.waitFor("the group's photo offered") { dialogView<View>(R.id.txtMultimediaGroup)?.isShown == true }
        dialogView<View>(R.id.txtMultimediaGroup)!!.performClick()
        TestBackend.waitFor("the prices dialog") { dialogView<View>(R.id.scanCodeButton)?.isShown == true }
        // Only a down event is dispatched, not a click; answer below waits for whatever screen
        // this press starts.
        dialogView<View>(R.id.scanCodeButton)!!.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val scanned = Barcode().apply { displayValue = "7790001234567" }
        // The result carries the Barcode under RESULT_CODE; answer still writes 200 bytes to a
        // file before replying, so a throwaway temp file takes them.
        val started = w.answer(data = Intent().putExtra(VisionReader2Activity.RESULT_CODE, scanned)) { File.createTempFile("scan", null) }
        // Permission requests are skipped by answer, so the screen started for a result must be
        // the barcode reader.
        assertEquals(VisionReader2Activity::class.java.name, started.component!!.className)
        // Runs the queued main-thread work so the scan result reaches the dialog before its fields
        // are filled.
        shadowOf(Looper.getMainLooper()).idle()
        // PricingGoalsTest reads this same position back as the measure kg.
        dialogView<Spinner>(R.id.spnMeasureSimilar)!!.setSelection(5)
        // Every field is filled, brand included, because PricingGoalsTest shows that an empty
        // brand keeps the dialog open.
        mapOf(R.id.edtPriceGoal to "99", R.id.edtBrandSimilar to "Roja", R.id.edtTypeSimilar to "Yerba", R.id.edtQuantitySimilar to "1", R.id.edtContentSimilar to "1")
            .forEach { (id, text) -> dialogView<EditText>(id)!!.setText(text) }
        dialogView<View>(R.id.saveButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // next returns only once the pager has left m2-p2, so the stored execution is read after
        // the page has finished with it.
        w.next()
        val execution = w.dao.getThisGoal("m2-p2").execution!!.toExecutionPricing()
        assertEquals(listOf(null, true, "7790001234567"), listOf(execution.url, execution.useMultimediaGroup, execution.code)) // the group's own url serves it
    }
}
