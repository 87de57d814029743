/*
 * A plain row that only inflates the loading layout and has no data to bind.
 */
package elterel.ciom.v2.screens.missionListView

import android.content.Context
import android.widget.LinearLayout

import elterel.ciom.R

class LoadingItemView(
        context: Context
) : LinearLayout(context) {
    init {
        inflate(context, R.layout.item_loading, this)
    }
}
