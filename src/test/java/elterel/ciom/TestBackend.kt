package elterel.ciom

import android.os.Looper
import elterel.ciom.backend.Backend
import org.robolectric.Shadows.shadowOf

/** The backend stand-in on a free loopback port, with the app's settings pointed at it. */
object TestBackend {
    val backend = Backend()
    val port = backend.start(0).also {
        System.setProperty("ciom.api.url", "http://127.0.0.1:$it/")
        System.setProperty("ciom.cloudinary.url", "http://127.0.0.1:$it")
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
