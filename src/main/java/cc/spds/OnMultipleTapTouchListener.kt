/*
 * Touch listener that fires onMultiTap once a view has been tapped `taps` times in a row, each tap
 * within the system double-tap timeout of the one before.
 */
package cc.spds

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration

abstract class OnMultipleTapTouchListener(private val taps: Int) : View.OnTouchListener {

    private var count = 0
    private var lastTapTime = 0L

    abstract fun onMultiTap(v: View)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            count = if (event.eventTime - lastTapTime <= ViewConfiguration.getDoubleTapTimeout()) count + 1 else 1
            lastTapTime = event.eventTime
            if (count >= taps) {
                count = 0
                onMultiTap(v)
            }
        }
        return true
    }
}
