/*
 * Describes one action attached to a notification: the screen it targets, its label and optional
 * parameters. It also builds the action's button text from the label. The class is Serializable,
 * so an action can be written and read as one object.
 */
package elterel.ciom.models

import android.content.Context
import java.io.Serializable

data class UserNotificationAction(
    val _id: String? = null,
    val section: UserNotificationActionSection?,
    val label: UserNotificationActionLabel?,
    val params: UserNotificationActionParams?
): Serializable {
    /*
    * Returns the title of the action based on its label (GO when the label is missing),
    * or null when there is no context
    * */
    fun getTitle(context: Context?): String? {
        // The return inside run exits getTitle itself, so the final null is reached only when the
        // context is null.
        context?.run {
            return when(label ?: UserNotificationActionLabel.GO) {
                // These texts are fixed literals, not string resources, so they are the same
                // whatever the locale.
                UserNotificationActionLabel.SEE_DETAIL -> "Ver misión"
                UserNotificationActionLabel.GO -> "Ir"
                UserNotificationActionLabel.CONTACT -> "Contactarse"
            }
        }
        return null
    }
}
