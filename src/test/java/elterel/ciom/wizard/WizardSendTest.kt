package elterel.ciom.wizard

import android.view.View
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.dialogView
import elterel.ciom.entities.WizardItemStatus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Through the wizard: m6's one goal is a photo; taken, next at the last goal sends the mission. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class WizardSendTest {
    /** Its files past the size limit, the mission asks whether to send now; now has the server hold it as sending. */
    @Test
    fun thePhotoTakenTheWizardSendsTheMission() {
        val wizard = Wizard("m6", 2, -34.905, -57.96)
        wizard.open("m6-q1")
        wizard.page()!!.findViewById<View>(R.id.btnPhoto).performClick()
        val photo = wizard.photo("m6-q1")
        TestBackend.waitFor("the photo") { photo.exists() }
        wizard.view()!!.findViewById<View>(R.id.next).performClick()
        TestBackend.waitFor("the send dialog") { dialogView<View>(R.id.now) != null }
        assertEquals(WizardItemStatus.COMPLETED, wizard.dao.getThisGoal("m6-q1").status)
        dialogView<View>(R.id.now)!!.performClick()
        TestBackend.waitFor("the mission sent, the wizard left") { TestBackend.backend.missionState("m6") == "SENDING" && wizard.view()?.findViewById<View>(R.id.goal_pager) == null }
    }
}
