/*
 * Rows of the notification list: a NotificationItemView per notification, and a loading row for
 * the placeholder with _id "0" that the fragment adds while the next page loads. A tap on a row
 * and a tap on its action button both report the notification's id.
 */
package elterel.ciom.v2.screens.notificationList

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.models.UserNotification
import elterel.ciom.v2.screens.missionListView.LoadingItemView

class NotificationListAdapter(
    private val context: Context,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onClickNotification(id: String)
        fun onActionNotification(id: String)
    }

    private class Holder(view: View) : RecyclerView.ViewHolder(view)

    var items: ArrayList<UserNotification> = arrayListOf()

    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (items[position]._id == "0") 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        Holder(if (viewType == 1) LoadingItemView(context) else NotificationItemView(context))

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView as? NotificationItemView ?: return
        with(items[position]) {
            view.refreshViewModel(
                NotificationItemViewModel(
                    _id, createdAt, title, message, type, section, actionRequired, read, actions,
                    onClick = { listener.onClickNotification(it) },
                    action = { listener.onActionNotification(it) }
                )
            )
        }
    }
}
