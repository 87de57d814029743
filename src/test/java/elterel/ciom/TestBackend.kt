package elterel.ciom

import android.os.Environment
import android.os.Looper
import android.provider.Settings
import elterel.ciom.backend.Backend
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowStatFs

/** The backend stand-in on a free loopback port, with the app's settings pointed at it. */
object TestBackend {
    val backend = Backend()
    val port = backend.start(0).also {
        System.setProperty("ciom.api.url", "http://127.0.0.1:$it/")
        System.setProperty("ciom.cloudinary.url", "http://127.0.0.1:$it")
    }

    /** What a device has and Robolectric leaves empty: a device id and free storage. */
    fun prepareHost() {
        port
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-0001")
        listOf(Environment.getDataDirectory(), Environment.getExternalStorageDirectory())
            .forEach { ShadowStatFs.registerStats(it, 1_000_000, 1_000_000, 1_000_000) }
    }

    /** Runs the main looper until [done] holds, for work the app hands to other threads. */
    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
