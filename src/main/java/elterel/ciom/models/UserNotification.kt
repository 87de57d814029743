/*
 * Holds one user notification and maps its section and type to display resources: a title string,
 * a drawable id and a color id. A null section or type is treated as INFO, so each mapping always
 * gives a value. The read flag is the only mutable field, and markAsRead changes it in place on
 * the instance.
 */
package elterel.ciom.models

import android.content.Context
import elterel.ciom.R
import java.util.ArrayList

/*
* getTitleAction(): Returns the text to be displayed for the action based on the notification section
* getIconType(): Returns the icon type
* getIconColor(): Returns the icon color based on the type of notification to be displayed in the item
* */
data class UserNotification(
    val _id: String,
    val createdAt: String,
    val title: String,
    val message: String,
    val type: UserNotificationType? = UserNotificationType.INFO,
    val section: UserNotificationSection? = UserNotificationSection.INFO,
    val actionRequired: Boolean? = false,
    val showNotification: Boolean? = true,
    var read: Boolean,
    val actions: ArrayList<UserNotificationAction>
) {
    /**
     * Called with no argument, this marks the notification as read; false marks it unread.
     */
    fun markAsRead(value: Boolean = true) {
        read = value
    }

    companion object {
        const val CURRENT_USER_NOTIFICATION = "currentUserNotification"
    }

    fun getTitleAction(context: Context?): String {
        var titleAction = ""
        // With a null context the block is skipped and the empty string is returned, so callers
        // must handle an empty title.
        context?.run {
            // The when covers all five sections without an else, so a new section value needs a
            // branch added here.
            titleAction = when (section ?: UserNotificationSection.INFO) {
                UserNotificationSection.MISSION -> getString(R.string.title_show_missions)
                UserNotificationSection.PROFILE -> getString(R.string.title_show_profile)
                UserNotificationSection.HISTORY -> getString(R.string.title_show_history)
                UserNotificationSection.INFO -> getString(R.string.title_show_info)
                UserNotificationSection.DESK_QUEST -> getString(R.string.title_show_desk_quest)
            }
        }
        return titleAction
    }

    fun getIconType(): Int {
        // DESK_QUEST has no branch of its own and falls to else, so it gets the same info icon as
        // INFO or a null section.
        return when (section ?: UserNotificationSection.INFO) {
            UserNotificationSection.MISSION -> R.drawable.icon_info_distance
            UserNotificationSection.PROFILE -> R.drawable.icon_menu_profile
            UserNotificationSection.HISTORY -> R.drawable.icon_menu_historic
            UserNotificationSection.INFO -> R.drawable.icon_user_notification_info
            else -> R.drawable.icon_user_notification_info
        }
    }

    fun getIconColor(): Int {
        return when (type ?: UserNotificationType.INFO) {
            // These are color resource ids rather than resolved colors, so the caller still needs
            // a Context to turn them into colors.
            UserNotificationType.INFO -> R.color.primaryColor
            UserNotificationType.SUCCESS -> R.color.successColor
            UserNotificationType.WARNING -> R.color.warningColor
            UserNotificationType.ERROR -> R.color.errorColor
        }
    }
}
