/*
 * Inflates a single menu row layout into itself and exposes its label so callers such as MenuView
 * can set its text and color.
 */
package elterel.ciom.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R

class MenuItemView : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    /**
     * Assigned during construction, so it is ready as soon as the constructor returns.
     */
    lateinit var text: TextView

    init {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_menu_item, this)

        text = findViewById(R.id.text)
    }
}
