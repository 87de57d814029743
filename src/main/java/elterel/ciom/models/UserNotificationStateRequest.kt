package elterel.ciom.models

import java.util.ArrayList

/**
 * Request body setting one read flag on every listed notification id.
 */
data class UserNotificationStateRequest(
    val ids: ArrayList<String>,
    val read: Boolean
)
