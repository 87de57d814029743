/*
 * Inflates every generated binding class found in two binding packages, inside an activity that
 * uses the app theme, and collects one message per class that throws. ThemedActivity sets the
 * theme before the activity is created, so views that read theme attributes can resolve them. The
 * test fails if too few classes are found or if any inflate fails, and the failure message lists
 * each class with its root cause.
 */
package elterel.ciom.databinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import elterel.ciom.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

class ThemedActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // setTheme has to come before super.onCreate, or the activity would start without the app
        // theme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/** Every binding class that compiles inflates its layout through its own inflate and finds each view it binds. */
@RunWith(RobolectricTestRunner::class)
class BindingLayoutsTest {
    @Test
    fun everyBindingInflatesItsLayout() {
        val activity = Robolectric.buildActivity(ThemedActivity::class.java).setup().get()
        // Only directory entries with the "file" protocol are scanned, so classes inside jars are
        // not listed. Each class file ending in Binding.class is loaded by its package-qualified
        // name.
        val bindings = listOf("elterel.ciom.databinding", "cc.spds.circovideorecorder.databinding").flatMap { pkg ->
            javaClass.classLoader!!.getResources(pkg.replace('.', '/')).toList().filter { it.protocol == "file" }
                .flatMap { File(it.toURI()).listFiles().orEmpty().filter { f -> f.name.endsWith("Binding.class") } }
                .map { Class.forName(pkg + "." + it.name.removeSuffix(".class")) }
        }
        val failures = bindings.mapNotNull { cls ->
            try {
                // Prefers the three-argument inflate, which is called with a fresh parent and
                // attachToParent false. Otherwise it uses the two-argument inflate(LayoutInflater,
                // ViewGroup), which is given a parent to attach to.
                val three = cls.methods.firstOrNull { it.name == "inflate" && it.parameterCount == 3 }
                if (three != null) three.invoke(null, activity.layoutInflater, FrameLayout(activity), false)
                else cls.getMethod("inflate", LayoutInflater::class.java, ViewGroup::class.java)
                    .invoke(null, activity.layoutInflater, FrameLayout(activity))
                null
            } catch (e: Throwable) {
                "${cls.simpleName}: ${generateSequence(e) { it.cause }.last()}"
            }
        }
        // Guards against a scan that finds almost nothing, which would let the failure check pass
        // trivially.
        assertTrue("no binding class found", bindings.size > 100)
        assertEquals(failures.joinToString("\n"), 0, failures.size)
    }
}
