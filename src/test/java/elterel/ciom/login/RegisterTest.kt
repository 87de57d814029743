/*
 * Registers a new email through the login dialog's register path. The one-time code is typed digit
 * by digit, then three dialogs in turn ask for name, place and phone, and the test waits for the
 * backend to record the activation. step finds each dialog by a view it must contain. pick waits
 * for a spinner's choices before selecting one.
 */
package elterel.ciom.login

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import java.time.Duration
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** A new email in the sidebar's login dialog, switched to register, goes through every step to an activated account. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class RegisterTest {
    private fun step(layoutView: Int): Dialog {
        var d: Dialog? = null
        // Only the latest dialog is checked, and only while it is showing and holds layoutView, so
        // an older step is never returned.
        TestBackend.waitFor("the step with $layoutView") { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(layoutView) != null }?.also { d = it } != null }
        return d!!
    }

    private fun pick(d: Dialog, spinner: Int, position: Int) {
        // Needs more than position choices, so picking position 1 waits for at least two entries.
        TestBackend.waitFor("choices in $spinner") { (d.findViewById<Spinner>(spinner).adapter?.count ?: 0) > position }
        d.findViewById<Spinner>(spinner).setSelection(position, false) // the one selection a tap makes; Robolectric's one-argument form reports it twice
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the next frame lays the spinner out and reports the pick
    }

    @Test
    fun aNewEmailRegistersThroughEveryStepAndIsActivated() {
        val email = "dora@example.com"
        TestBackend.prepareHost()
        val (activity, _) = LoggedIn.launch()
        val login = LoggedIn.openLoginDialog(activity)
        val v = login.requireView()
        // Switches the dialog from login to register before the email is typed.
        v.findViewById<View>(R.id.footerButton).performClick()
        v.findViewById<EditText>(R.id.emailInput).setText(email)
        v.findViewById<View>(R.id.continueButton).performClick()
        var otp: Fragment? = null
        TestBackend.waitFor("the code dialog") { login.childFragmentManager.findFragmentByTag("SendOtpDialog")?.also { otp = it }?.view != null }
        val pin = otp!!.requireView().findViewById<EditText>(R.id.pvwCode)
        // Appends one digit at a time, as typing does. The !! fails the test if the backend issued
        // no code for this email.
        TestBackend.backend.lastCode(email)!!.forEach { pin.append(it.toString()) }

        val name = step(R.id.firstNameInput)
        name.findViewById<EditText>(R.id.firstNameInput).setText("Dora")
        name.findViewById<EditText>(R.id.lastNameInput).setText("Diaz")
        name.findViewById<CheckBox>(R.id.checkAgeCheckBox).isChecked = true
        name.findViewById<View>(R.id.continueButton).performClick()
        val city = step(R.id.citySpinner)
        // Country, then state, then city. Each spinner is picked after the one before it, and pick
        // waits until that spinner's list holds the wanted position.
        pick(city, R.id.countrySpinner, 1)
        pick(city, R.id.stateSpinner, 1)
        pick(city, R.id.citySpinner, 2)
        city.findViewById<View>(R.id.continueButton).performClick()
        val phone = step(R.id.phoneNumberInput)
        pick(phone, R.id.codeCountrySpinner, 1)
        assertEquals("Argentina (+54)", phone.findViewById<Spinner>(R.id.codeCountrySpinner).selectedItem)
        phone.findViewById<EditText>(R.id.phoneNumberInput).setText("1155550100")
        phone.findViewById<View>(R.id.continueButton).performClick()

        // Polls the backend's record until it leaves PENDING, then asserts the exact new status.
        TestBackend.waitFor("the activation") { TestBackend.backend.userStatus(email) != "PENDING" }
        assertEquals("IN_TESTING", TestBackend.backend.userStatus(email))
        // All three step dialogs must close after the activation.
        TestBackend.waitFor("the steps to close") { !name.isShowing && !city.isShowing && !phone.isShowing }
    }
}
