/*
 * Inflates the goal row layout into this RelativeLayout and keeps references to the goal's name,
 * icon, comment and three status icons. All three status icons start hidden, so a caller must make
 * one visible to show the goal's state.
 */
package elterel.ciom.navigation.wizard

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import elterel.ciom.R

class GoalView (
        context : Context) : RelativeLayout(context) {

    var status_icon_completed : ImageView
    var status_icon_pending : ImageView
    var status_icon_uploading : ImageView
    var goal_name : TextView
    var goal_icon : ImageView
    var comment : TextView

    init {
        inflate(context, R.layout.view_goal_item, this)
        status_icon_completed = findViewById(R.id.status_icon_completed)!!
        status_icon_pending = findViewById(R.id.status_icon_pending)!!
        status_icon_uploading = findViewById(R.id.status_icon_uploading)!!
        goal_name = findViewById(R.id.goal_name)!!
        goal_icon = findViewById(R.id.goal_icon)!!
        comment = findViewById(R.id.comment)!!

        // The lookups above must run after inflate, because the views exist only once the layout
        // is attached.
        status_icon_completed.visibility = View.GONE
        status_icon_pending.visibility = View.GONE
        status_icon_uploading.visibility = View.GONE
    }
}
