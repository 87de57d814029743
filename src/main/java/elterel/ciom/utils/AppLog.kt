/*
 * Logcat wrapper that also appends each line to files/app.log, so the log can be handed on:
 * push copies it into the app's Ciom_documents export folder.
 */
package elterel.ciom.utils

import android.content.Context
import android.util.Log
import elterel.ciom.CiomApplication
import java.io.File
import java.util.Date

object AppLog {
    private const val FILE_NAME = "app.log"

    fun v(tag: String, msg: String) = write(Log.VERBOSE, tag, msg)
    fun d(tag: String, msg: String) = write(Log.DEBUG, tag, msg)
    fun i(tag: String, msg: String) = write(Log.INFO, tag, msg)
    fun w(tag: String, msg: String) = write(Log.WARN, tag, msg)
    fun e(tag: String, msg: String) = write(Log.ERROR, tag, msg)
    fun e(tag: String, e: Throwable) = write(Log.ERROR, tag, Log.getStackTraceString(e))

    /** Copies the log file to the export folder and returns the copy, or null without a log. */
    fun push(context: Context): File? {
        val log = File(context.filesDir, FILE_NAME)
        if (!log.exists()) return null
        return log.copyTo(File(File(context.getExternalFilesDir(null), "Ciom_documents"), FILE_NAME), true)
    }

    @Synchronized
    private fun write(priority: Int, tag: String, msg: String) {
        Log.println(priority, tag, msg)
        try {
            File(CiomApplication.context.filesDir, FILE_NAME).appendText("${Date()} $tag: $msg\n")
        } catch (e: Exception) {
            Log.w("AppLog", "log file not written: ${e.message}")
        }
    }
}
