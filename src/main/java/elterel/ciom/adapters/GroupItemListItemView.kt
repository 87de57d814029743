/*
 * Builds one group history row the same way, inflating view_group_history_item into itself and
 * caching its container, name text, icons and both tree spacers as fields for an adapter to set.
 */
package elterel.ciom.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R

class GroupItemListItemView : ItemView {

    var group_container : RelativeLayout
    var imgGoal : ImageView
    var imgGoalStatus : ImageView
    var goal_tree_spacer : View
    var txtGroupName : TextView
    var imgGroup : ImageView
    var group_tree_spacer : View

  constructor(context: Context) : super(context) {
    // inflate layout into this view
    inflate(context, R.layout.view_group_history_item, this)

    // Every id must be present in the inflated layout, or assigning the missing view to its
    // non-null field fails.
    group_container = findViewById(R.id.group_container)
    imgGoal = findViewById(R.id.imgGoal)
    imgGoalStatus = findViewById(R.id.imgGoalStatus)
    goal_tree_spacer = findViewById(R.id.goal_tree_spacer)
    txtGroupName = findViewById(R.id.txtGroupName)
    imgGroup = findViewById (R.id.imgGroup)
    group_tree_spacer = findViewById(R.id.group_tree_spacer)
  }
}
