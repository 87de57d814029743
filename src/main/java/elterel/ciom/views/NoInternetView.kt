/*
 * Shows a no-connection screen inflated from its layout and forwards taps on its button to one
 * listener that the owner sets. Every constructor ends in init, so the button exists before any
 * click can arrive.
 */
package elterel.ciom.views

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class NoInternetView : RelativeLayout {
    interface Listener {
        fun onButtonClicked()
    }

    /**
     * Read at click time, so it can be set or replaced after construction; while it is null, taps
     * are ignored.
     */
    var listener: Listener? = null
    private lateinit var button: TextView

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : this(
        context,
        attrs,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init()
    }

    private fun init() {
        inflate(
            context,
            R.layout.view_no_internet,
            this
        )

        button = findViewById(R.id.button)

        button.onClick {
            listener?.onButtonClicked()
        }
    }
}
