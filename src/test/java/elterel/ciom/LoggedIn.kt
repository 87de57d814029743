package elterel.ciom

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.v2.screens.login.LoginType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController

/** Logs [email] in as LoginTest does, then starts the app from the launcher up to the main screen. */
object LoggedIn {
    lateinit var controller: ActivityController<MainActivity>

    fun start(email: String = "ana@example.com"): Pair<MainActivity, NavController> {
        TestBackend.prepareHost()
        var sent = false
        ApiRequest.sendOTP(email, object : ApiCallback() { override fun onSuccess(code: Int) { sent = true } })
        TestBackend.waitFor("sendOTP") { sent }
        WorkManagerDispatcher.initialize(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val bus = WorkManagerDispatcher.instance.login(LoginType.SYSTEM, email, TestBackend.backend.lastCode(email)!!)
        TestBackend.waitFor("login") { bus.value?.status?.isFinished == true }
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup()
        val activity = controller.get()
        val nav = Navigation.findNavController(activity, R.id.fragment)
        // the intro video plays on the first start in a process
        TestBackend.waitFor("the intro video or the main screen") { nav.currentDestination?.id in setOf(R.id.videoPlaybackFragment, R.id.mainScreen) }
        if (nav.currentDestination?.id == R.id.videoPlaybackFragment) activity.findViewById<View>(R.id.skipButton)!!.performClick()
        TestBackend.waitFor("the main screen") { nav.currentDestination?.id == R.id.mainScreen }
        return activity to nav
    }
}
