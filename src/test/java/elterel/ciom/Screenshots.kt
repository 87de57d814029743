/*
 * Saves an activity's current screen as a PNG file that tests can inspect.
 */
package elterel.ciom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.io.FileOutputStream

/** Draws an activity's window (decor view) into a Bitmap and writes it as PNG (needs @GraphicsMode(NATIVE)). */
object Screenshots {
    fun save(activity: Activity, name: String): File {
        val view = activity.window.decorView
        // Fails early on a view that has not been laid out, because createBitmap rejects a zero
        // width or height.
        check(view.width > 0 && view.height > 0) { "decor view not laid out: ${view.width}x${view.height}" }
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The folder comes from the screenshot.dir system property and defaults to
        // target/screenshots; a file with the same name is overwritten.
        val dir = File(System.getProperty("screenshot.dir", "target/screenshots")).apply { mkdirs() }
        val file = File(dir, "$name.png")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
