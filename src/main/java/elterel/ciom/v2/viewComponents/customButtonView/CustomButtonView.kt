/*
 * A compound view that inflates a layout with a title, an icon and a clickable container, then
 * restyles them from a CustomButtonViewModel. Each call to refreshViewModel stores the model and
 * runs configureView, which applies only the properties that are set (non-null or true). An unset
 * property therefore keeps whatever an earlier model applied. The last step wires the click:
 * action takes priority, then actionWithId with id, otherwise the button is disabled.
 */
package elterel.ciom.v2.viewComponents.customButtonView

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.text.LineBreaker
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import elterel.ciom.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class CustomButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

    private val title: TextView
    private val icon: ImageView
    private val button: LinearLayout
    /**
     * Assigned only in refreshViewModel, which is the only caller of configureView, so the model
     * is always set before it is read.
     */
    private lateinit var viewModel: CustomButtonViewModel

    /**
     * The lookups run after inflating into this view, so the layout must define all three ids.
     */
    init {
        inflate(context, R.layout.custom_button_view, this)
        title = findViewById(R.id.title)
        icon = findViewById(R.id.icon)
        button = findViewById(R.id.button)
    }

    fun refreshViewModel(viewModel: CustomButtonViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {
        // A null or empty title leaves the previous text in place.
        if (!viewModel.title.isNullOrEmpty()) {
            if (viewModel.formatted) {
                title.text = Html.fromHtml(viewModel.title)
            }
            else {
                title.text = viewModel.title
            }
        }
        if (viewModel.titleFontSize != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewModel.titleFontSize ?: 10f)
        }
        if (viewModel.titleColor != null) {
            title.setTextColor(ContextCompat.getColor(context, viewModel.titleColor!!))
        }
        if (viewModel.titleFont != null) {
            title.typeface = ResourcesCompat.getFont(context, viewModel.titleFont!!)
        }
        // The icon shows only when both a resource and a colour are given; SRC_IN replaces its
        // colours but keeps its alpha shape.
        if (viewModel.iconResource != null) {
            if (viewModel.iconColor != null) {
                icon.setImageResource(viewModel.iconResource!!)
                icon.setColorFilter(PorterDuffColorFilter(ContextCompat.getColor(context, viewModel.iconColor!!), PorterDuff.Mode.SRC_IN))
                icon.visibility = VISIBLE
            }
            else {
                icon.visibility = GONE
            }
        }
        else {
            icon.visibility = GONE
        }
        val backgroundColor = viewModel.backgroundColor
        val cornerRadius = viewModel.cornerRadius
        val borderWidth = viewModel.borderWidth
        val borderColor = viewModel.borderColor

        val background = button.background
        // Mutating keeps these changes from reaching other views that share the drawable's state.
        background.mutate()

        if (background is GradientDrawable) {
            if (backgroundColor != null) {
                background.color = ContextCompat.getColorStateList(context, backgroundColor)
            }
            if (cornerRadius != null) {
                background.cornerRadius = cornerRadius
            }
            // A stroke needs both a width and a colour; either alone is ignored.
            if (borderWidth != null && borderColor != null) {
                background.setStroke(borderWidth, ContextCompat.getColor(context, borderColor))
            }
        }
        if (borderWidth == null && backgroundColor == null && cornerRadius == null) {
            button.setBackgroundColor(Color.TRANSPARENT)
        }
        if (viewModel.paddingHorizontal != null) {
            val scale = context.resources.displayMetrics.density
            // Values are in dp: paddingHorizontal 20 at density 2 gives 40 px per side, and
            // vertical padding defaults to 12 px.
            val pixels = (viewModel.paddingHorizontal!! * scale).toInt()
            // Vertical padding defaults to 30% of the horizontal padding
            var pixels2 = (pixels * 0.3).toInt()
            if (viewModel.paddingVertical != null) {
                pixels2 = (viewModel.paddingVertical!! * scale).toInt()
            }
            button.setPadding(pixels, pixels2, pixels, pixels2)
        }
        if (viewModel.matchParentHorizontal) {
            // The same params object is assigned to both the container and the title.
            val matchLP = LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            matchLP.gravity = Gravity.CENTER_VERTICAL
            button.layoutParams = matchLP
            title.layoutParams = matchLP
        }
        if (viewModel.oneLine) {
            title.maxLines = 1
        }
        if (viewModel.justification) {
            // Inter-word justification exists only from API 29, so older devices ignore the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                title.justificationMode = LineBreaker.JUSTIFICATION_MODE_INTER_WORD
            }
        }
        if (viewModel.gravity != null) {
            val gravity = viewModel.gravity ?: Gravity.CENTER
            title.gravity = gravity
            button.gravity = gravity
        }

        // A null action with onlyLabel false falls back to actionWithId, which also needs an id;
        // if either is missing, the button is dimmed and disabled.
        if (viewModel.action == null && !viewModel.onlyLabel) {
            if (viewModel.actionWithId == null || viewModel.id == null) {
                button.isEnabled = false
                button.alpha = 0.5f
                return
            }
            button.alpha = 1.0f
            button.isEnabled = true
            button.onClick {
                // The model is read at click time, so a later refreshViewModel changes what a
                // click sends; a null id becomes an empty string.
                viewModel.actionWithId?.invoke(viewModel.id ?: "")
            }
            return
        }
        // An action or onlyLabel enables the button; with onlyLabel and no action, a click does
        // nothing.
        button.alpha = 1.0f
        button.isEnabled = true
        button.onClick {
            viewModel.action?.invoke()
        }
    }
}
