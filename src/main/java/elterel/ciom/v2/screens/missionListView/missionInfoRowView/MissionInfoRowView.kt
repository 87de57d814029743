/*
 * Shows one row with an icon and a title inside a FrameLayout, styled from a
 * MissionInfoRowViewModel. The layout is inflated and its children looked up once at construction,
 * and each refreshViewModel call stores the model and reapplies its properties.
 */
package elterel.ciom.v2.screens.missionListView.missionInfoRowView

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import elterel.ciom.R

import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColor

class MissionInfoRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Set only by refreshViewModel, and configureView reads it, so configureView must not run
     * before a model is given.
     */
    private lateinit var viewModel: MissionInfoRowViewModel

    private lateinit var icon: ImageView
    private lateinit var title: TextView

    init {
        inflate(context, R.layout.mission_info_row_view, this)
        icon = findViewById(R.id.icon)
        title = findViewById(R.id.title)
    }

    fun refreshViewModel(viewModel: MissionInfoRowViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {

        // A String color goes through Color.parseColor; any other value is cast to Int and used as
        // a color resource id.
        val colorValue = viewModel.color ?: R.color.black65

        // SRC_IN paints the icon's opaque pixels in this color while keeping their alpha.
        val colorFilter = when (colorValue) {
            is String -> PorterDuffColorFilter(Color.parseColor(colorValue), PorterDuff.Mode.SRC_IN)
            else -> PorterDuffColorFilter(ContextCompat.getColor(context, colorValue as Int), PorterDuff.Mode.SRC_IN)
        }

        val textColor = when (colorValue) {
            is String -> Color.parseColor(colorValue)
            else -> ContextCompat.getColor(context, colorValue as Int)
        }

        if (viewModel.icon != null) {
            icon.visibility = View.VISIBLE
            icon.imageResource = viewModel.icon!!
            icon.colorFilter = colorFilter
        } else {
            // GONE rather than INVISIBLE, so the icon leaves no empty space.
            icon.visibility = View.GONE
        }

        title.text = viewModel.title
        title.textColor = textColor

        // Size, font and gravity are applied only when present, so a reused row keeps the earlier
        // model's values for any that are null.
        if (viewModel.titleSize != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, viewModel.titleSize!!)
        }

        if (viewModel.titleFont != null) {
            title.typeface = ResourcesCompat.getFont(context, viewModel.titleFont!!)
        }

        if (viewModel.gravity != null) {
            title.gravity = viewModel.gravity!!
        }

    }
}
