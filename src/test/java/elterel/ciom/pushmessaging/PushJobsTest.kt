/*
 * Runs the app's push handling end to end under Robolectric. Each test builds a payload whose
 * actions array holds command objects, publishes it through PushyBroadcastManager on a separate
 * thread, and then waits on a notification, preference, database or backend condition before
 * asserting. The notification-sync tests use the sync helper: it queues typed notifications on the
 * backend, sends a notification_new command, and waits until the app reports no sync in progress
 * and the backend's pending list for the device is empty. Most tests log in first, and the session
 * token read from the preferences table authorizes the direct HTTP checks.
 */
package elterel.ciom.pushmessaging

import android.app.ActivityManager
import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import androidx.work.WorkManager
import com.google.gson.Gson
import com.google.gson.JsonPrimitive
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.LoggedIn
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.MessagesCheckWorker
import elterel.ciom.api.launchMessagesWorker
import elterel.ciom.entities.Execution
import elterel.ciom.entities.Mission
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.models.Geojsons
import elterel.ciom.online
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Preferences
import me.pushy.sdk.util.PushyBroadcastManager
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import kotlin.concurrent.thread

/** Push commands of each family, server-notification sync and the messages check, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    /**
     * The Robolectric application, shared by the notification lookups and the broadcast check.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A getter, so the NotificationManager shadow is fetched again on every access.
     */
    private val notifications get() = shadowOf(app.getSystemService(NotificationManager::class.java))

    private fun login(): String {
        // The token is read from the preferences table after login, and the !! fails the test at
        // once if login stored none.
        LoggedIn.login()
        return CIOMDatabase.getInstance().preferencesDao().getSync("session_token")!!
    }

    /**
     * Returns the body text of the posted notification with this tag and id. It is null when no
     * such notification is posted or it has no text extra, which lets the waits poll it until it
     * turns non-null.
     */
    private fun text(tag: String, id: Int) =
        notifications.getNotification(tag, id)?.extras?.getCharSequence(NotificationCompat.EXTRA_TEXT)?.toString()

    private val dao get() = CIOMDatabase.getInstance().missionDao()

    /** Publishes a push carrying [actions] as Pushy does, from its own delivery thread, to the receiver the manifest declares. */
    private fun push(vararg actions: String) {
        // Joins the action strings into a JSON array, so push(a, b) yields an actions array of a
        // and b. Each action must already be JSON object text, because nothing is escaped.
        val json = """{"actions":${actions.joinToString(",", "[", "]")}}"""
        // Parses the same JSON into a map for the data argument and also passes the raw string.
        // join() returns only once publishing has run, and the tests still wait on the effects
        // afterward.
        thread { PushyBroadcastManager.publishNotification(app, Gson().fromJson<Map<String, Any>>(json, Map::class.java), json) }.join()
    }
    /**
     * Builds one command action with params spliced in raw, so params must be valid JSON; it
     * defaults to an empty object.
     */
    private fun cmd(command: String, params: String = "{}") = """{"command":"$command","params":$params}"""

    @Test
    fun aPushyBroadcastPostsTheUserNotificationItCarries() {
        // This action carries its fields under params2, with showNotification as the string true,
        // instead of the params key that cmd builds.
        push("""{"command":"user_notification_new","params2":{"title":"Aviso","message":"Nueva misión cerca","showNotification":"true"}}""")
        TestBackend.waitFor("user notification") { text("912", 100) != null }
        // The message field of the push becomes the notification's body text.
        assertEquals("Nueva misión cerca", text("912", 100))
    }

    /**
     * Fetches the backend's pending notifications for device robolectric-0001 as a raw JSON
     * string, so the sync wait can compare it with an empty array.
     */
    private fun pending(token: String) = OkHttpClient().newCall(Request.Builder().header("authorization", "Bearer $token")
        .url("http://127.0.0.1:${TestBackend.port}/api/v1/mobilenotifications/findByDevice?deviceId=robolectric-0001").build()).execute().body()!!.string()

    /** Queues [notifications] on the backend, syncs, and waits until the backend saw each one received. */
    private fun sync(token: String, vararg notifications: String) {
        // Every notification is queued on the backend for the logged-in user before the push, so
        // the sync triggered next finds them all.
        notifications.forEach { TestBackend.backend.notifyDevice("ana@example.com", it) }
        push(cmd("notification_new"))
        // Both conditions are needed. The preference shows the app's sync pass has finished, and
        // the empty pending list shows the backend has every notification marked received.
        TestBackend.waitFor("markReceived") { Preferences.isNotificationInProcessSync() == "false" && pending(token) == "[]" }
    }

    @Test
    fun aSyncedExportOnIsAppliedAndTheBackendSeesItReceived() {
        // An empty missionId is enough for this type. The preference is a string, so the assertion
        // compares it with "true".
        sync(login(), """{"type":"EXPORT_ON","missionId":""}""")
        assertEquals("true", Preferences.isExportAvailable())
    }

    @Test
    fun exportOffAndUserUpdatedChangeThePreferences() {
        val token = login()
        // Postulant mode is set to true first, so the false read later shows that USER_UPDATED
        // changed it.
        Preferences.setIsPostulantMode("true")
        sync(token, """{"type":"EXPORT_OFF","missionId":""}""",
            """{"type":"USER_UPDATED","missionId":"","sendTo":{"email":"ana@example.com"},"user":{"_id":"u1","status":"ACTIVE"}}""")
        // One assertion covers both notifications: EXPORT_OFF clears export, and USER_UPDATED
        // turns postulant mode off and stores the email from sendTo.
        assertEquals(listOf("false", "false", "ana@example.com"), listOf(Preferences.isExportAvailable(), Preferences.isPostulantMode(), Preferences.getEmailUserTestDone()))
    }

    @Test
    fun goalMissionStateAndCancelNotificationsChangeTheAcceptedMissionAndDeleteRemovesIt() {
        val token = login()
        val dao = CIOMDatabase.getInstance().missionDao()
        ApiRequest.getMissionDetail("m1", object : ApiCallback() {
            // Acceptance runs inside the detail callback, so it starts only after m1's detail has
            // arrived.
            override fun onSuccess(mission: Mission) = ApiRequest.acceptMissionAvailables(mission, Geojsons(-34.9214, -57.9545), object : ApiCallback() {})
        })
        // The stored goal m1-q13 is taken as the sign that acceptance saved m1's goals.
        TestBackend.waitFor("the accepted mission") { dao.getGoalProcesed("m1-q13") != null }
        // Five notifications go in one sync, all for m1: two goal executions, one mission
        // execution, a state send and a send cancellation.
        sync(token, """{"type":"SET_GOAL_EXECUTION","missionId":"m1","goal":{"_id":"m1-q1","status":"COMPLETED","payload":"true"}}""",
            """{"type":"SET_GOAL_EXECUTION","missionId":"m1","goal":{"_id":"m1-q5","status":"COMPLETED","payload":"Repainted","applies":false}}""",
            """{"type":"SET_MISSION_EXECUTION","missionId":"m1","mission":{"_id":"m1","payload":{"url":"https://res.cloudinary.com/x/m1.jpg"},"GPSRequired":{"active":true}}}""",
            """{"type":"SEND_STATE","missionId":"m1"}""", """{"type":"CANCEL_SEND_MISSION","missionId":"m1"}""")
        val q1 = dao.getGoalProcesed("m1-q1")!!; val q5 = dao.getGoalProcesed("m1-q5")!!
        // The payload "true" for q1 is expected to be stored as 1, and q5 keeps its payload text
        // and its applies false.
        assertEquals(listOf("COMPLETED", "1", "Repainted", "false"), listOf(q1.status.name, q1.execution!!.data!!.asString, q5.execution!!.data!!.asString, "${q5.execution!!.applies}"))
        // cancelShipment is polled on its own because the sync wait does not cover it.
        TestBackend.waitFor("the send stopped") { dao.getThisMission("m1").cancelShipment }
        val m1 = dao.getThisMission("m1")
        // GPSRequired comes through as active, and the image URL is expected on the local
        // backend's host and port, with the original host kept as the first path segment.
        assertEquals(listOf(true, "http://127.0.0.1:${TestBackend.port}/res.cloudinary.com/x/m1.jpg"), listOf(m1.GPSRequired!!.active, m1.missionData!!.data!!.url))
        // m404 matches no accepted mission. The sync still has to finish, with that notification
        // marked received, before the wait returns.
        sync(token, """{"type":"DELETE_MISSION","missionId":"m1"}""", """{"type":"MISSION_EXPIRED","missionId":"m404"}""")
        // Deleting m1 also removes its goals, so q1 is no longer found.
        assertEquals(null, dao.getGoalProcesed("m1-q1"))
    }

    @Test
    fun theMessagesCheckAlertsWithTheBackendsMessageAndWaitsFiveMinutesForTheNext() {
        login()
        // Counts every WorkManager work item tagged with the worker's class name, whatever its
        // state, so checks that already finished stay counted.
        val workers = { WorkManager.getInstance(app).getWorkInfosByTag(MessagesCheckWorker::class.java.name).get().size }
        launchMessagesWorker() // the login set the last check ten minutes back
        // online() runs on every poll, and the alert is posted under tag ALERT_RECEIVER and id 10.
        TestBackend.waitFor("alert") { online(); text("ALERT_RECEIVER", 10) != null }
        assertEquals("Recuerda enviar tus misiones antes del cierre del día.", text("ALERT_RECEIVER", 10))
        CIOMDatabase.getInstance().preferencesDao().setLastMessagesCheck(System.currentTimeMillis() - 299_000) // as if that check ran a second short of five minutes ago
        launchMessagesWorker()
        // Still one worker: with the last check 299 s back, below the five-minute gap of 300 s,
        // this launch enqueues nothing.
        assertEquals(1, workers())
        Thread.sleep(1500) // five minutes after the check that ran, not after the call that launched nothing
        launchMessagesWorker()
        // After the 1.5 s sleep the last check is 300.5 s old, past five minutes, so this launch
        // enqueues a second worker.
        assertEquals(2, workers())
        push(cmd("new_messages")) // forced past the five minutes
        // The push adds a third worker even though the previous check ran less than two seconds
        // ago.
        TestBackend.waitFor("the forced check") { workers() == 3 }
    }

    @Test
    fun settingsPushesChangeTheLimitsAndResetAppWipesTheAppsData() {
        // Each setting travels as a one-element string array, and the retry time is sent empty.
        // reset_app follows in the same push, after the settings.
        push(cmd("change_settings", """{"sendMaxAutomaticLimit":["250"],"minSizeAcceptMission":["500"],"timeToRetrySendMission":[""]}"""), cmd("reset_app"))
        val am = shadowOf(app.getSystemService(ActivityManager::class.java))
        // The wipe is observed through the ActivityManager shadow's cleared-user-data flag, not by
        // reading the app's files.
        TestBackend.waitFor("the wipe") { am.isApplicationUserDataCleared }
        // The limits are read after the wipe and still hold the pushed values 250 and 500.
        assertEquals(listOf("250", "500"), listOf(Preferences.getMaxMbSizeMission(), Preferences.getMinFreeSpaceToAcceptMission()))
    }

    @Test
    fun goalPushesMarkGoalsNotApplicableClearTheirExecutionAndSetTheirStatus() {
        LoggedIn.login(); LoggedIn.accept("m3", 2)
        // goalids and comments are parallel arrays, so each goal takes the comment at its own
        // index.
        push(cmd("set_na_goal_execution", """{"goalids":["m3-q1","m3-g1"],"comments":["Closed","Closed"]}"""))
        TestBackend.waitFor("not applicable") { dao.getWizardItemSync("m3-q1").execution?.applies == false }
        // Clears q1's execution and sets g1's status, with states matched to goalids by index. The
        // lowercase state is expected to map to WizardItemStatus.COMPLETED.
        push(cmd("clear_goal_execution", """{"goalids":["m3-q1"]}"""), cmd("update_goal_status", """{"goalids":["m3-g1"],"states":["completed"]}"""))
        TestBackend.waitFor("the status") { dao.getWizardItemSync("m3-g1").status == WizardItemStatus.COMPLETED }
        val g1 = dao.getWizardItemSync("m3-g1").execution!!
        // g1 keeps the comment and the not-applicable flag from the first push, while q1's
        // execution is null after the clear.
        assertEquals(listOf(null, "Closed", false), listOf(dao.getWizardItemSync("m3-q1").execution, g1.comments, g1.applies))
    }

    @Test
    fun missionPushesResetTheMissionSendItsStateAndDeleteIt() {
        LoggedIn.login(); LoggedIn.accept("m3", 2)
        dao.updateStatus("m3", Mission.STATUS_SENDING)
        // The mission is put into sending and q1 gets a completed answer, so the reset has state
        // to undo.
        dao.updateWizardItem(dao.getWizardItemSync("m3-q1").apply { status = WizardItemStatus.COMPLETED; execution = Execution(true, "", 0, null, JsonPrimitive("ok")) })
        push(cmd("reset_mission", """{"missionids":["m3"]}"""), cmd("send_state", """{"missionids":["m3"]}"""))
        // Waits until the backend has received exactly one state report for m3.
        TestBackend.waitFor("the state report") { TestBackend.backend.stateReports("m3") == 1 }
        val q1 = dao.getWizardItemSync("m3-q1")
        // After the reset the mission is back to started, and q1 is NOT_STARTED with no execution.
        assertEquals(listOf(Mission.STATUS_STARTED, WizardItemStatus.NOT_STARTED, null), listOf(dao.getSyncMission("m3").local_status, q1.status, q1.execution))
        push(cmd("delete_mission", """{"missionids":["m3"]}"""))
        TestBackend.waitFor("the deletion") { dao.getSyncMission("m3") == null }
        // Deletion must also broadcast the mission-unavailable action carrying the mission id in
        // the missionid extra. The action string is matched exactly as written.
        assertTrue(shadowOf(app).broadcastIntents.any { it.action == "elterel.ciom.BOADCAST_MISSION_UNAVAILABLE" && it.getStringExtra("missionid") == "m3" })
    }

    @Test
    fun theReadyCheckSendsAStoppedMissionWhoseGoalsAreDoneAndPushLogsExportsTheLog() {
        LoggedIn.login(); LoggedIn.accept("m2", 4)
        // The three goals of m2 are stored as completed and not applicable, so every goal of the
        // mission counts as done.
        listOf("m2-p1", "m2-p2", "m2-p3").forEach { id ->
            dao.updateWizardItem(dao.getWizardItemSync(id).apply { status = WizardItemStatus.COMPLETED; execution = Execution(false, "Closed", 0, null, null) })
        }
        // A mission that is sending with its shipment cancelled is the stopped mission the ready
        // check has to send.
        dao.updateStatus("m2", Mission.STATUS_SENDING); dao.updateCancelShipment("m2", true)
        push(cmd("mission_ready_check"), cmd("push_logs"))
        TestBackend.waitFor("the mission sent") { TestBackend.backend.missionState("m2") == "DONE" }
        // push_logs has to leave app.log under Ciom_documents in the app's external files dir.
        assertTrue(File(app.getExternalFilesDir(null), "Ciom_documents/app.log").exists())
    }
}
