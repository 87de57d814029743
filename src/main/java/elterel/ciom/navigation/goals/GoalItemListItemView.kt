/*
 * Builds one goal list row by inflating the goal item layout into this view. It keeps references
 * to the row's name, icon, spacer, comment and three status icons for callers to fill.
 */
package elterel.ciom.navigation.goals

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import elterel.ciom.R

class GoalItemListItemView(context: Context) : ItemView(context) {

    /**
     * All these are set during init, so they are ready once construction ends.
     */
    lateinit var goal_container: RelativeLayout
    lateinit var goal_icon: ImageView
    lateinit var goal_name: TextView
    lateinit var goal_tree_spacer:View
    lateinit var status_icon_completed:ImageView
    lateinit var status_icon_pending:ImageView
    lateinit var status_icon_uploading:ImageView
    lateinit var comment:TextView

    init {
        // Attaches the inflated children to this view, so the lookups below must follow it to find
        // them.
        RelativeLayout.inflate(getContext(), R.layout.view_goal_item, this)

        goal_container = findViewById(R.id.goal_container)!!
        goal_icon = findViewById(R.id.goal_icon)!!
        goal_name = findViewById(R.id.goal_name)!!
        goal_tree_spacer = findViewById(R.id.goal_tree_spacer)!!
        status_icon_completed = findViewById(R.id.status_icon_completed)!!
        status_icon_pending = findViewById(R.id.status_icon_pending)!!
        status_icon_uploading = findViewById(R.id.status_icon_uploading)!!
        comment = findViewById(R.id.comment)!!
    }

}
