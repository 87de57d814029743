/*
 * Displays one mission test card. The constructor inflates the layout and binds the card and text
 * views. refreshViewModel then stores a MissionTestItemViewModel, copies its title and detail into
 * the text views and wires the card's click to its action.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import elterel.ciom.R

import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionTestItemView(context: Context) : LinearLayout(context) {
    private lateinit var viewModel: MissionTestItemViewModel
    lateinit var missionTestCardView: LinearLayout
    lateinit var title: TextView
    lateinit var detail: TextView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.mission_test_item_view, this)
        missionTestCardView = findViewById(R.id.missionTestCardView)
        title = findViewById(R.id.title)
        detail = findViewById(R.id.detail)
    }

    fun refreshViewModel(viewModel: MissionTestItemViewModel){
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView(){
        viewModel.title?.let {
            title.text = it.toString()
        }
        viewModel.detail?.let {
            detail.text = it.toString()
        }

        // A null title or detail leaves that view's current text as it was. The click lambda reads
        // viewModel when the click happens, so it runs the action of the most recently set model.
        missionTestCardView.onClick {
            viewModel.action?.let { it.invoke() }
        }
    }
}
