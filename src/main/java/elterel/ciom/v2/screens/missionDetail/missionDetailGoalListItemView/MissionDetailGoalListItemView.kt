/*
 * Renders one goal row of a mission's detail screen as a title with an icon. Its layout is
 * inflated once in init, and refreshViewModel binds the model it is given, so it must be called
 * before the model is read.
 */
package elterel.ciom.v2.screens.missionDetail.missionDetailGoalListItemView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R

class MissionDetailGoalListItemView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var viewModel: MissionDetailGoalListItemViewModel
    private val title: TextView
    private val icon: ImageView

    init {
        View.inflate(context, R.layout.mission_detail_goal_list_item, this)
        title = findViewById(R.id.title)
        icon = findViewById(R.id.icon)
    }

    fun refreshViewModel(viewModel: MissionDetailGoalListItemViewModel) {
        this.viewModel = viewModel

        configureView()
    }

    private fun configureView() {
        // ic_blank is mapped to resource 0, which makes setImageResource clear the image instead
        // of drawing the blank drawable. Any other id is shown as is.
        val iconResource = if (viewModel.iconResource != R.drawable.ic_blank) viewModel.iconResource else 0

        title.text = viewModel.title
        icon.setImageResource(iconResource)
    }
}
