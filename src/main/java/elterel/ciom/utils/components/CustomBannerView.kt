/*
 * Banner view that inflates custom_snackbar into itself once when it is constructed. show sets the
 * text, makes the view visible and fades alpha to 1 over 200 ms. hide later fades it to 0 over 200
 * ms and sets GONE only once that fade has ended.
 */
package elterel.ciom.utils.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import elterel.ciom.R

class CustomBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_snackbar, this, true)
    }

    fun show(message: String, duration: Long = 1000L) {
        findViewById<TextView>(R.id.txvSnackbarMessage).text = message
        visibility = View.VISIBLE
        animate().alpha(1f).setDuration(200).start()

        // With the default duration the view is visible at 0 ms, starts fading out at 1000 ms and
        // is GONE at about 1200 ms.
        postDelayed({
            hide()
        }, duration)
    }

    private fun hide() {
        animate().alpha(0f).setDuration(200).withEndAction {
            visibility = View.GONE
        }.start()
    }
}
