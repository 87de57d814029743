// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer, JitPack only): a view with "Cancelar"
// and "Guardar" buttons; saving copies the whole video (no range is cut) into the destination.
package life.knowledge4.videotrimmer

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.Button
import android.widget.LinearLayout
import life.knowledge4.videotrimmer.interfaces.OnTrimVideoListener
import java.io.File
import java.io.IOException

class K4LVideoTrimmer(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private var listener: OnTrimVideoListener? = null
    private var destination: String? = null
    private var source: Uri? = null

    init {
        addView(Button(context).apply { text = "Cancelar"; setOnClickListener { listener?.cancelAction() } })
        addView(Button(context).apply { text = "Guardar"; setOnClickListener { save() } })
    }

    /** Kept for the caller's sake only: the whole video is saved. */
    fun setMaxDuration(seconds: Int) {}

    fun setOnTrimVideoListener(l: OnTrimVideoListener) { listener = l }

    /** A directory (a new file is made in it) or a file path. */
    fun setDestinationPath(path: String) { destination = path }

    fun setVideoURI(uri: Uri) { source = uri }

    fun destroy() { listener = null }

    /** Writes the video to the destination and hands its Uri to the listener; a failure cancels. */
    fun save() {
        val l = listener ?: return
        try {
            val dest = File(destination ?: throw IOException("no destination"))
            val out = if (dest.isDirectory) File(dest, "trimmed_${System.currentTimeMillis()}.mp4") else dest
            val input = source?.let { if (it.scheme == null) File(it.path!!).inputStream() else context.contentResolver.openInputStream(it) }
            (input ?: throw IOException("no video")).use { i -> out.outputStream().use { i.copyTo(it) } }
            l.getResult(Uri.fromFile(out))
        } catch (e: IOException) {
            Log.e("K4LVideoTrimmer", "save failed", e)
            l.cancelAction()
        }
    }
}
