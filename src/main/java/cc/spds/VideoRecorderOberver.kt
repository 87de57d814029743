/*
 * Implemented by an Application that wants to hear when a background recorder service starts and
 * stops recording. onRecordingStart gets the intent that reopens the recorder's screen.
 */
package cc.spds

import android.content.Intent

interface VideoRecorderOberver {
    fun onRecordingStart(intent: Intent)
    fun onRecordingStop()
}
