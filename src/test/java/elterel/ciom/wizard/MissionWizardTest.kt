package elterel.ciom.wizard

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.material.tabs.TabLayout
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.TestBackend
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.entities.Mission
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.v2.screens.login.LoginType
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A logged-in user with a mission accepted from the backend stand-in opens it from the in-progress tab. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MissionWizardTest {
    private val email = "ana@example.com"
    private val dao get() = CIOMDatabase.getInstance().missionDao()
    private lateinit var activity: MainActivity
    private lateinit var nav: NavController

    @Before
    fun loginAndAccept() {
        TestBackend.prepareHost()
        var sent = false
        ApiRequest.sendOTP(email, object : ApiCallback() { override fun onSuccess(code: Int) { sent = true } })
        TestBackend.waitFor("sendOTP") { sent }
        WorkManagerDispatcher.initialize(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val bus = WorkManagerDispatcher.instance.login(LoginType.SYSTEM, email, TestBackend.backend.lastCode(email)!!)
        TestBackend.waitFor("login") { bus.value?.status?.isFinished == true }

        var mission: Mission? = null
        ApiRequest.getMissionDetail("m3", object : ApiCallback() { override fun onSuccess(data: Mission) { mission = data } })
        TestBackend.waitFor("the mission") { mission != null }
        var accepted = false
        ApiRequest.acceptMission(mission!!, null, object : ApiCallback() { override fun onSuccess(data: String) { accepted = true } })
        TestBackend.waitFor("the stored mission") { accepted && dao.getAllWizardItems("m3").size == 2 }
    }

    private fun openGoals() {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        nav = Navigation.findNavController(activity, R.id.fragment)
        TestBackend.waitFor("the intro video or the main screen") { nav.currentDestination?.id in setOf(R.id.videoPlaybackFragment, R.id.mainScreen) }
        if (nav.currentDestination?.id == R.id.videoPlaybackFragment) activity.findViewById<View>(R.id.skipButton)!!.performClick()
        TestBackend.waitFor("the main screen") { nav.currentDestination?.id == R.id.mainScreen }
        val m = dao.getSyncMission("m3")
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        var row: View? = null
        TestBackend.waitFor("the in-progress row") {
            row = views(activity.window.decorView).firstOrNull { it.id == R.id.cardLinearLayout && it.isShown && views(it).any { t -> t is TextView && t.text == m.name } }
            row != null
        }
        row!!.performClick()
        TestBackend.waitFor("the goal list") { activity.findViewById<TextView>(R.id.toolbar_title)?.text == m.name }
    }

    private fun views(v: View): Sequence<View> =
        if (v is ViewGroup) sequenceOf(v) + (0 until v.childCount).asSequence().flatMap { views(v.getChildAt(it)) } else sequenceOf(v)

    @Test
    fun theAcceptedMissionOpensFromTheInProgressTabOnItsGoalList() {
        assertEquals(Mission.STATUS_STARTED, dao.getSyncMission("m3").local_status)
        openGoals()
        assertEquals(R.id.goals, nav.currentDestination?.id)
        assertEquals("m3", nav.getBackStackEntry(R.id.goals).arguments?.getString("MISSION_ID"))
    }
}
