/*
 * Checks login against the test backend. sendOtp asks the API to send a one-time code, waits for
 * its callback, and then reads the code the backend recorded for the email. login builds an
 * activity, initializes the WorkManager dispatcher with it, starts the login work and waits until
 * that work finishes. sendOtp must run before login, since only then does the backend hold a code.
 * One test expects success, a stored session token and readable missions; the other expects a
 * failed work carrying the error code and type.
 */
package elterel.ciom.api

import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkInfo
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.TestBackend
import elterel.ciom.entities.Mission
import elterel.ciom.models.Geojsons
import elterel.ciom.models.MissionArroundOfMe
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.v2.screens.login.LoginType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Login with an email and the one-time code the backend issued, through the app's LoginWorker. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val backend = TestBackend.backend
    private val email = "ana@example.com"

    private fun sendOtp(): String {
        TestBackend.prepareHost()
        var sent = false
        ApiRequest.sendOTP(email, object : ApiCallback() {
            override fun onSuccess(code: Int) { sent = true }
        })
        // Blocks until the callback has set sent, so the code is on record before it is read.
        TestBackend.waitFor("sendOTP") { sent }
        // The !! fails the test if the backend recorded no code for this email.
        return backend.lastCode(email)!!
    }

    private fun login(code: String): WorkManagerDispatcherBus {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The dispatcher must be initialized with an activity before instance is used.
        WorkManagerDispatcher.initialize(activity)
        val bus = WorkManagerDispatcher.instance.login(LoginType.SYSTEM, email, code)
        // Any finished state ends the wait, so both the succeeding and the failing test can read
        // the status.
        TestBackend.waitFor("login") { bus.value?.status?.isFinished == true }
        return bus.value!!
    }

    @Test
    fun theIssuedCodeLogsInAndTheAvailableMissionsAreRead() {
        assertEquals(WorkInfo.State.SUCCEEDED, login(sendOtp()).status)
        // orEmpty turns a missing token into a failed assertion instead of an exception.
        assertTrue(CIOMDatabase.getInstance().preferencesDao().getSync("session_token").orEmpty().isNotEmpty())

        val missions = ArrayList<Mission>()
        ApiRequest.getAvailableMissions(1, Geojsons(-34.92, -57.95), "DISTANCE", "50000", null, object : ApiCallback() {
            override fun onSuccess(data: MissionArroundOfMe) { missions += data.rows }
        })
        // The assertion follows the call with no wait, so it holds only if the callback has
        // already run.
        assertTrue(missions.isNotEmpty())
    }

    @Test
    fun aWrongCodeIsRefusedWithTheTypeTheLoginDialogHandles() {
        // Picks a code that differs from the issued one: if the issued code is "000000" the test
        // sends "111111", otherwise it sends "000000".
        val wrong = if (sendOtp() == "000000") "111111" else "000000"
        val info = login(wrong)
        assertEquals(WorkInfo.State.FAILED, info.status)
        // The default 0 makes a missing key fail the assertion.
        assertEquals(409, info.outputData.getInt(BackendWorker.OUTPUT_ERROR_CODE_KEY, 0))
        assertEquals("FAILED_ATTEMPT", info.outputData.getString(BackendWorker.OUTPUT_ERROR_TYPE_KEY))
    }
}
