/*
 * Shows one row of a custom filter list as either a multi-select check box or a single-choice box,
 * both inflated from one layout. A caller passes a CustomFilterItemViewModel to refreshViewModel,
 * which stores it and runs configureView. configureView picks which box is shown, applies text
 * color, tint and font for the checked or unchecked state, and attaches click and checked-change
 * listeners. refreshViewModel must be called before anything reads viewModel, since it is
 * lateinit.
 */
package elterel.ciom.v2.viewComponents.customFilterView

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import elterel.ciom.R
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textColor

class CustomFilterItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context, attrs, defStyleAttr
) {
    /**
     * Set only by refreshViewModel; configureView is reached only through that call, so it never
     * reads this uninitialized.
     */
    private lateinit var viewModel: CustomFilterItemViewModel
    private var checkBox: CheckBox
    /**
     * Typed as CheckBox despite its id; only one of the two boxes is visible at a time, chosen by
     * the view model's multiple flag.
     */
    private var radioButton: CheckBox

    init {
        // Inflates with this view as parent, so the findViewById calls below find the children; it
        // must run before them.
        View.inflate(context, R.layout.custom_filter_item_view, this)
        checkBox = findViewById(R.id.checkBox)
        radioButton = findViewById(R.id.radioButton)
    }

    /**
     * May be called again when the row is rebound; each call reapplies all styling and sets new
     * listeners on the visible box.
     */
    fun refreshViewModel(viewModel: CustomFilterItemViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {
        val description = viewModel.description
        // Only an explicit true gives right-to-left; null and false both give left-to-right.
        val layoutDirection = if(viewModel.inverted == true) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
        val paddingHorizontal = if(viewModel.enabled == true) 85 else 0
        val alpha = if(viewModel.enabled == false) 0.5f else 1f

        // Default checked text color; an Int textColor is read as a color resource id and a String
        // is parsed by Color.parseColor, for example "#FF0000", which throws
        // IllegalArgumentException if unparsable; any other type keeps the default.
        var textColorEnabled: Int = ContextCompat.getColor(context!!,R.color.primaryColor)
        when (val color = viewModel.textColor){
            is Int -> if(context != null)textColorEnabled = ContextCompat.getColor(context!!,color)
            is String -> textColorEnabled = Color.parseColor(color)
        }
        var textColorDisabled: Int = ContextCompat.getColor(context!!,R.color.black45)

        // Tries the resource as a color state list first and falls back to a single-color list;
        // checkColor overrides it by the same Int or String rules as textColor.
        var checkColorEnabled: ColorStateList? = ContextCompat.getColorStateList(context,R.color.primaryColor)
        if(checkColorEnabled == null) checkColorEnabled = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.primaryColor))
        when (val color = viewModel.checkColor){
            is Int -> if(context != null){
                var colorStateList = ContextCompat.getColorStateList(context,color)
                if(colorStateList == null) colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context,color))
                checkColorEnabled = colorStateList
            }
            is String -> checkColorEnabled = ColorStateList.valueOf(Color.parseColor(color))
        }
        // Tint used whenever the box is unchecked.
        var checkColorDisabled: ColorStateList? = ContextCompat.getColorStateList(context,R.color.black45)
        if(checkColorDisabled == null) checkColorDisabled = ColorStateList.valueOf(ContextCompat.getColor(context,R.color.black45))

        val textColor = textColorDisabled

        val color = textColor
        var textColorSelected: Int = textColorDisabled
        var backgroundSelected: Int = R.color.transparent_color
        if(viewModel.checked == true) {
            textColorSelected = textColorEnabled
            backgroundSelected = R.color.transparent_color
        }

        // multiple == true shows checkBox; false or null shows radioButton, and the other is set
        // to GONE so it takes no space.
        val checkBoxOK = if(viewModel.multiple == true) checkBox else radioButton
        val checkBoxNULL = if(viewModel.multiple == true) radioButton else checkBox
        checkBoxNULL.visibility = View.GONE
        checkBoxOK.visibility = View.VISIBLE
        checkBoxOK.alpha = alpha
        checkBoxOK.text = description
        checkBoxOK.textColor = textColorSelected
        checkBoxOK.maxLines = 1
        checkBoxOK.layoutDirection = layoutDirection
        checkBoxOK.buttonTintList = checkColorDisabled

        // This runs before onCheckedChange is attached, so the initial state is styled by the
        // if/else below rather than by that listener.
        checkBoxOK.isChecked = viewModel.checked == true

        // id and value are captured now, defaulting to 0 and "-" when null, so the callback always
        // gets non-null values and always true as its third argument.
        if(viewModel.clickAction != null){
            var idc = viewModel.id ?: 0
            var valuec = viewModel.value ?: "-"
            checkBoxOK.onClick {
                viewModel.clickAction?.invoke(idc,valuec, true)
            }
        }

        if(checkBoxOK.isChecked){
            checkBoxOK.buttonTintList = checkColorEnabled
            checkBoxOK.textColor = textColorEnabled
            checkBoxOK.typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
        }else{
            checkBoxOK.buttonTintList = checkColorDisabled
            checkBoxOK.textColor = textColor
            checkBoxOK.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)
        }

        // Restyles on each later toggle with the same tints, colors and fonts as the initial
        // styling.
        checkBoxOK.onCheckedChange { buttonView, isChecked ->
            if(isChecked){
                checkBoxOK.buttonTintList = checkColorEnabled
                checkBoxOK.textColor = textColorEnabled
                checkBoxOK.typeface = ResourcesCompat.getFont(context, R.font.roboto_bold)
            }else{
                checkBoxOK.buttonTintList = checkColorDisabled
                checkBoxOK.textColor = textColor
                checkBoxOK.typeface = ResourcesCompat.getFont(context, R.font.roboto_regular)

            }

        }
        // Full width, wrapped height and zero margins for the visible box.
        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT)
        params.setMargins(0, 0, 0, 0)
        checkBoxOK.layoutParams = params
    }
}
