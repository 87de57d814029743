/*
 * Tells when the soft keyboard opens or closes, from how much of the window's height the visible
 * frame leaves uncovered.
 */
package elterel.ciom.utils

import android.app.Activity
import android.graphics.Rect

object KeyboardUtils {
    fun addKeyboardToggleListener(activity: Activity?, listener: (Boolean) -> Unit) {
        val root = activity?.window?.decorView ?: return
        var visible = false
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect().also { root.getWindowVisibleDisplayFrame(it) }
            val nowVisible = root.height - frame.bottom > root.height * 0.15
            if (nowVisible != visible) {
                visible = nowVisible
                listener(visible)
            }
        }
    }
}
