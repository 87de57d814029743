/*
 * Runs a logout call against the backend as a WorkManager job and ends the local session only when
 * that call succeeds. doWork builds the request from a DeviceId for the application context,
 * passes the response to runAPICall and returns its result, while the BackendWorker hooks below
 * decide what each outcome does. Both success hooks, with or without a body, call the
 * application's logout and reset the stored user login before returning the base result. Every
 * error hook is empty, so a failed logout leaves local login state untouched.
 */
package elterel.ciom.api

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import elterel.ciom.CiomApplication
import elterel.ciom.entities.DeviceId
import elterel.ciom.utils.Preferences
import okhttp3.ResponseBody

class LogoutWorker(context: Context, params: WorkerParameters): BackendWorker<Void>(context, params) {

    /**
     * Override this method to do your actual background processing.  This method is called on a
     * background thread - you are required to **synchronously** do your work and return the
     * [ListenableWorker.Result] from this method.  Once you return from this
     * method, the Worker is considered to have finished what its doing and will be destroyed.  If
     * you need to do your work asynchronously on a thread of your own choice, see
     * [ListenableWorker].
     *
     *
     * A Worker has a well defined [execution window][ListenableWorker]
     * to finish its execution and return a [ListenableWorker.Result].  After
     * this time has expired, the Worker will be signalled to stop.
     *
     * @return The [ListenableWorker.Result] of the computation; note that
     * dependent work will not execute if you use
     * [ListenableWorker.Result.failure] or
     * [ListenableWorker.Result.failure]
     */
    override fun doWork(): ListenableWorker.Result {
        var result: ListenableWorker.Result
        try {
            // Building the call and running it are both inside the try, so an exception from
            // either step ends in failure.
            val response = ciomAPI.logout(DeviceId(applicationContext))
            result = runAPICall(response)

        }
        catch (e: Exception) {
            result = ListenableWorker.Result.failure()
        }
        return result!!
    }

    override fun onSuccesfulResponse(data: Void): ListenableWorker.Result {
        val app: CiomApplication = CiomApplication.app()
        app.logout()
        Preferences.setUserLogin("")
        return super.onSuccesfulResponse(data)
    }

    /**
     * Empty like the other error hooks, so a failed response changes no local state.
     */
    override fun onErrorResponse(code: Int, data: ResponseBody?): Unit {
        // do nothing
    }

    override fun onErrorEmptyResponse(code: Int): Unit {
        // do nothing
    }

    override fun onSuccesfulEmptyResponse(): ListenableWorker.Result {
        val app: CiomApplication = CiomApplication.app()
        app.logout()
        Preferences.setUserLogin("")
        return super.onSuccesfulEmptyResponse()
    }

    override fun onNetworkError(): Unit {
        // do nothing
    }

    override fun onUnknownError(): Unit {
        // do nothing
    }
}
