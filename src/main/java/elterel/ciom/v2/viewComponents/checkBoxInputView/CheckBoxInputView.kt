/*
 * Shows one selectable option, either the radioButton view for single choice or the checkBox view
 * for multiple choice, configured from a CheckBoxInputViewModel. Both views come from one inflated
 * layout, and configureView shows the chosen one and hides the other. It picks the On or Off
 * colours from `value` and forwards taps to `onChange` with the option id. It also sets a bordered
 * background drawable on the linearLayout. refreshViewModel must run before configureView, because
 * `viewModel` is lateinit.
 */
package elterel.ciom.v2.viewComponents.checkBoxInputView

import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import elterel.ciom.R
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick

class CheckBoxInputView(context: Context) : FrameLayout(context) {
    private lateinit var viewModel: CheckBoxInputViewModel
    private var radioButton: CheckBox
    private var checkBox: CheckBox
    private var linearLayout: LinearLayout

    init {
        inflate(context, R.layout.checkbox_input_view, this)
        this.radioButton = this.findViewById(R.id.radioButton)
        this.checkBox = this.findViewById(R.id.checkBox)
        this.linearLayout = this.findViewById(R.id.linearLayout)
    }

    /**
     * Each call reapplies every property of the view from scratch, so it can be called again
     * whenever the model changes.
     */
    fun refreshViewModel(viewModel: CheckBoxInputViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {
        val text = this.viewModel.text
        val cornerRadius = this.viewModel.style?.cornerRadius ?: 0f
        val borderWidth = this.viewModel.style?.borderWidth ?: 0
        val numberOfLines = this.viewModel.style?.numberOfLines ?: 1
        // When `inverted` is true, right-to-left layout direction moves the button to the right of
        // the text.
        val inverse = if (this.viewModel.inverted == true) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        // Sixteen raw pixels of margin are added only when a border is drawn.
        val margin = if (borderWidth > 0) 16 else 0
        // Converts 4dp to pixels, for example 8 at density 2.0.
        val minPadding = (4 * context.resources.displayMetrics.density).toInt()
        val paddingVertical = this.viewModel.style?.paddingVertical ?: minPadding
        // Passes 85 as the background layer alpha when disabled; null leaves the default.
        val disableLayerAlpha = if (this.viewModel.enabled == false) 85 else null
        val enableViewAlpha = if (this.viewModel.enabled == false) 0.5f else 1f
        // Style colours are resource ids resolved by ContextCompat.getColor. When `value` is true,
        // the On set replaces these Off defaults.
        var textColor = this.viewModel.style?.textColorOff ?: R.color.black65
        var borderColor = this.viewModel.style?.borderColorOff ?: R.color.black65
        var backgroundColor =  this.viewModel.style?.backgroundColorOff ?: R.color.transparent_color
        if(this.viewModel.value == true) {
            textColor = this.viewModel.style?.textColorOn ?: R.color.primaryTextColor
            borderColor = this.viewModel.style?.borderColorOn ?: R.color.transparent_color
            backgroundColor = this.viewModel.style?.backgroundColorOn ?: R.color.transparent_color
        }
        val uiTextColor = ContextCompat.getColor(context, textColor)

        var optionView = this.radioButton
        if(this.viewModel.multiple == true){
            optionView = this.checkBox
            this.radioButton.visibility = View.GONE
        }else{
            this.checkBox.visibility = View.GONE
        }

        optionView.visibility = View.VISIBLE
        optionView.alpha = enableViewAlpha
        optionView.text = text
        optionView.setTextColor(uiTextColor)
        optionView.maxLines = numberOfLines
        optionView.layoutDirection = inverse
        optionView.buttonTintList = ColorStateList.valueOf(uiTextColor)

        // A checked single-choice option can't be unchecked by tapping it again
        if(this.viewModel.multiple != true && optionView.isChecked && this.viewModel.value == true) {
            optionView.isEnabled = false
        } else {
            optionView.isEnabled = this.viewModel.enabled != false
        }

        // This is set after the enabled check above, so that check sees the checked state left by
        // the previous refresh. A fresh view is unchecked, so the first refresh with `value` true
        // keeps it enabled.
        optionView.isChecked = this.viewModel.value == true
        // Only the id is reported. The owner must update the model and call refreshViewModel for
        // the change to show.
        optionView.onClick {
            viewModel.onChange?.invoke(viewModel.id)
        }

        val backgroundModel = BackgroundViewModel(
            solidColor = backgroundColor,
            borderColor = borderColor,
            borderWidth = borderWidth,
            cornerRadius = cornerRadius,
            alpha = disableLayerAlpha
        )

        // A new BackgroundView is built on each refresh only to obtain its drawable.
        val backgroundView = BackgroundView(context)
        backgroundView.refreshViewModel(backgroundModel)

        this.linearLayout.background = backgroundView.drawable

        val linearLayoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        linearLayoutParams.setMargins(margin, margin, margin, margin)

        // Horizontal padding is always minPadding. Vertical padding uses the style value in raw
        // pixels when set, and minPadding otherwise.
        optionView.setPadding(minPadding,paddingVertical,minPadding,paddingVertical)
        optionView.layoutParams = linearLayoutParams
    }
}
