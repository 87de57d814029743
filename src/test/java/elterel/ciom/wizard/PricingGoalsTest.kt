package elterel.ciom.wizard

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.widget.SwitchCompat
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import elterel.ciom.tap
import elterel.ciom.entities.WizardItemStatus
import java.io.File
import java.math.BigDecimal
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** The pricing pages of m2 (a PRICING mission) keep the product found, its photo and its prices. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PricingGoalsTest {
    private lateinit var wizard: Wizard

    @Before
    fun acceptM2() {
        wizard = Wizard("m2", 4, -38.0055, -57.5426)
    }

    /** Chooses the photo in the capture dialog and answers the camera with [goal]'s photo. */
    private fun photo(goal: String): File {
        TestBackend.waitFor("the capture choice") { dialogView<View>(R.id.txtTakePhoto) != null }
        dialogView<View>(R.id.txtTakePhoto)!!.performClick()
        val photo = wizard.photo(goal)
        TestBackend.waitFor("the photo") { photo.exists() }
        return photo
    }

    private fun save() {
        dialogView<View>(R.id.saveButton)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun execution(goal: String) = wizard.dao.getThisGoal(goal).also { assertEquals(WizardItemStatus.COMPLETED, it.status) }.execution!!.toExecutionPricing()

    /** PRICE found exactly: photographed, then priced; a zero price is refused and the prices dialog stays. */
    @Test
    fun aFoundProductKeepsItsPhotoAndAPriceAboveZero() {
        wizard.open("m2-p1")
        wizard.page()!!.findViewById<View>(R.id.foundExactlyButton).performClick()
        val photo = photo("m2-p1")
        TestBackend.waitFor("the prices dialog") { dialogView<View>(R.id.saveButton)?.isShown == true }
        val price = dialogView<EditText>(R.id.edtPriceGoal)!!
        price.setText("0")
        save()
        assertEquals(wizard.activity.getString(R.string.dialog_field_required), ShadowToast.getTextOfLatestToast())
        price.setText("45.5")
        save()
        assertEquals(null, dialogView<View>(R.id.saveButton)?.takeIf { it.isShown })
        wizard.next()
        val execution = execution("m2-p1")
        assertEquals(listOf("Super" to BigDecimal("45.5")), execution.prices!!.map { it.type to it.price })
        assertEquals(true to photo.absolutePath, execution.found to execution.url)
    }

    /** PRICE found exactly with the stock switch turned off in the prices dialog: the product is kept as priced but out of stock. */
    @Test
    fun aFoundProductCanBeOutOfStock() {
        wizard.open("m2-p1")
        wizard.page()!!.findViewById<View>(R.id.foundExactlyButton).performClick()
        val photo = photo("m2-p1")
        TestBackend.waitFor("the prices dialog") { dialogView<View>(R.id.saveButton)?.isShown == true }
        dialogView<SwitchCompat>(R.id.switchHasStock)!!.performClick()
        dialogView<EditText>(R.id.edtPriceGoal)!!.setText("45.5")
        save()
        wizard.next()
        val execution = execution("m2-p1")
        assertEquals(true to false, execution.price to execution.stock)
        photo.delete() // the other tests of m2-p1 take their photo afresh
    }

    /** PRICE_COMPETITOR found similar: its prices are kept only with the similar product's brand. */
    @Test
    fun aSimilarProductNeedsItsBrand() {
        wizard.open("m2-p2")
        wizard.page()!!.findViewById<View>(R.id.foundSimilarButton).performClick()
        photo("m2-p2")
        TestBackend.waitFor("the prices dialog") { dialogView<View>(R.id.edtBrandSimilar)?.isShown == true }
        dialogView<Spinner>(R.id.spnMeasureSimilar)!!.setSelection(5)
        for (brand in listOf("", "Roja")) {
            mapOf(R.id.edtPriceGoal to "99", R.id.edtBrandSimilar to brand, R.id.edtTypeSimilar to "Yerba", R.id.edtQuantitySimilar to "1", R.id.edtContentSimilar to "1")
                .forEach { (id, text) -> dialogView<EditText>(id)!!.setText(text) }
            save()
            assertEquals(brand.isEmpty(), dialogView<View>(R.id.saveButton)?.isShown == true)
        }
        wizard.next()
        val execution = execution("m2-p2")
        assertEquals(listOf("Roja", "kg", BigDecimal("99")), listOf(execution.brand, execution.measure, execution.prices!!.single().price))
    }

    /** PRICE not applying: its dialog's "not found" takes the product's photo, kept with the product not found. */
    @Test
    fun aProductNotFoundKeepsItsPhoto() {
        wizard.open("m2-p1")
        wizard.page()!!.findViewById<View>(R.id.denyButton).performClick()
        TestBackend.waitFor("the not-applies dialog") { dialogView<View>(R.id.takePhotoButton) != null }
        tap(dialogView(R.id.takePhotoButton)!!)
        val photo = photo("m2-p1")
        wizard.next()
        val execution = execution("m2-p1")
        assertEquals(false to photo.absolutePath, execution.found to execution.url)
        photo.delete() // the other tests of m2-p1 take their photo afresh
    }

    /** ELEMENT_AVAILABILITY: found without its photo it is not done; reopened and photographed, it is. */
    @Test
    fun anAvailableElementNeedsItsPhoto() {
        wizard.open("m2-p3")
        wizard.page()!!.findViewById<View>(R.id.foundExactlyButton).performClick()
        TestBackend.waitFor("the capture choice") { dialogView<View>(R.id.txtCancel) != null }
        dialogView<View>(R.id.txtCancel)!!.performClick()
        wizard.next()
        assertEquals(WizardItemStatus.NOT_STARTED, wizard.dao.getThisGoal("m2-p3").status)
        wizard.open("m2-p3")
        wizard.page()!!.findViewById<View>(R.id.takeMultimediaButton).performClick()
        val photo = photo("m2-p3")
        wizard.next()
        assertEquals(photo.absolutePath, execution("m2-p3").url)
    }
}
