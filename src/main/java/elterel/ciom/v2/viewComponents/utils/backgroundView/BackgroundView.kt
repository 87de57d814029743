/*
 * Wraps the background_view drawable resource and restyles it from a BackgroundViewModel.
 * refreshViewModel stores the model and calls configureView, which fills missing fields with
 * defaults and, when the resource is a GradientDrawable, sets its fill, corner radius, stroke and
 * alpha. Callers read the styled result through drawable, and draw paints that same drawable.
 */
package elterel.ciom.v2.viewComponents.utils.backgroundView

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

import elterel.ciom.R

class BackgroundView(private val context: Context) : GradientDrawable() {

    private val backgroundDrawable: Drawable
    private lateinit var viewModel: BackgroundViewModel

    val drawable: Drawable
        get() = backgroundDrawable

    init {
        // The !! throws if the resource cannot be loaded, so construction fails rather than
        // leaving a null background.
        backgroundDrawable = ContextCompat.getDrawable(context, R.drawable.background_view)!!
    }

    fun refreshViewModel(viewModel: BackgroundViewModel) {
        this@BackgroundView.viewModel = viewModel
        this@BackgroundView.configureView()
    }

    @Suppress("UNUSED_EXPRESSION")
    private fun configureView() {
        // solidColor is Any: an Int is taken as a color resource id and a String as a color string
        // such as "#FF0000"; any other type leaves the fill unchanged.
        val solidColor = viewModel.solidColor ?: R.color.transparent_color
        val borderWidth = viewModel.borderWidth ?: 0
        @ColorRes
        val borderColor = viewModel.borderColor ?: R.color.transparent_color
        val cornerRadius = viewModel.cornerRadius ?: 0f
        val alpha = viewModel.alpha ?: 255

        // Gives the drawable its own state so the changes below do not leak into other drawables
        // loaded from the same resource.
        backgroundDrawable.mutate()

        // Other drawable types are left unstyled and drawn as loaded.
        if (backgroundDrawable is GradientDrawable) {
            val gradientDrawable = backgroundDrawable

            if (solidColor is Int) gradientDrawable.setColor(ContextCompat.getColorStateList(context, solidColor))
            if (solidColor is String) gradientDrawable.setColor(Color.parseColor(solidColor))
            gradientDrawable.cornerRadius = cornerRadius
            try {
                gradientDrawable.setStroke(borderWidth, ContextCompat.getColor(context, borderColor))
            } catch (error: Exception) {
                // Not a color resource: use the value as a raw color
                gradientDrawable.setStroke(borderWidth, borderColor)
            }
            // Alpha runs from 0 to 255; the default 255 is fully opaque.
            gradientDrawable.alpha = alpha
        }
    }

    override fun draw(canvas: Canvas) = backgroundDrawable.draw(canvas)

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        return PixelFormat.OPAQUE
    }
}
