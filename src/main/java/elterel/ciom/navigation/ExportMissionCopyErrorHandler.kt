/*
 * Logs each failed file during a mission export under the dialog's tag and tells copyRecursively
 * to skip it and continue.
 */
package elterel.ciom.navigation

import elterel.ciom.utils.AppLog

import java.io.File
import java.io.IOException

import kotlin.io.OnErrorAction

internal object ExportMissionCopyErrorHandler : (File, IOException) -> OnErrorAction{
    override fun invoke(file: File, e: IOException): OnErrorAction {
        AppLog.e(ExportMissionDialog.DIALOG_TAG, e)
        return OnErrorAction.SKIP
    }
}
