/*
 * Inflates view_newfeature into this FrameLayout and exposes its R.id.text TextView as text; init
 * replaces the first TextView.
 */
package elterel.ciom.navigation

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import elterel.ciom.R

class NewFeatureView @JvmOverloads constructor(
    context: Context
)  : FrameLayout(context) {

    var text: TextView = TextView(context)

    init {
        View.inflate(context, R.layout.view_newfeature, this)
        text = findViewById(R.id.text)
    }

}
