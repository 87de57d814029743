/*
 * Drives the sidebar's profile into its separate activities. Robolectric records started
 * activities rather than running them, so each one is opened by clicking an option row and then
 * built from the recorded intent. generalInformation does this for the first option and waits for
 * the stored city. Its tests then save with a photo file that is missing, or without a birthday.
 * The bank test goes from the list to the form and back, using pause and resume on the list so it
 * reloads after each save, and the form takes a second account after the first one's confirmation.
 */
package elterel.ciom.profile

import android.os.Looper
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.LoggedIn
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.tap
import elterel.ciom.activitys.ProfileBankInfo
import elterel.ciom.activitys.ProfileGeneralInfo
import elterel.ciom.activitys.ProfileListAccountBank
import elterel.ciom.database.PatentTB
import elterel.ciom.database.ProfileTB
import elterel.ciom.database.RealmHelper
import elterel.ciom.online
import java.io.File
import java.time.Duration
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
import org.robolectric.shadows.ShadowDialog

/** The sidebar's profile opens the general information, and the payout accounts, where a new bank account is saved on the backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileTest {
    /** The profile's general information of [email], once it shows the stored city [city]; [photo] is a stored vehicle photo. */
    private fun generalInformation(email: String, name: String, city: String, photo: File? = null): ProfileGeneralInfo {
        val (activity, nav) = LoggedIn.start(email)
        activity.findViewById<View>(R.id.menu_item_profile)!!.performClick()
        // Waits for the profile screen to show the user's name, so the option rows below belong to
        // this user.
        TestBackend.waitFor("the profile") { nav.currentDestination?.id == R.id.profileScreen && activity.findViewById<TextView>(R.id.txtName)?.text == name }
        val options = activity.findViewById<RecyclerView>(R.id.rvListUserOptions)
        // There are three option rows: general information first, payout accounts second.
        TestBackend.waitFor("the options") { options.childCount == 3 }
        // The first test passes the path of a file it never creates.
        photo?.let { PatentTB.saveData(RealmHelper.getRealm(), "0", "", it.path, "image/png") } // once the profile is stored
        options.getChildAt(0).performClick()
        // The activity is built from the recorded intent and set up through its lifecycle.
        val info = Robolectric.buildActivity(ProfileGeneralInfo::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // Returns only once the stored city is filled in.
        TestBackend.waitFor("the stored city") { info.findViewById<TextView>(R.id.edtCity).text.toString() == city }
        return info
    }

    @Test
    fun theGeneralInformationKeepsTheStoredAreaCodeAndClosesItsProgressWhenAPhotoFailsToUpload() {
        // This file is never written, so the upload of this photo fails.
        val gone = File(RuntimeEnvironment.getApplication().filesDir, "gone.jpg")
        val info = generalInformation("ana@example.com", "Ana Diaz", "La Plata, Buenos Aires, Argentina", gone)
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } // time for a city search to answer
        // The area code must keep its stored value after the city search has had time to answer.
        assertEquals("221", info.findViewById<EditText>(R.id.edtCodeArea).text.toString())
        // The city field must not leave a suggestion popup open.
        assertFalse(info.findViewById<AutoCompleteTextView>(R.id.edtCity).isPopupShowing)
        info.findViewById<View>(R.id.btnSave).performClick()
        // Right after the save, the latest dialog is the progress dialog.
        val progress = ShadowDialog.getLatestDialog()
        assertTrue("the progress shows", progress.isShowing)
        // Each poll calls online and advances the main looper by one second, so delayed work runs.
        // The wait ends once the progress dialog closes.
        TestBackend.waitFor("the failed upload") { online(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); !progress.isShowing }
    }

    @Test
    fun savingTheGeneralInformationWithoutABirthdayStoresNone() {
        val info = generalInformation("ben@example.com", "Ben Ruiz", "Cordoba, Cordoba, Argentina")
        info.findViewById<View>(R.id.btnSave).performClick()
        // The birthday reads back empty from the stored profile.
        assertEquals("", ProfileTB.getArraListData(RealmHelper.getRealm())!!.birthday)
    }

    @Test
    fun aNewBankAccountIsSavedAndListed() {
        val (activity, nav) = LoggedIn.start()
        activity.findViewById<View>(R.id.menu_item_profile)!!.performClick()
        TestBackend.waitFor("the profile") { nav.currentDestination?.id == R.id.profileScreen && activity.findViewById<TextView>(R.id.txtName)?.text == "Ana Diaz" }
        val options = activity.findViewById<RecyclerView>(R.id.rvListUserOptions)
        TestBackend.waitFor("the options") { options.childCount == 3 }
        // The second option opens the payout accounts.
        options.getChildAt(1).performClick()
        val list = Robolectric.buildActivity(ProfileListAccountBank::class.java, shadowOf(activity).nextStartedActivity).setup()
        val rows = list.get().findViewById<RecyclerView>(R.id.rclvListAccountBank)
        // The empty view shows before any account exists.
        TestBackend.waitFor("the empty list") { list.get().findViewById<View>(R.id.bankEmpty_view).visibility == View.VISIBLE }
        tap(list.get().findViewById(R.id.menu_button))

        val form = Robolectric.buildActivity(ProfileBankInfo::class.java, shadowOf(list.get()).nextStartedActivity).setup().get()
        // the profile's country is chosen and locked; then the type and the method
        TestBackend.waitFor("the types") { form.findViewById<Spinner>(R.id.spnType).adapter?.count == 3 }
        // Picks the second of the three types; its methods then load.
        form.findViewById<Spinner>(R.id.spnType).setSelection(1, false)   // the one selection a tap makes
        TestBackend.waitFor("the methods") { form.findViewById<Spinner>(R.id.spnMethoPay).adapter?.count == 2 }
        form.findViewById<Spinner>(R.id.spnMethoPay).setSelection(1, false)
        // The chosen method lays out two custom fields, taken below in layout order as the account
        // number and the holder.
        TestBackend.waitFor("the fields") { form.lytCustomFields!!.childCount == 2 }
        val (cbu, holder) = (0..1).map { form.lytCustomFields!!.getChildAt(it) as EditText }
        cbu.setText("123"); holder.setText("Ana Diaz")
        form.findViewById<View>(R.id.btnSave).performClick()
        shadowOf(Looper.getMainLooper()).idle() // lays the refusal out
        val refusal = ShadowDialog.getLatestDialog()
        assertTrue("too short: refused by the form", refusal.isShowing)
        tap(refusal.findViewById(R.id.btnOK))
        assertFalse("its Aceptar closes the refusal", refusal.isShowing)
        // Ten digits pass the form's length check, where three did not.
        cbu.setText("1234567890")
        form.findViewById<View>(R.id.btnSave).performClick()
        // The custom fields are cleared once the save succeeds, which marks the account as saved.
        TestBackend.waitFor("the saved account") { form.lytCustomFields!!.childCount == 0 }

        // Pausing and resuming the list makes it load the accounts again.
        list.pause().resume()
        TestBackend.waitFor("the listed account") { rows.adapter!!.itemCount == 1 }
        assertEquals(1, rows.adapter!!.itemCount)

        // after the confirmation the same form takes a second account, a wallet
        tap(form.personalizeDialog!!.findViewById(R.id.txv_basic_OK))
        // After the confirmation closes, the form loads its types again.
        TestBackend.waitFor("the types again") { form.findViewById<Spinner>(R.id.spnType).adapter?.count == 3 }
        // Type index 2, the third one, is the wallet.
        form.findViewById<Spinner>(R.id.spnType).setSelection(2, false)
        TestBackend.waitFor("the wallet method") { form.findViewById<Spinner>(R.id.spnMethoPay).adapter?.count == 2 }
        form.findViewById<Spinner>(R.id.spnMethoPay).setSelection(1, false)
        // The wallet method has a single alias field.
        TestBackend.waitFor("the alias field") { form.lytCustomFields!!.childCount == 1 }
        (form.lytCustomFields!!.getChildAt(0) as EditText).setText("ana.wallet")
        form.findViewById<View>(R.id.btnSave).performClick()
        TestBackend.waitFor("the second saved account") { form.lytCustomFields!!.childCount == 0 }
        list.pause().resume()
        // Both accounts are listed after the second reload.
        TestBackend.waitFor("both listed accounts") { rows.adapter!!.itemCount == 2 }
    }
}
