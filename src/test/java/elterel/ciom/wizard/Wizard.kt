package elterel.ciom.wizard

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.provider.MediaStore
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.viewpager.widget.ViewPager
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.LoggedIn
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.entities.Mission
import elterel.ciom.models.Geojsons
import elterel.ciom.navigation.wizard.WizardAdapter
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.FileUtils
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The wizard of mission [id]: a logged-in user at [lat], [lon] has taken it, and the app runs on the main screen. */
class Wizard(private val id: String, items: Int, lat: Double, lon: Double) {
    val dao get() = CIOMDatabase.getInstance().missionDao()
    val activity: MainActivity
    private val nav: NavController

    init {
        LoggedIn.locate(lat, lon)
        LoggedIn.login()
        dao.deleteWizardItems(id) // left by an earlier test of the class
        ApiRequest.getMissionDetail(id, object : ApiCallback() {
            override fun onSuccess(mission: Mission) = ApiRequest.acceptMissionAvailables(mission, Geojsons(lat, lon), object : ApiCallback() {})
        })
        TestBackend.waitFor("the accepted goals") { dao.getAllWizardItems(id).size == items }
        LoggedIn.launch().let { activity = it.first; nav = it.second }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val camera = ComponentName("camera", "camera.Capture")
        shadowOf(app.packageManager).run {
            addActivityIfNotPresent(camera)
            addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        }
    }

    fun view() = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.primaryNavigationFragment?.view
    fun pager() = view()?.findViewById<ViewPager>(R.id.goal_pager)
    fun fragment() = pager()?.let { p -> (p.adapter as? WizardAdapter)?.getFragment(p.currentItem) as Fragment? }
    fun page(): View? = fragment()?.view

    /** Opens the wizard on [goal] as the goal list does. */
    fun open(goal: String) {
        val old = view()
        nav.navigate(R.id.wizardScreen, bundleOf("MISSION_ID" to id, "ITEM_ID" to goal))
        val at = dao.getAllWizardItems(id).indexOfFirst { it._id == goal }
        TestBackend.waitFor("the page of $goal") { view() !== old && pager()?.currentItem == at && page() != null }
    }

    /** Presses next and waits until the wizard leaves the page. */
    fun next() {
        val from = pager()!!.currentItem
        view()!!.findViewById<View>(R.id.next).performClick()
        TestBackend.waitFor("the next page") { pager()!!.currentItem != from }
    }

    /** Answers the device screen the page started for a result (permission requests aside), after writing the file [write] names. */
    fun answer(code: Int = Activity.RESULT_OK, data: Intent? = null, write: (Intent) -> File): Intent {
        var started: Intent? = null
        TestBackend.waitFor("the device screen") {
            started = generateSequence { shadowOf(activity).nextStartedActivityForResult?.intent }.firstOrNull { it.action != PackageManager.ACTION_REQUEST_PERMISSIONS }
            started != null
        }
        write(started!!).writeBytes(ByteArray(200))
        shadowOf(activity).receiveResult(started, code, data)
        return started!!
    }

    /** Answers the camera the page started with a picture, and returns the file the page keeps for [goal]. */
    fun photo(goal: String): File {
        val photo = FileUtils.getInstance().buildPhotoFile(id, goal)
        answer { File(photo.parentFile, "current_photo.jpg") }
        return photo
    }
}
