/*
 * Row holders of the goal tree and the uploads list: the row view is the holder's itemView.
 */
package elterel.ciom.navigation.goals

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ViewHolder(view: View) : RecyclerView.ViewHolder(view)

class GoalItemViewHolder(view: GoalItemListItemView) : ViewHolder(view)

class GroupItemViewHolder(view: GroupItemListItemView) : ViewHolder(view)
