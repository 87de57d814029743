/*
 * Draws a horizontal playback bar inside the view's padding: a translucent track to the right of
 * the current position, a solid fill to its left and a round indicator on it. Touches become a 0–1
 * fraction passed to the listener. The bar itself moves only when the caller sends a position back
 * through setProgress, which stores a pixel x and redraws.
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
import elterel.ciom.utils.dp2Px

class AudioProgressBar : RelativeLayout {
    private val paintBuffer: Paint = Paint()
    /**
     * Pixel x of the indicator, set only by setProgress; it stays 0 until then, so the indicator
     * starts at the view's left edge.
     */
    private var currentPosition: Float = 0F
    private val indicatorRadius: Float = 4.dp2Px(resources).toFloat()

    private val playbackProgressColor by lazy {
        ContextCompat.getColor(context, R.color.light_blue_200)
    }

    private val playbackBackgroundColor by lazy {
        ContextCompat.getColor(context, R.color.light_blue_200_transparent33)
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    interface Listener {
        fun onSelection(positionFactor: Float)
    }

    var listener: Listener? = null

    init {
        init()
    }

    private fun init() {
        // A RelativeLayout skips onDraw by default, so without this the bar would never paint.
        setWillNotDraw(false)
    }

    /**
     * Down, move and up all report a position and return true so the view keeps the whole gesture.
     * With 10px padding on a 200px view, a touch at x 60 gives 50 / 180 ≈ 0.28, and touches past
     * either edge clamp to 0 or 1.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean =
        when (event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE,
            MotionEvent.ACTION_UP -> {
                val touchX = event.x
                val startX = paddingLeft.toFloat()
                val endX = width.toFloat() - paddingRight

                if (touchX < startX) {
                    listener?.onSelection(0F)
                } else if (touchX > endX) {
                    listener?.onSelection(1F)
                } else {
                    listener?.onSelection((touchX - startX) / (endX - startX))
                }

                true
            }
            else ->
                super.onTouchEvent(event)
        }

    fun setProgress(total: Double, position: Double) {
        val paddingStart = paddingLeft.toFloat()
        val paddingEnd = paddingRight.toFloat()
        // Uses the width at call time, so it must be called again after a resize; with 10px
        // padding on 200px, 25 of 100 gives ceil(10 + 180 × 0.25) = 55.
        currentPosition = kotlin.math.ceil(paddingStart + (width - paddingEnd - paddingStart) * (position / total)).toFloat()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC_OVER)

        val startY = paddingTop.toFloat()
        val endY = height.toFloat() - paddingBottom
        val startX = paddingStart.toFloat()
        val endX = width.toFloat() - paddingRight
        val centerY = paddingTop + (height - paddingBottom - paddingTop) / 2f

        // Draw background
        paintBuffer.color = playbackBackgroundColor
        paintBuffer.style = Paint.Style.FILL
        canvas.drawRect(currentPosition, startY, endX, endY, paintBuffer)

        // Draw progress
        paintBuffer.color = playbackProgressColor
        canvas.drawRect(startX, startY, currentPosition, endY, paintBuffer)
        canvas.drawCircle(currentPosition, centerY, indicatorRadius, paintBuffer)
    }
}
