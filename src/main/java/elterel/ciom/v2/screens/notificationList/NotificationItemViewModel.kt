/*
 * Holds the data shown for one notification list item and turns its section into a localized label
 * for the item's action. The click and action callbacks are plain fields that the list code sets.
 */
package elterel.ciom.v2.screens.notificationList

import android.content.Context
import elterel.ciom.R
import elterel.ciom.models.UserNotificationAction
import elterel.ciom.models.UserNotificationSection
import elterel.ciom.models.UserNotificationType

class NotificationItemViewModel(
    var _id: String,
    var createdAt: String? = null,
    var title: String? = null,
    var message: String? = null,
    var type: UserNotificationType? = null,
    var section: UserNotificationSection? = null,
    var actionRequired: Boolean? = false,
    var read: Boolean = true,
    var actions: ArrayList<UserNotificationAction>? = null,
    var onClick: ((String) -> Unit)? = null,
    var action: ((String) -> Unit)? = null
) {
    /**
     * Returns an empty string when the context is null, or when the section is null or not one of
     * the four mapped sections.
     */
    fun getTitleAction(context: Context?): String {
        return context?.let {
            // This inner return exits getTitleAction directly, so the elvis fallback applies only
            // when the context is null.
            return when(section) {
                UserNotificationSection.MISSION -> context.getString(R.string.title_show_missions)
                UserNotificationSection.PROFILE -> context.getString(R.string.title_show_profile)
                UserNotificationSection.HISTORY -> context.getString(R.string.title_show_history)
                UserNotificationSection.INFO -> context.getString(R.string.title_show_info)
                else -> ""
            }
        }?:""
    }
}
