package elterel.ciom.launch

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import elterel.ciom.Screenshots
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowStatFs

/**
 * Starts the app the way a launcher does, under Robolectric: the Application named in the
 * manifest is created by Robolectric; the activity is whatever answers MAIN/LAUNCHER for the
 * package in the manifest. Writes a screenshot (and, with -Dlaunch.click=ID, clicks the view with
 * that id name first and writes a second one). Not a test: run by LaunchMain (mvn -Plaunch).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppLauncher {
    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        println("[launch] application: ${app.javaClass.name} (package ${app.packageName})")
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no MAIN/LAUNCHER activity in the manifest of ${app.packageName}")
        println("[launch] launcher activity: ${intent.component?.className}")
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        // the host's device id and storage, which Robolectric leaves empty
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "robolectric-0001")
        listOf(Environment.getDataDirectory(), Environment.getExternalStorageDirectory())
            .forEach { ShadowStatFs.registerStats(it, 1_000_000, 1_000_000, 1_000_000) }
        val controller = Robolectric.buildActivity(cls, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup()
        // the app hands its first steps to background threads: let them come back
        repeat(150) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val activity = controller.get()
        dump(activity.window.decorView, 0)
        println("[launch] screenshot: ${Screenshots.save(activity, "launch")}")

        System.getProperty("launch.click")?.takeIf { it.isNotBlank() }?.let { idName ->
            val id = activity.resources.getIdentifier(idName, "id", activity.packageName)
            val view = activity.findViewById<View>(id) ?: error("no view with id $idName")
            println("[launch] clicking $idName")
            view.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            dump(activity.window.decorView, 0)
            println("[launch] screenshot: ${Screenshots.save(activity, "launch-after-click")}")
        }
        controller.pause().stop().destroy()
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val id = if (v.id != View.NO_ID) runCatching { v.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.let { " \"$it\"" } ?: ""
        if (depth <= 12) println("[launch] " + "  ".repeat(depth) + v.javaClass.simpleName + (id?.let { " #$it" } ?: "") + text +
            " ${v.width}x${v.height}")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
