/*
 * Inflates the loader layout into itself and spins the whole view around its pivot forever, one
 * linear turn every 2.5 seconds, starting as soon as it is constructed.
 */
package elterel.ciom.views

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.RelativeLayout
import elterel.ciom.R

class CIOMLoader : RelativeLayout {
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    private var animator: ValueAnimator? = null

    init {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_loader, this)

        val loader = this

        // The update listener is attached right after start() and still catches every frame,
        // because values arrive on later animation frames; RESTART with INFINITE jumps from 360
        // back to 0, which looks the same on screen.
        animator = ValueAnimator.ofFloat(0F, 360F).apply {
            interpolator = LinearInterpolator()
            duration = 2500
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            start()

            // Set the new value to the view on each update
            addUpdateListener {
                loader.rotation = it.animatedValue as Float
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        animator?.let { if (!it.isStarted) it.start() }
    }

    override fun onDetachedFromWindow() {
        animator?.cancel()
        super.onDetachedFromWindow()
    }
}
