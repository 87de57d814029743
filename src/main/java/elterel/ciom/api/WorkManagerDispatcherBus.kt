/*
 * Carries one worker state change from WorkManagerDispatcher to its observers, with a flag so each
 * status is acted on at most once.
 */
package elterel.ciom.api

import androidx.work.Data
import androidx.work.WorkInfo
import java.util.UUID

/**
 * Value posted by WorkManagerDispatcher for each change of a worker's state.
 *
 * The status can be consumed only once, and only by the matching action.
 */
data class WorkManagerDispatcherBus(
    var workerId: UUID = UUID.randomUUID(),
    val status: WorkInfo.State = WorkInfo.State.ENQUEUED,
    val outputData: Data = Data.Builder().build(),
    val objectId: String = "",
    val action: String = "",
    var consumed: Boolean = false
) {
    /**
     * The first call with the matching action gets the status; later calls, or any other action,
     * get null.
     */
    fun consumeStatus(action: String): WorkInfo.State? =
        if (this.action == action && !this.consumed) {
            this.consumed = true
            this.status
        } else null
}
