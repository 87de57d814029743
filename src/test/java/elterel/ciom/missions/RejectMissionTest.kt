/*
 * Rejects the assigned mission from its swipe row twice. The first attempt has the reject
 * permission off, which must bring a dialog that closes on OK. The second has it on, which asks
 * for confirmation and, once confirmed, drops the mission from the list. The test ends by asking
 * the backend for the user's assigned missions and expecting none.
 */
package elterel.ciom.missions

import android.view.View
import com.daimajia.swipe.SwipeLayout
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.views
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** An assigned mission is swiped open and rejected; the backend no longer assigns it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class RejectMissionTest {
    /**
     * Reads only the latest dialog and only while it shows. It returns null both when there is no
     * dialog and once that dialog is dismissed, which the close check relies on.
     */
    private fun dialogButton(id: Int): View? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById(id)

    @Test
    fun aConfirmedRejectReachesTheBackendAndWithoutPermissionADialogSaysSo() {
        val activity = startInLaPlata()
        val name = "Assigned audit Buenos Aires"
        rows(activity) { name in it }
        // The row is the SwipeLayout whose title is the mission name.
        val row = views(activity.findViewById(R.id.missionRecyclerView)).first { it is SwipeLayout && it.findViewById<android.widget.TextView>(R.id.missionTitleTextView).text == name } as SwipeLayout
        // The row is opened without animation, so the reject button behind it can be clicked.
        row.open(false)
        PreferencesProfileUser.setMobilePublicAssignedMissionReject(false)
        row.findViewById<View>(R.id.rejectedBtn).performClick()
        TestBackend.waitFor("the no-permission dialog") { dialogButton(R.id.btnOK) != null }
        dialogButton(R.id.btnOK)!!.performClick()
        TestBackend.waitFor("it closes") { dialogButton(R.id.btnOK) == null }

        PreferencesProfileUser.setMobilePublicAssignedMissionReject(true)
        row.findViewById<View>(R.id.rejectedBtn).performClick()
        TestBackend.waitFor("the confirmation") { dialogButton(R.id.btnSuccess) != null }
        dialogButton(R.id.btnSuccess)!!.performClick()
        // The mission must leave the list while the available missions stay.
        rows(activity) { name !in it && "Audit La Plata centre" in it }
        var assigned: List<*>? = null
        ApiRequest.getAssignedMissions(object : ApiCallback() { override fun onSuccess(aData: ArrayList<*>) { assigned = aData } })
        // For assigned to hold a list, the callback must have run by this line.
        assertEquals(emptyList<Any>(), assigned)
    }
}
