/*
 * Inflates the node_banner_test layout into itself as a LinearLayout and adds no further
 * behaviour.
 */
package elterel.ciom.navigation

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import elterel.ciom.R

class BannerMissionTest(
    context: Context
) : LinearLayout(context) {

    init {
        View.inflate(context, R.layout.node_banner_test, this)
    }

}
