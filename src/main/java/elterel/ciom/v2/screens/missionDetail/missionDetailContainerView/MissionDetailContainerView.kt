/*
 * A ConstraintLayout that shows one mission detail section: an optional title, a horizontally
 * scrolling row of item views built from a list, and optional instruction text. Callers hand a
 * MissionDetailContainerViewModel to refreshViewModel, which stores it and runs configureView.
 * Every change to a view's text, visibility or children is wrapped in runOnUiThread, while the
 * item views themselves are constructed on the calling thread. The type of the list's first
 * element decides which item view class fills the row.
 */
package elterel.ciom.v2.screens.missionDetail.missionDetailContainerView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R
import elterel.ciom.v2.screens.missionDetail.missionDetailFinancialListItemView.MissionDetailFinancialListItemView
import elterel.ciom.v2.screens.missionDetail.missionDetailFinancialListItemView.MissionDetailFinancialListItemViewModel
import elterel.ciom.v2.screens.missionDetail.missionDetailGoalListItemView.MissionDetailGoalListItemView
import elterel.ciom.v2.screens.missionDetail.missionDetailGoalListItemView.MissionDetailGoalListItemViewModel
import elterel.ciom.v2.viewComponents.multimediaAvatarView.MultimediaAvatarView
import elterel.ciom.v2.viewComponents.multimediaAvatarView.MultimediaAvatarViewModel

import org.jetbrains.anko.runOnUiThread

class MissionDetailContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * configureView reads this, so refreshViewModel must assign it first; reading it before any
     * assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: MissionDetailContainerViewModel

    private lateinit var titleTextView: TextView
    private lateinit var containerScrollView: HorizontalScrollView
    private lateinit var containerLayout: LinearLayout
    private lateinit var instructionTextView: TextView

    init {
        // Inflating with this as the root attaches the layout's children here, so the findViewById
        // calls below can only find these ids after this line.
        View.inflate(context, R.layout.mission_detail_container_view, this)
        titleTextView = findViewById(R.id.titleTextView)
        containerScrollView = findViewById(R.id.containerScrollView)
        containerLayout = findViewById(R.id.containerLayout)
        instructionTextView = findViewById(R.id.instructionTextView)
    }

    fun refreshViewModel(viewModel: MissionDetailContainerViewModel) {
        // The assignment must come before configureView, which takes every value it shows from
        // this field.
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView() {
        context.runOnUiThread {
            containerLayout.removeAllViews()
            // A null or empty title uses GONE rather than INVISIBLE, so the title takes no space
            // in the layout.
            if (viewModel.title.isNullOrEmpty()) {
                titleTextView.visibility = View.GONE
            } else {
                titleTextView.text = viewModel.title
                titleTextView.visibility = View.VISIBLE
            }
        }

        val list = viewModel.list
        // Any value that is not a List, including null, takes the final else branch and hides the
        // scroll row.
        if (list is List<*>) {
            if (list.isNotEmpty()) {
                // The type of the first element decides which item view is used for the whole list
                if (list[0] is MissionDetailFinancialListItemViewModel) {
                    // Each model gets a new view that is configured before it is posted for
                    // adding; for example, three financial models give three views placed in
                    // containerLayout in list order.
                    val mList = list as List<MissionDetailFinancialListItemViewModel>
                    for (item in mList) {
                        val v = MissionDetailFinancialListItemView(context, null, 0)
                        v.refreshViewModel(item)
                        context.runOnUiThread {
                            containerLayout.addView(v)
                        }
                    }
                } else if (list[0] is MissionDetailGoalListItemViewModel) {
                    val mList = list as List<MissionDetailGoalListItemViewModel>
                    for (item in mList) {
                        val v = MissionDetailGoalListItemView(context, null, 0)
                        v.refreshViewModel(item)
                        context.runOnUiThread {
                            containerLayout.addView(v)
                        }
                    }
                } else if (list[0] is MultimediaAvatarViewModel) {
                    val mList = list as List<MultimediaAvatarViewModel>
                    for (item in mList) {
                        val v = MultimediaAvatarView(context, null, 0)
                        v.refreshViewModel(item)
                        context.runOnUiThread {
                            containerLayout.addView(v)
                        }
                    }
                }
                // This runs for any non-empty list, even when the first element matched none of
                // the three types and no view was added.
                context.runOnUiThread {
                    containerScrollView.visibility = View.VISIBLE
                }
            } else {
                context.runOnUiThread {
                    containerScrollView.visibility = View.GONE
                }
            }
        } else {
            context.runOnUiThread {
                containerScrollView.visibility = View.GONE
            }
        }

        context.runOnUiThread {
            // The instruction follows the same rule as the title: null or empty hides it with
            // GONE, otherwise its text is set and it is shown.
            if (viewModel.instruction.isNullOrEmpty()) {
                instructionTextView.visibility = View.GONE
            } else {
                instructionTextView.text = viewModel.instruction
                instructionTextView.visibility = View.VISIBLE
            }
        }
    }
}
