/*
 * Draws a horizontal playback bar and turns a tap into a fraction of the bar's width. The bar's
 * ends, from and to, come from the padding once the first layout finishes. setProgress maps a
 * position onto that span and onDraw fills up to it, while onTouchEvent maps a tap back into 0..1
 * for the listener.
 */
package elterel.ciom.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import elterel.ciom.R
import kotlin.math.ceil

class VideoProgressBar : RelativeLayout {
    interface Listener { fun onSelection(positionFactor: Float) }
    var listener: Listener? = null
    private val paintBuffer1 = Paint()
    /**
     * Both stay at -1 until the first layout, so setProgress called earlier yields -1 and draws an
     * empty bar.
     */
    private var from = -1f
    private var to = -1f
    private var currentPosition = 0f
    private var fromToInitialized = false

    private val playbackProgressColor by lazy { ContextCompat.getColor(context, R.color.playback_progress) }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        setWillNotDraw(false)

        // Bar bounds are known only after the first layout pass
        viewTreeObserver.addOnGlobalLayoutListener {
            // The flag makes the bounds be taken only once; later layouts keep them.
            if (!fromToInitialized) {
                fromToInitialized = true
                from = paddingLeft.toFloat()
                to = (width - paddingRight).toFloat()
                invalidate()
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return when (event?.action) {
            // Claiming the down event is what lets the matching up event reach this view.
            MotionEvent.ACTION_DOWN -> {
                true
            }

            MotionEvent.ACTION_UP -> {
                when {
                    event.x < from -> {
                        listener?.onSelection(0f)
                    }

                    event.x > to -> {
                        listener?.onSelection(1f)
                    }

                    else -> {
                        // With from 16 and to 216, a tap at x 116 gives 0.5; taps past either end
                        // give 0 or 1.
                        listener?.onSelection((event.x - from) / (to - from))
                    }
                }
                true
            }

            else -> {
                super.onTouchEvent(event)
            }
        }
    }

    fun setProgress(total: Double, position: Double) {
        // With from 16 and to 216, position 1 of total 3 gives 16 + 200/3 = 82.67, rounded up to
        // 83.
        currentPosition = ceil(from + (to - from) * (position / total)).toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC_OVER)
        with(paintBuffer1, {
            color = playbackProgressColor
            style = Paint.Style.FILL
        })
        canvas.drawRect(
            from,
            paddingTop.toFloat(),
            currentPosition,
            (height - paddingBottom).toFloat(),
            paintBuffer1
        )
    }
}
