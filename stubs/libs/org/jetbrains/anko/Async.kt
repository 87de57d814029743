// Stand-in for Anko (not served on Maven Central): doAsync runs its task on a background thread,
// uiThread and Context.runOnUiThread hand work back to the main thread.
package org.jetbrains.anko

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import java.lang.ref.WeakReference
import java.util.concurrent.Executors
import java.util.concurrent.Future

class AnkoAsyncContext<T>(val weakRef: WeakReference<T>)

private val executor = Executors.newCachedThreadPool { Thread(it, "anko-async").apply { isDaemon = true } }
private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

private fun onMain(f: () -> Unit) {
    if (Looper.myLooper() == Looper.getMainLooper()) f() else mainHandler.post(f)
}

/** Runs [task] on a background thread; an exception goes to [exceptionHandler], else to the log. */
fun <T> T.doAsync(exceptionHandler: ((Throwable) -> Unit)? = null, task: AnkoAsyncContext<T>.() -> Unit): Future<Unit> {
    val context = AnkoAsyncContext(WeakReference(this))
    return executor.submit<Unit> {
        try {
            context.task()
        } catch (t: Throwable) {
            exceptionHandler?.invoke(t) ?: Log.e("Anko", "doAsync task failed", t)
        }
    }
}

/** Runs [f] on the main thread with the receiver of doAsync; false (and nothing run) once it is gone. */
fun <T> AnkoAsyncContext<T>.uiThread(f: (T) -> Unit): Boolean {
    val ref = weakRef.get() ?: return false
    onMain { f(ref) }
    return true
}

fun Context.runOnUiThread(f: Context.() -> Unit) = onMain { f() }
