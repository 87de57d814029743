// Stand-in for bravobit android-ffmpeg's FFmpeg (nl.bravobit.ffmpeg, not served on Maven Central):
// instead of the binary the library ships, it runs the machine's ffmpeg (Debian package ffmpeg)
// on a thread, and reports each output line, then the end, to the handler on the main thread.
package nl.bravobit.ffmpeg

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import kotlin.concurrent.thread

class FFmpeg private constructor() {

    fun isSupported(): Boolean = binary != null

    fun execute(cmd: Array<String>, handler: ExecuteBinaryResponseHandler) {
        val main = Handler(Looper.getMainLooper())
        thread {
            val output = StringBuilder()
            val ok = try {
                val process = ProcessBuilder(listOf(binary!!) + cmd).redirectErrorStream(true).start()
                process.inputStream.bufferedReader().forEachLine { line ->
                    output.appendLine(line)
                    main.post { handler.onProgress(line) }
                }
                process.waitFor() == 0
            } catch (e: Exception) {
                output.append(e); false
            }
            main.post { if (ok) handler.onSuccess(output.toString()) else handler.onFailure(output.toString()) }
        }
    }

    companion object {
        private val binary = System.getenv("PATH").orEmpty().split(File.pathSeparator)
            .map { File(it, "ffmpeg") }.firstOrNull { it.canExecute() }?.path
        private val instance by lazy { FFmpeg() }

        @JvmStatic
        fun getInstance(context: Context): FFmpeg = instance
    }
}
