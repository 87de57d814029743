/*
 * Builds one goal history row by inflating its layout into itself and keeping handles to the
 * container, name texts, spacer and icons, so an adapter can fill them without repeated lookups.
 */
package elterel.ciom.adapters

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import elterel.ciom.R

class GoalItemListItemView : ItemView {

  var goal_container : ConstraintLayout
  var txtGoalName : TextView
  var goal_tree_spacer : View
  var txtGroupName : TextView
  var imgGroup : ImageView
  var imgGoal : ImageView
  var imgGoalStatus : ImageView

  constructor(context: Context) : super(context) {
    // inflate layout into this view
    inflate(context, R.layout.view_goal_history_item, this)

    // These lookups must follow the inflate call, since before it the ids are absent and the
    // non-null fields could not be assigned.
    goal_container = findViewById(R.id.goal_container)
    txtGoalName = findViewById(R.id.txtGoalName)
    goal_tree_spacer = findViewById(R.id.goal_tree_spacer)
    txtGroupName = findViewById(R.id.txtGroupName)
    imgGroup = findViewById(R.id.imgGroup)
    imgGoal = findViewById(R.id.imgGoal)
    imgGoalStatus =findViewById(R.id.imgGoalStatus)
  }
}
