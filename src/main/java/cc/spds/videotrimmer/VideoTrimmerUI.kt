/*
 * A horizontal range selector: the user drags the left edge, the right edge, or the area between
 * them to move both, and the view draws a yellow frame with round grabbers and shading outside the
 * selection. Edge positions are kept as pixel x values that include the left padding.
 * calculateFromToFactor turns them into fractions of the padded width, and setup and the
 * playbackPosition setter convert the other way. Each touch updates and clamps the positions, then
 * redraws. The Listener gets onSelection while a drag changes the range and onSelectionConfirmed
 * when the finger lifts. The first layout resets the selection to the full width, so setup only
 * sticks after that pass.
 */
package cc.spds.videotrimmer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import cc.spds.Utils
import cc.spds.circovideorecorder.R

@Suppress("unused")
class VideoTrimmerUI : RelativeLayout {

    companion object {
        private const val TAG = "VideoTrimmerUI"

        /**
         * In dp, converted to pixels in the constructor; it is the smallest allowed gap between
         * from and to.
         */
        private const val MIN_SIZE = 48f

        /**
         * In dp; half of it is accepted on each side of an edge when deciding which edge a touch
         * grabs.
         */
        private const val HITBOX_SIZE = 24f

        private const val MOVE_MODE_FROM = 0

        private const val MOVE_MODE_TO = 1

        private const val MOVE_MODE_BOTH = 2

        private const val MOVE_MODE_NONE = -1
    }

    /**
     * Pixel x in view coordinates, padding included, not fractions.
     */
    private var from: Float = 0f
    private var to: Float = 0f

    private val paintBuffer1 = Paint()

    private val halfHitBoxSize: Float

    private val minimumSelectableSize: Float

    private var showPlaybackIndicator = true

    private var moveMode: Int = MOVE_MODE_NONE

    private var moveLastPosition = 0f

    /**
     * Reused by every calculateFromToFactor call, so callers must read both values before the next
     * call overwrites them.
     */
    private val fromToBuffer: Array<Float> = arrayOf(0f, 0f)

    private var fromToInitialized: Boolean = false

    /**
     * Takes a fraction of the padded width but stores a pixel x. With width 1000 and padding 20 on
     * each side, 0.5 becomes 0.5 * 960 + 20 = 500.
     */
    var playbackPosition: Float = 0f
        set(value) {
            field = value * (width - paddingLeft - paddingRight) + paddingLeft
            invalidate()
        }

    var listener: Listener? = null

    private val colorSemiTransparent: Int by lazy { ContextCompat.getColor(context, R.color.semitransparent) }

    private val colorYellow: Int by lazy { ContextCompat.getColor(context, R.color.yellow) }

    private val selectorStrokeWidth: Float by lazy { Utils.dp2Px(context, 2f).toFloat() }

    private val selectorGrabberRadius: Float by lazy { Utils.dp2Px(context, 9f).toFloat() }

    private val playbackIndicatorWidth: Float by lazy { Utils.dp2Px(context, 3f).toFloat() }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        halfHitBoxSize = Utils.dp2Px(context, HITBOX_SIZE) / 2f
        minimumSelectableSize = Utils.dp2Px(context, MIN_SIZE).toFloat()
        init()
    }

    private fun init() {
        setWillNotDraw(false)

        // Select the full width once the first layout pass gives the view its size
        viewTreeObserver.addOnGlobalLayoutListener {
            if (!fromToInitialized) {
                fromToInitialized = true

                from = paddingLeft.toFloat()
                to = width.toFloat() - paddingRight

                invalidate()
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        var handled = false
        var nFrom = from
        var nTo = to

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                showPlaybackIndicator = false
                moveLastPosition = event.x

                // From is tested first, so when both edges' hit boxes overlap the left edge wins.
                // Touches outside every zone get MOVE_MODE_NONE, yet the event is still consumed.
                moveMode = when {
                    event.x > this.from - halfHitBoxSize &&
                            event.x < this.from + halfHitBoxSize -> MOVE_MODE_FROM

                    event.x > this.to - halfHitBoxSize &&
                            event.x < this.to + halfHitBoxSize -> MOVE_MODE_TO

                    event.x > this.from + halfHitBoxSize &&
                            event.x < this.to - halfHitBoxSize -> MOVE_MODE_BOTH

                    else -> MOVE_MODE_NONE
                }

                handled = true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                showPlaybackIndicator = true

                val fromToFactor = calculateFromToFactor()

                // Sent on every lift or cancel, even when nothing moved.
                listener?.onSelectionConfirmed(fromToFactor[0], fromToFactor[1])

                handled = true
            }

            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves left, so subtracting it makes the edge follow the
                // finger; last 300 and now 310 give delta -10 and nFrom grows by 10.
                val delta = moveLastPosition - event.x

                moveLastPosition = event.x

                when (moveMode) {
                    MOVE_MODE_FROM -> nFrom -= delta
                    MOVE_MODE_TO -> nTo -= delta
                    MOVE_MODE_BOTH -> {
                        nFrom -= delta
                        nTo -= delta
                    }
                }

                handled = true
            }
        }

        // Keep the selection inside the padded area and no smaller than the minimum size
        when (moveMode) {
            MOVE_MODE_FROM -> {
                when {
                    nFrom < paddingLeft -> nFrom = paddingLeft.toFloat()
                    // With nTo 500 and a 144 px minimum, an nFrom of 400 becomes 356.
                    nFrom > nTo - minimumSelectableSize -> nFrom = nTo - minimumSelectableSize
                }
            }

            MOVE_MODE_TO -> {
                when {
                    nTo > width - paddingRight -> nTo = width.toFloat() - paddingRight
                    nTo < nFrom + minimumSelectableSize -> nTo = nFrom + minimumSelectableSize
                }
            }

            MOVE_MODE_BOTH -> {
                // Uses the size before this move so the selection keeps its width when pushed
                // against an edge.
                val selectedSize = to - from

                when {
                    nFrom < paddingLeft -> {
                        nFrom = paddingLeft.toFloat()
                        nTo = nFrom + selectedSize
                    }

                    nTo > width - paddingRight -> {
                        nTo = width.toFloat() - paddingRight
                        nFrom = nTo - selectedSize
                    }
                }

            }
        }

        // onSelection fires only when a position really changed.
        if (nFrom != from || nTo != to) {
            from = nFrom
            to = nTo
            invalidate()

            sendOnSelectionEvent()
        }

        // DOWN, UP and MOVE always count as handled, so only other actions reach the superclass.
        return if (handled) true else super.onTouchEvent(event)
    }

    private fun calculateFromToFactor(): Array<Float> {
        // The padded width, matching the conversion in setup and playbackPosition.
        val realWidth = width - paddingRight - paddingLeft
        val fromToFactorFrom = (from - paddingLeft)
        val fromToFactorTo = (to - paddingLeft)

        fromToBuffer[0] = fromToFactorFrom / realWidth.toFloat()
        fromToBuffer[1] = fromToFactorTo / realWidth.toFloat()

        return fromToBuffer
    }

    private fun sendOnSelectionEvent() {
        val fromToFactor = calculateFromToFactor()

        listener?.onSelection(fromToFactor[0], fromToFactor[1])
    }

    /**
     * Inverse of calculateFromToFactor, with no clamping, so fractions outside 0..1 put edges
     * beyond the padded area.
     */
    fun setup(from: Float, to: Float) {
        val realWidth = width.toFloat() - paddingLeft - paddingRight

        this.from = (from * realWidth) + paddingLeft
        this.to = (to * realWidth) + paddingLeft

        invalidate()
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.SRC_OVER)

        if (showPlaybackIndicator) {
            paintBuffer1.color = Color.WHITE
            paintBuffer1.style = Paint.Style.FILL

            // Drawn first so the selection frame and shading paint over the playback bar.
            canvas.drawRect(
                playbackPosition,
                paddingTop.toFloat(),
                playbackPosition + playbackIndicatorWidth,
                height.toFloat() - paddingBottom,
                paintBuffer1
            )
        }

        paintBuffer1.color = colorYellow
        paintBuffer1.strokeWidth = selectorStrokeWidth
        paintBuffer1.style = Paint.Style.STROKE

        canvas.drawRect(
            from,
            paddingTop.toFloat(),
            to,
            height.toFloat() - paddingBottom,
            paintBuffer1
        )

        paintBuffer1.color = Color.argb(128, 0, 0, 0)
        paintBuffer1.style = Paint.Style.FILL

        // Shading stops one pixel short of each edge so it does not cover the frame line.
        canvas.drawRect(
            paddingLeft.toFloat(),
            paddingTop.toFloat(),
            from - 1,
            height.toFloat() - paddingBottom,
            paintBuffer1
        )

        canvas.drawRect(
            to + 1,
            paddingTop.toFloat(),
            width.toFloat() - paddingRight,
            height.toFloat() - paddingBottom,
            paintBuffer1
        )

        // Midpoint between paddingTop and height - paddingBottom: with height 100 and padding 10
        // on each side, 90 - 40 = 50.
        val centerY = (height - paddingBottom) - (((height - paddingBottom) - paddingTop) / 2f)

        paintBuffer1.color = colorYellow
        paintBuffer1.style = Paint.Style.FILL

        canvas.drawCircle(from, centerY, selectorGrabberRadius, paintBuffer1)
        canvas.drawCircle(to, centerY, selectorGrabberRadius, paintBuffer1)
    }

    interface Listener {
        /**
         * Both values are fractions of the padded width, delivered during a drag.
         */
        fun onSelection(from: Float, to: Float)

        fun onSelectionConfirmed(from: Float, to: Float)
    }
}
