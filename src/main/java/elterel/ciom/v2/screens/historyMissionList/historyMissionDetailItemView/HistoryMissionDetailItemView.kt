/*
 * Inflates a fixed layout into a RelativeLayout row and fills it from a
 * HistoryMissionDetailItemViewModel passed to refreshViewModel. The four child views are looked up
 * once at construction. Each refresh stores the model, then shows or hides each view by whether
 * its field holds data, so a reused row shows nothing left over from an earlier model.
 */
package elterel.ciom.v2.screens.historyMissionList.historyMissionDetailItemView

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R

class HistoryMissionDetailItemView(context: Context): RelativeLayout(context) {

    /**
     * Set only by refreshViewModel, which must run before configureView reads it.
     */
    private lateinit var viewModel: HistoryMissionDetailItemViewModel

    private lateinit var groupTextView: TextView
    private lateinit var nameTextView: TextView
    private lateinit var messageTextView: TextView
    private lateinit var iconDetail: ImageView

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        inflate(context, R.layout.history_mission_detail_item_view, this)

        groupTextView = findViewById(R.id.groupTextView)
        nameTextView = findViewById(R.id.nameTextView)
        messageTextView = findViewById(R.id.messageTextView)
        iconDetail = findViewById(R.id.iconDetail)
    }

    /**
     * Rebinds the row to a new model; each call redraws every view's text and visibility.
     */
    fun refreshViewModel(viewModel: HistoryMissionDetailItemViewModel) {
        this.viewModel = viewModel
        configureView()
    }

    private fun configureView(){
        // group name
        if (!viewModel.groupName.isNullOrEmpty()) {
            groupTextView.text = viewModel.groupName?.toUpperCase()
            groupTextView.visibility = View.VISIBLE
        } else {
            groupTextView.visibility = View.GONE
        }

        // name
        if (!viewModel.name.isNullOrEmpty()) {
            nameTextView.text = viewModel.name
            nameTextView.visibility = View.VISIBLE
        } else {
            nameTextView.visibility = View.GONE
        }

        // message
        if (!viewModel.message.isNullOrEmpty()) {
            messageTextView.text = viewModel.message
            messageTextView.visibility = View.VISIBLE
        } else {
            // An empty message hides the text but keeps its space, unlike the other fields, which
            // collapse with GONE.
            messageTextView.visibility = View.INVISIBLE
        }

        // message icon
        if (viewModel.icon != null) {
            // The non-null icon is used as a drawable resource id.
            iconDetail.setImageResource(if (viewModel.icon != null) viewModel.icon!! else R.drawable.ic_info)
            iconDetail.visibility = View.VISIBLE
        } else {
            iconDetail.visibility = View.GONE
        }
    }
}
