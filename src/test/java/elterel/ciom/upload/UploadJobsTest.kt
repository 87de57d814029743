/*
 * Checks the send path of a finished mission, the video transform and the related-media download
 * under Robolectric. Each test accepts a mission at fixed coordinates, writes answers straight
 * into the mission DAO, and, when uploading, calls send. send finishes the mission, forces the job
 * library onto WorkManager, points Cloudinary's upload prefix at the ciom.cloudinary.url system
 * property, starts the send job, and idles the main looper until the mission is STATUS_FINALIZED.
 * Uploads are verified by downloading each stored URL through get, which sends the session token
 * via post. The video checks shell out to ffmpeg and ffprobe, which have to be on the PATH.
 */
package elterel.ciom.upload

import android.os.Looper
import androidx.work.WorkManager
import com.cloudinary.android.MediaManager
import com.evernote.android.job.JobApi
import com.evernote.android.job.JobConfig
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.LoggedIn
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.VideoTransformService
import elterel.ciom.api.launchRelatedMediaDownloader
import elterel.ciom.entities.Execution
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.Mission
import elterel.ciom.entities.RelatedMedia
import elterel.ciom.entities.VideoTransform
import elterel.ciom.entities.VideoTransformDetail
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.models.Geojsons
import elterel.ciom.online
import elterel.ciom.pushmessaging.JobNeedSendMissions
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.FileUtils
import java.time.Duration
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Upload jobs: a sent mission's photo, audio and transformed video go up through Cloudinary's SDK before the mission is completed on the backend; related media come down. */
@RunWith(RobolectricTestRunner::class)
class UploadJobsTest {
    private val dao get() = CIOMDatabase.getInstance().missionDao()

    /**
     * Logs in, drops any goals of the mission, then fetches its detail and accepts it inside the
     * callback, so acceptance follows the detail.
     */
    private fun accept(id: String, at: Geojsons) {
        LoggedIn.login()
        dao.deleteWizardItems(id) // left by an earlier test of the class
        ApiRequest.getMissionDetail(id, object : ApiCallback() {
            override fun onSuccess(mission: Mission) = ApiRequest.acceptMissionAvailables(mission, at, object : ApiCallback() {})
        })
        // Done once at least one GROUP goal of the mission is stored.
        TestBackend.waitFor("the accepted goals") { dao.getWizardItemsByType(id, listOf("GROUP")).isNotEmpty() }
    }

    @Test
    fun aSentMissionTransformsItsVideoUploadsItsMediaAndIsCompleted() {
        accept("m1", Geojsons(-34.9214, -57.9545))
        // A single timestamp is used for every answer, passed both as the execution's time and as
        // its last argument.
        val now = System.currentTimeMillis()
        // Stores the goal as completed, with an Execution built from the given applies flag and
        // data string.
        fun done(goal: String, applies: Boolean, data: String) =
            dao.updateExcecutionGoal(goal, WizardItemStatus.COMPLETED, Execution(applies, "", now, null, JsonPrimitive(data), now))
        // The photo and audio paths are built by FileUtils from the mission and goal ids.
        val files = FileUtils.getInstance().run { mapOf("m1-q3" to buildPhotoFile("m1", "m1-q3"), "m1-q9" to buildAudioFile("m1", "m1-q9")) }
        // Each file's content is its own goal id, so the byte comparison after the send tells the
        // uploads apart.
        files.forEach { (goal, file) -> file.parentFile!!.mkdirs(); file.writeBytes(goal.toByteArray()); done(goal, true, file.path) }
        val video = FileUtils.getInstance().buildVideoFile("m1", "m1-q4") // 3 s at 160 px, trimmed to 1 s at 320 px
        // Generates a 160x120 test pattern lasting 3 s at 10 frames per second. The check inside
        // ffmpeg fails the test on a non-zero exit code.
        ffmpeg("-y", "-f", "lavfi", "-i", "testsrc=duration=3:size=160x120:rate=10", "-pix_fmt", "yuv420p", video.path)
        done("m1-q4", true, video.path)
        // The stored transform asks for re-encoding and a trim from 0 to 1000 ms.
        dao.insert(VideoTransform("m1-q4", "m1", VideoTransformDetail(encode = true, trim = true, trimFrom = 0, trimTo = 1000)))
        VideoTransformService.transform("m1-q4")
        // transform only asks for the service to start. The started intent is taken from the
        // application shadow and run through create and startCommand.
        Robolectric.buildService(VideoTransformService::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService).create().startCommand(0, 1)
        // The transform row for m1 is gone once the service has finished.
        TestBackend.waitFor("the transform") { dao.countVideoTransforms("m1") == 0 }
        // ffprobe prints the stream width and then the format duration on separate lines, and they
        // are destructured in that order.
        val (width, seconds) = ffmpeg("-v", "error", "-show_entries", "stream=width:format=duration", "-of", "csv=p=0", video.path, tool = "ffprobe").lines()
        // A width of 320 and under 2 s shows the video was scaled up from 160 and trimmed from 3
        // s.
        assertTrue(width == "320" && seconds.toFloat() < 2)
        done("m1-q5", true, "an answer") // a completed goal without media is not uploaded
        (1..13).map { "m1-q$it" }.filter { it !in files && it !in setOf("m1-q4", "m1-q5") }.forEach { done(it, false, "") }
        // Every other goal was completed as not applicable above, so the whole mission is finished
        // before the send.
        send("m1")
        (files + ("m1-q4" to video)).forEach { (id, file) ->
            val goal = dao.getGoalProcesed(id)!!
            assertEquals(WizardItemStatus.MEDIA_UPLOAD_COMPLETED, goal.status)
            // Each media goal, the video included, must be MEDIA_UPLOAD_COMPLETED, with its data
            // replaced by a URL that serves exactly the bytes written.
            assertArrayEquals(file.readBytes(), get(goal.execution!!.data!!.asString))
        }
        // Reads the first page, of up to nine, of the profile's notifications.
        val inbox = String(get("http://127.0.0.1:${TestBackend.port}/api/v1/profiles/notifications?page=1&pageSize=9"))
        assertTrue(inbox.contains("Audit La Plata centre was sent for review"))
    }

    @Test
    fun aStartForAGoalWithoutATransformStopsTheService() {
        accept("m1", Geojsons(-34.9214, -57.9545))
        VideoTransformService.transform("m1-q4") // no transform stored for it
        // The started intent runs as in the first test, and get() keeps the service instance so
        // its shadow can be checked.
        val service = Robolectric.buildService(VideoTransformService::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedService).create().startCommand(0, 1).get()
        // With no transform stored for m1-q4, the service has to stop itself.
        TestBackend.waitFor("the service to stop") { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun aSentPricingGoalKeepsItsPhotosTimeBesideTheUploadedPhotosUrl() {
        accept("m2", Geojsons(-38.0055, -57.5426))
        // Two bytes are enough, because only the content's round trip is checked.
        val photo = FileUtils.getInstance().buildPhotoFile("m2", "m2-p1").apply { parentFile!!.mkdirs(); writeBytes(byteArrayOf(1, 2)) }
        // The photo's taken time, which must pass through the send unchanged.
        val taken = "2026-12-17T10:00:00.000Z"
        val now = System.currentTimeMillis()
        // The photo path and the taken time go first, and the remaining pricing fields are nulls,
        // flags and an empty list.
        val answer = ExecutionPricing.build(photo.path, taken, null, null, null, null, null, null, null, true, true, true, emptyList(), false)
        dao.updateExcecutionGoal("m2-p1", WizardItemStatus.COMPLETED, Execution(true, "", now, null, answer, now))
        // The other two goals are completed as not applicable, so the mission can be finished.
        listOf("m2-p2", "m2-p3").forEach { dao.updateExcecutionGoal(it, WizardItemStatus.COMPLETED, Execution(false, "", now, null, JsonPrimitive(""), now)) }
        send("m2")
        val sent = dao.getGoalProcesed("m2-p1")!!.execution!!.data!!.asJsonObject
        assertEquals(taken, sent.get(ExecutionPricing.KEY_EPOCH_MULTIMEDIA).asString)
        // After the send, the data object keeps the time under its multimedia key, and the URL key
        // points at the uploaded photo.
        assertArrayEquals(photo.readBytes(), get(sent.get(ExecutionPricing.KEY_URL).asString))
    }

    /** Finishes mission [id] and runs the send job until the mission is completed on the backend. */
    private fun send(id: String) {
        var started = false
        // The success callback flips started, and the job runs only after it has.
        ApiRequest.finishMission(id, true, object : ApiCallback() { override fun onSuccess(data: String) { started = true } })
        TestBackend.waitFor("sendStart") { started }
        JobConfig.forceApi(JobApi.WORK_MANAGER) // Robolectric runs WorkManager's work, not JobScheduler's jobs
        MediaManager.get().cloudinary.config.uploadPrefix = System.getProperty("ciom.cloudinary.url") // set after the app started
        // onStartJob is called directly, with null parameters, on a service that Robolectric
        // builds.
        Robolectric.buildService(JobNeedSendMissions::class.java).create().get().onStartJob(null)
        TestBackend.waitFor("the mission completed") {
            online(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // WorkManager's delayed start
            // The loop stops only once the mission's local status reaches STATUS_FINALIZED.
            dao.getThisMission(id).local_status == Mission.STATUS_FINALIZED
        }
    }

    /**
     * A GET that carries the session token, because post picks GET when the body is null.
     */
    private fun get(url: String) = post(url, null)

    private fun ffmpeg(vararg args: String, tool: String = "ffmpeg") =
        ProcessBuilder(tool, *args).start().run { inputStream.bufferedReader().readText().trim().also { check(waitFor() == 0) } }

    private fun post(url: String, body: RequestBody?): ByteArray {
        val token = CIOMDatabase.getInstance().preferencesDao().getSync("session_token")!!
        // Needs a stored session token. Uses POST only when a body is given and returns the
        // response bytes whatever the HTTP status.
        return OkHttpClient().newCall(Request.Builder().url(url).method(if (body == null) "GET" else "POST", body)
            .header("authorization", "Bearer $token").build()).execute().body()!!.bytes()
    }

    @Test
    fun theRelatedMediaOfAMissionAreDownloaded() {
        accept("m1", Geojsons(-34.9214, -57.9545))
        // A two-byte JPEG sent as a multipart form with upload preset p.
        val file = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("upload_preset", "p")
            .addFormDataPart("file", "r.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArrayOf(4, 5))).build()
        // Uploads to the image upload endpoint under the configured Cloudinary URL and keeps the
        // url field of the JSON reply.
        val url = JsonParser.parseString(String(post("${System.getProperty("ciom.cloudinary.url")}/v1_1/ciom/image/upload", file))).asJsonObject["url"].asString
        // Records the uploaded file as m1's related media r1, so the downloader has something to
        // fetch.
        dao.updateRelatedMedia("m1", arrayListOf(RelatedMedia("r1", "image/jpeg", url)))
        val work = launchRelatedMediaDownloader("m1")
        // Any finished state ends the wait, failure included, so the byte check below is what
        // proves the download.
        TestBackend.waitFor("the download") { online(); WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfoById(work).get().state.isFinished }
        assertArrayEquals(byteArrayOf(4, 5), FileUtils.getInstance().buildRelMediaFile("m1", url).readBytes())
    }
}
