/*
 * An overlay menu that opens and closes with a circular reveal anchored near its top-right corner.
 * setMenuItems builds one MenuItemView row per entry; tapping a row hides the menu and reports the
 * row's index to the listener, and tapping the root also hides it. toggle shifts the item list
 * vertically before it opens or closes the menu.
 */
package elterel.ciom.views

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewAnimationUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import elterel.ciom.R
import elterel.ciom.utils.dP2Px
import kotlin.math.hypot
import kotlin.math.max
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class MenuView : RelativeLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : this(context, attrs, defStyle, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    )

    interface Listener {
        fun onMenuOptionSelected(
            optionIndex: Int
        )
    }

    private lateinit var root: RelativeLayout
    private lateinit var items_container: LinearLayout
    var listener: Listener? = null

    init {
        init()
    }

    private fun init() {
        View.inflate(context, R.layout.view_menu, this)

        root = findViewById(R.id.root)
        items_container = findViewById(R.id.items_container)

        root.onClick {
            hide()
        }
    }

    fun show() {
        val cx = (x + width - 24f.dP2Px(resources)).toInt()
        val cy = (y + 24f.dP2Px(resources)).toInt()
        // The radius reaches the view corner farthest from the center. The center sits 24dp in
        // from the right and 24dp down, offset by the view's own x and y.
        val finalRadius = hypot(max(cx, width - cx).toFloat(), max(cy, height - cy).toFloat())
        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, 0F, finalRadius)
        // The view is made visible before the animation starts so the growing circle is shown.
        visibility = View.VISIBLE
        anim.start()
    }

    fun hide() {
        val cx = (x + width - 24f.dP2Px(resources)).toInt()
        val cy = (y + 24f.dP2Px(resources)).toInt()
        val finalRadius = hypot(max(cx, width - cx).toFloat(), max(cy, height - cy).toFloat())
        val anim = ViewAnimationUtils.createCircularReveal(this, cx, cy, finalRadius, 0F)
        anim.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // Hiding waits for the shrink to finish; until then visibility stays VISIBLE, so a
                // toggle during hide calls hide again.
                visibility = View.GONE
            }
        })
        anim.start()
    }

    fun toggle(y: Float = 0F) {
        items_container.translationY = y

        if (visibility == View.VISIBLE)
            hide()
        else
            show()
    }

    fun setMenuItems(items: Array<MenuItem>) {
        items_container.removeAllViews()
        for (i in items.indices) {
            val item = items[i]
            val menuItem = MenuItemView(context)
            // Resource values are applied first, so literal text and a literal color win when both
            // forms are given.
            item.textResource?.let {
                menuItem.text.textResource = it
            }
            item.text?.let {
                menuItem.text.text = it
            }
            item.textColorResource?.let {
                menuItem.text.textColorResource = it
            }
            item.textColor?.let {
                menuItem.text.setTextColor(it)
            }
            menuItem.onClick {
                hide()
                // Reports the item's index in the array passed in, after the hide animation
                // starts.
                listener?.onMenuOptionSelected(i)
            }
            items_container.addView(menuItem)
        }
    }
}
