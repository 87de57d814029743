/*
 * Shows a loading area with an optional title. init looks up the container and the title once.
 * refreshViewModel stores a LoadingViewModel and shows or hides the title from it. showLoading and
 * hideLoading only toggle the container and need no model.
 */
package elterel.ciom.v2.viewComponents.loadingView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R

class LoadingView: ConstraintLayout {

    private lateinit var viewModel: LoadingViewModel
    private var loading: ConstraintLayout
    private var title: TextView

    @JvmOverloads
    constructor(context: Context, attr: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attr, defStyleAttr)

    init {
        inflate(context, R.layout.loading_view, this)

        loading = findViewById(R.id.loading)
        title = findViewById(R.id.title)
    }

    // set View
    fun refreshViewModel(viewModel: LoadingViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    /*
    PRIVATE
     */
    private fun configureView() {
        // setup title
        if (viewModel.title?.isNotEmpty() == true) {
            // Only a non-empty title is shown. A null or "" title takes the else branch, where
            // GONE also frees its layout space.
            title.text = viewModel.title
            title.visibility = View.VISIBLE
        }
        else
            title.visibility = View.GONE
    }

    /*
    PUBLIC
     */
    // loading view visible
    fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    // loading view invisible
    fun hideLoading() {
        // GONE rather than INVISIBLE, so the hidden container takes no space in the layout.
        loading.visibility = View.GONE
    }

}
