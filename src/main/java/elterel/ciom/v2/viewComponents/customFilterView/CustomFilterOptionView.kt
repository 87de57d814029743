/*
 * Styles a row of options and its two text buttons from a CustomFilterOptionViewModel. init
 * inflates the layout and looks up the three child views once. refreshViewModel then stores the
 * model and applies the text colour, the row background and the click handlers. The handlers read
 * the lateinit viewModel, so refreshViewModel must run before any click.
 */
package elterel.ciom.v2.viewComponents.customFilterView

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import elterel.ciom.R

import org.jetbrains.anko.backgroundColor
import org.jetbrains.anko.textColor
import org.jetbrains.anko.sdk27.coroutines.onClick

class CustomFilterOptionView: ConstraintLayout {

    private lateinit var viewModel: CustomFilterOptionViewModel
    private var anyButton: TextView
    private var allSelectedButton: TextView
    private var layoutOptions: LinearLayout

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr)

    init {
        inflate(context, R.layout.custom_filter_option_view, this)

        anyButton = findViewById(R.id.anyButton)
        allSelectedButton = findViewById(R.id.allSelectedButton)
        layoutOptions = findViewById(R.id.layoutOptions)
    }


    // set View
    fun refreshViewModel(viewModel: CustomFilterOptionViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    /**
     * Private Functions
     */
    private fun configureView() {
        if(viewModel.colorText != null) {
            // colorText is used as a colour resource id, not as a colour value.
            anyButton.textColor = ContextCompat.getColor(context, viewModel.colorText?: R.color.black85)
            allSelectedButton.textColor = ContextCompat.getColor(context, viewModel.colorText?: R.color.black85)
        }
        // background is either a color resource id or a color string
        var backgroundColor = ContextCompat.getColor(context!!, R.color.black25)
        // An Int is resolved as a colour resource and a String goes to Color.parseColor (for
        // example "#RRGGBB"), which throws IllegalArgumentException on an unparseable string. Any
        // other value, null included, keeps the black25 default.
        when(viewModel.colorBackground) {
            is Int -> {
                if(context != null) backgroundColor = ContextCompat.getColor(context!!, viewModel.colorBackground as Int)
            }
            is String -> backgroundColor = Color.parseColor(viewModel.colorBackground as String)
        }
        layoutOptions.backgroundColor = backgroundColor

        // EVENT
        if (viewModel.clickAnySelected != null) {
            // The handler reads viewModel at click time, so it reports the id of the model set
            // last. Each refresh replaces the earlier listener on the button.
            anyButton.onClick {
                viewModel.clickAnySelected?.invoke(viewModel.id)
            }
        }

        if (viewModel.clickAllSelected != null) {
            allSelectedButton.onClick {
                viewModel.clickAllSelected?.invoke(viewModel.id)
            }
        }
    }

}
