/*
 * Inflates the custom_filter_view layout into itself when constructed. refreshViewModel can be
 * called with or without a CustomFilterViewModel and runs configureView, which returns without
 * changing any view.
 */
package elterel.ciom.v2.viewComponents.customFilterView

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R

class CustomFilterView: ConstraintLayout {

    private var viewModel: CustomFilterViewModel? = null

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr)

    init {
        inflate(context, R.layout.custom_filter_view, this)
    }


    // set View
    fun refreshViewModel(viewModel: CustomFilterViewModel? = null) {
        configureView()
    }

    /**
     * Private Functions
     */
    private fun configureView() {
        return
    }

}
