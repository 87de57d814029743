/*
 * Builds a label from an optional icon and a title on a styled background. The constructor
 * inflates the layout and finds its children; refreshViewModel then stores the model and
 * configureView applies its style, using defaults for unset fields. Each refresh creates a new
 * BackgroundView from the style's background fields and sets its drawable on the inner
 * LinearLayout. It also attaches the click action.
 */
package elterel.ciom.v2.viewComponents.utils.labelView

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.FontRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import elterel.ciom.R
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel

import org.jetbrains.anko.sdk27.coroutines.onClick

class LabelView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): ConstraintLayout(context, attrs, defStyleAttr) {

    private val icon: ImageView
    private val title: TextView
    private val linearLayout: LinearLayout
    /**
     * Set only by refreshViewModel; configureView must not run before it.
     */
    private lateinit var viewModel: LabelViewModel

    init {
        // Inflating into this view must come first, or the findViewById calls below return
        // nothing.
        View.inflate(context, R.layout.label_view, this)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
        linearLayout = findViewById(R.id.linearLayout)
    }

    fun refreshViewModel(viewModel: LabelViewModel) {
        this@LabelView.viewModel = viewModel
        this@LabelView.configureView()
    }

    @SuppressLint("ResourceType")
    private fun configureView() {
        @ColorRes
        val iconColor = viewModel.style?.iconColor ?: R.color.black65
        val iconSize = viewModel.style?.iconSize
        @ColorRes
        val titleColor = viewModel.style?.titleColor ?: R.color.black65
        val titleSize = viewModel.style?.titleSize ?: 16f
        @FontRes
        val titleFont = viewModel.style?.titleFont ?: R.font.roboto_regular
        val numberOfLines = viewModel.style?.numberOfLines ?: 1
        // Passed on as Any to BackgroundViewModel.solidColor, so either a color resource id or a
        // color string works.
        val backgroundColor = viewModel.style?.backgroundColor ?: R.color.transparent_color
        @ColorRes
        val borderColor = viewModel.style?.borderColor ?: R.color.black65
        val borderWidth = viewModel.style?.borderWidth ?: 0
        val cornerRadius = viewModel.style?.cornerRadius ?: 0f
        val alpha = viewModel.style?.alpha ?: 255

        // Hidden first so a model without an icon also hides one shown by an earlier refresh.
        icon.visibility = GONE

        if (viewModel.icon != null) {
            icon.visibility = VISIBLE
            icon.setImageResource(viewModel.icon!!)
            icon.setColorFilter(ContextCompat.getColor(context, iconColor), PorterDuff.Mode.SRC_IN)
            if (iconSize == null) {
                // Without an iconSize the icon wraps its content, is centered vertically and gets
                // margins of 16 and 8 pixels, since LayoutParams margins are in pixels.
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)

                layoutParams.gravity = Gravity.CENTER_VERTICAL
                layoutParams.marginStart = 16
                layoutParams.marginEnd = 8

                icon.layoutParams = layoutParams

            } else {
                // The size is applied in pixels to both sides, so the icon stays square.
                icon.layoutParams.height = iconSize
                icon.layoutParams.width = iconSize
            }
        }

        // A null title keeps whatever text the view already shows.
        if (viewModel.title != null) title.text = viewModel.title
        title.setTextColor(ContextCompat.getColor(context, titleColor))
        // The size is in sp, so it follows the user's font scale; the default is 16sp.
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize)
        title.typeface = ResourcesCompat.getFont(context, titleFont)
        title.maxLines = numberOfLines

        // Gravity changes only when the style sets one; otherwise the title keeps its current
        // gravity.
        if (viewModel.style?.gravity != null) title.gravity = viewModel.style?.gravity ?: Gravity.CENTER_VERTICAL

        // Arguments are positional and follow BackgroundViewModel's order: solidColor,
        // borderColor, borderWidth, cornerRadius, alpha.
        val backgroundViewModel = BackgroundViewModel(backgroundColor, borderColor, borderWidth, cornerRadius, alpha)
        val background = BackgroundView(context)

        background.refreshViewModel(backgroundViewModel)
        // The wrapped resource drawable is used here, not the BackgroundView object.
        linearLayout.background = background.drawable

        // The handler reads viewModel.action at click time, so it runs the action of the model
        // that is current when the click happens.
        if (viewModel.action != null) linearLayout.onClick {
            viewModel.action?.invoke()
        }
    }
}
