/*
 * Mission status codes of the mission table's status column, under the names the DAO's SQL uses;
 * they are the local status codes of entities.Mission. Validated and rejected have no local code
 * there, so they take codes no other status uses.
 */
package elterel.ciom.room

import elterel.ciom.entities.Mission

object ResultEntry {
    const val STATUS_AVAILABLE = Mission.STATUS_AVAILABLE
    const val STATUS_INPROGRESS = Mission.STATUS_STARTED
    const val STATUS_SENDING = Mission.STATUS_SENDING
    const val STATUS_ERROR = Mission.STATUS_UPLOAD_FAILED
    const val STATUS_VALIDATED = 9
    const val STATUS_REJECTED = 10
}
