package elterel.ciom

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.material.tabs.TabLayout
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.api.ApiRequest
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.entities.Mission
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.v2.screens.login.LoginType
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** Logs a user in as LoginTest does, and starts the app from the launcher up to the main screen. */
object LoggedIn {
    lateinit var controller: ActivityController<MainActivity>

    fun login(email: String = "ana@example.com") {
        TestBackend.prepareHost()
        var sent = false
        ApiRequest.sendOTP(email, object : ApiCallback() { override fun onSuccess(code: Int) { sent = true } })
        TestBackend.waitFor("sendOTP") { sent }
        WorkManagerDispatcher.initialize(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val bus = WorkManagerDispatcher.instance.login(LoginType.SYSTEM, email, TestBackend.backend.lastCode(email)!!)
        TestBackend.waitFor("login") { bus.value?.status?.isFinished == true }
    }

    /** Grants the location permission and gives the GPS a fix at [latitude], [longitude]. */
    fun locate(latitude: Double, longitude: Double) {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.GPS_PROVIDER, true)
            setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).also {
                it.latitude = latitude; it.longitude = longitude; it.time = System.currentTimeMillis()
            })
        }
    }

    fun launch(): Pair<MainActivity, NavController> {
        val app = RuntimeEnvironment.getApplication()
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        controller = Robolectric.buildActivity(MainActivity::class.java, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup()
        val activity = controller.get()
        val nav = Navigation.findNavController(activity, R.id.fragment)
        // the intro video plays on the first start in a process
        TestBackend.waitFor("the intro video or the main screen") { nav.currentDestination?.id in setOf(R.id.videoPlaybackFragment, R.id.mainScreen) }
        if (nav.currentDestination?.id == R.id.videoPlaybackFragment) activity.findViewById<View>(R.id.skipButton)!!.performClick()
        TestBackend.waitFor("the main screen") { nav.currentDestination?.id == R.id.mainScreen }
        return activity to nav
    }

    /** Accepts the assigned mission [id] as its detail does, and waits until its [items] wizard items are stored. */
    fun accept(id: String, items: Int): Mission {
        var mission: Mission? = null
        ApiRequest.getMissionDetail(id, object : ApiCallback() { override fun onSuccess(data: Mission) { mission = data } })
        TestBackend.waitFor("the mission") { mission != null }
        val dao = CIOMDatabase.getInstance().missionDao()
        dao.deleteWizardItems(id) // left by an earlier test of the class
        var accepted = false
        ApiRequest.acceptMission(mission!!, null, object : ApiCallback() { override fun onSuccess(data: String) { accepted = true } })
        TestBackend.waitFor("the stored mission") { accepted && dao.getAllWizardItems(id).size == items }
        return mission!!
    }

    fun start(email: String = "ana@example.com"): Pair<MainActivity, NavController> {
        login(email)
        return launch()
    }

    /** Opens the login dialog from the sidebar of [activity]'s main screen, as a logged-out user does. */
    fun openLoginDialog(activity: MainActivity): DialogFragment {
        activity.findViewById<View>(R.id.menu_item_login)!!.performClick()
        val main = activity.supportFragmentManager.findFragmentById(R.id.fragment)!!.childFragmentManager.fragments.first()
        var login: Fragment? = null
        TestBackend.waitFor("the login dialog") { main.childFragmentManager.findFragmentByTag("LoginDialog")?.also { login = it }?.view != null }
        return login as DialogFragment
    }

    /** Types [email] into the login dialog [login], continues, and types the code the backend sent, as changed by [code]. */
    fun typeEmailAndCode(login: DialogFragment, email: String = "ana@example.com", code: (String) -> String = { it }) {
        login.requireView().findViewById<EditText>(R.id.emailInput).setText(email)
        login.requireView().findViewById<View>(R.id.continueButton).performClick()
        var otp: Fragment? = null
        TestBackend.waitFor("the code dialog") { login.childFragmentManager.findFragmentByTag("SendOtpDialog")?.also { otp = it }?.view != null }
        val pin = otp!!.requireView().findViewById<EditText>(R.id.pvwCode)
        code(TestBackend.backend.lastCode(email)!!).forEach { pin.append(it.toString()) }
    }

    /** The email login from the sidebar of [activity]'s main screen: [email] and its code in the login dialog, until the dialog closes. */
    fun loginThroughTheDialog(activity: MainActivity, email: String = "ana@example.com") {
        val login = openLoginDialog(activity)
        typeEmailAndCode(login, email)
        TestBackend.waitFor("the login") { !login.isAdded }
    }

    /** Presses Google in the login dialog [login] and, as the host of the sign-in, answers it with [code] and [data]. */
    fun signInWithGoogle(activity: MainActivity, login: DialogFragment, code: Int, data: Intent) {
        login.requireView().findViewById<View>(R.id.googleButton).performClick()
        var started: Intent? = null // the main screen's permission request comes first
        TestBackend.waitFor("the sign-in intent") { shadowOf(activity).nextStartedActivityForResult?.intent?.takeIf { it.action == GoogleSignIn.ACTION_SIGN_IN }?.also { started = it } != null }
        shadowOf(activity).receiveResult(started, code, data)
    }

    /** The sign-in's answer for the Google account [email]: its ID token is a JWT, and the backend stand-in reads the email from its payload. */
    fun googleAccount(email: String, name: String): Intent {
        val payload = Base64.encodeToString("""{"email":"$email"}""".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, GoogleSignInAccount("e30.$payload.sig", email, name, name.substringBefore(' ')))
    }

    /** Opens [mission]'s goal list from its row on the main screen's in-progress tab. */
    fun openGoalList(activity: MainActivity, mission: Mission) {
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        var row: View? = null
        TestBackend.waitFor("the in-progress row") {
            row = views(activity.window.decorView).firstOrNull { it.id == R.id.cardLinearLayout && it.isShown && views(it).any { t -> t is TextView && t.text == mission.name } }
            row != null
        }
        row!!.performClick()
        TestBackend.waitFor("the goal list") { activity.findViewById<TextView>(R.id.toolbar_title)?.text == mission.name }
    }
}

/** [v] and every view below it, depth first. */
fun views(v: View): List<View> = listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

/** The view [id] in the dialogs showing, the newest dialog first. */
fun <T : View> dialogView(id: Int): T? = ShadowDialog.getShownDialogs().reversed().filter { it.isShowing }.firstNotNullOfOrNull { it.findViewById<T>(id) }

/** Taps [v] as a finger does, down and up through its window at [x] (its middle) and its mid-height: a view over it, or none of it on screen, takes the tap instead. */
fun tap(v: View, x: Float = v.width / 2f) {
    val at = IntArray(2).also { v.getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
        v.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + x, at[1] + v.height / 2f, 0))
    shadowOf(Looper.getMainLooper()).idle()
}
