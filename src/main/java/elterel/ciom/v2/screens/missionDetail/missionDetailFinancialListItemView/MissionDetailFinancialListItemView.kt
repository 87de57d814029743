/*
 * Renders one financial row of a mission's detail screen as a card with a value text, an optional
 * icon, an optional description and an optional highlighted colour scheme. The layout is inflated
 * and its child views are cached once in init. refreshViewModel then stores the model and copies
 * its fields into those views through configureView. refreshViewModel must run before anything
 * reads viewModel, since that field is lateinit.
 */
package elterel.ciom.v2.screens.missionDetail.missionDetailFinancialListItemView

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import elterel.ciom.R

import com.google.android.material.card.MaterialCardView

class MissionDetailFinancialListItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var viewModel: MissionDetailFinancialListItemViewModel
    private val title: TextView
    private val icon: ImageView
    private val description: TextView
    private val cardView: MaterialCardView

    init {
        View.inflate(context, R.layout.mission_detail_financial_list_item, this)
        title = findViewById(R.id.title)
        icon = findViewById(R.id.icon)
        description = findViewById(R.id.description)
        cardView = findViewById(R.id.cardView)
    }

    /**
     * Can be called again with a new model, and each call rebinds the title, icon and description
     * from it.
     */
    fun refreshViewModel(viewModel: MissionDetailFinancialListItemViewModel) {
        this.viewModel = viewModel

        configureView()
    }

    private fun configureView() {
        title.text = viewModel.value

        // A null icon resource sets the icon to GONE, so it takes no layout space instead of
        // leaving an empty gap.
        if (viewModel.iconResource != null) {
            icon.setImageResource(viewModel.iconResource ?: R.drawable.ic_goal_price)
            icon.visibility = View.VISIBLE
        } else {
            icon.visibility = View.GONE
        }

        // Set Description View
        if (viewModel.description.isNullOrEmpty()) {
            description.visibility = View.GONE
        } else {
            description.text = viewModel.description
            description.visibility = View.VISIBLE
        }

        // Change style
        if (viewModel.highlight) {
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.primaryColor))
            title.setTextColor(ContextCompat.getColor(context, R.color.white))
            // SRC_IN keeps the icon's shape and alpha but paints it white, so it stays readable on
            // the primary-colour card.
            icon.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.white), PorterDuff.Mode.SRC_IN)
            description.setTextColor(ContextCompat.getColor(context, R.color.white))
        }
    }
}
