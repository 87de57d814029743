/*
 * Holds what StatusTimeView counts and paints: the start and expiration dates, the local status,
 * the mission scope, the category (6 available, 9 assigned), the risk flag and two style options.
 */
package elterel.ciom.v2.viewComponents.statusTimeView

import java.util.Date

class StatusTimeViewModel(
    var startDate: Date,
    var expirationDate: Date? = null,
    var localStatus: Int? = null,
    var missionScope: String? = null,
    var category: Int? = null,
    var risk: Boolean? = null,
    var invertColors: Boolean = false,
    var titleSize: Float? = null
)
