/*
 * Runs a Retrofit call synchronously inside a WorkManager worker and turns its outcome into a
 * Result. runAPICall executes the call and hands the response to processResponse, which calls
 * either the success hooks or the abstract error hooks that subclasses implement. A failure
 * carries the HTTP status, or -1 for connection errors, under OUTPUT_ERROR_CODE_KEY so that
 * observers of the work can read it.
 */
package elterel.ciom.api

import android.content.Context
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import elterel.ciom.CiomApplication
import java.net.ConnectException
import java.net.SocketTimeoutException
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Response

abstract class BackendWorker<T: Any?>(context: Context, params: WorkerParameters): Worker(context, params) {

    companion object {
        const val OUTPUT_ERROR_CODE_KEY         = "ERROR_CODE"
        const val OUTPUT_ERROR_TYPE_KEY         = "ERROR_TYPE"
    }

    val ciomApplication: CiomApplication
    get() = applicationContext as CiomApplication

    val ciomAPI: CIOMApi
        get() =  ciomApplication.CIOMAPIClient

    /**
     * The order of the catch blocks matters: the two network exceptions must come before
     * Exception, or they would be reported as unknown errors with no output data.
     */
    fun runAPICall(call: Call<T>): ListenableWorker.Result {
        try {
            val response = call.execute()
            return processResponse(response)
        } catch(e: ConnectException) {
            return netWorkException()
        } catch(e: SocketTimeoutException) {
            return netWorkException()
        } catch(e: Exception) {
            return unknownException()
        }
    }

    private fun unknownException(): ListenableWorker.Result {
        onUnknownError()
        return ListenableWorker.Result.failure()
    }

    open fun netWorkException(): ListenableWorker.Result {
        onNetworkError()
        val output = Data.Builder()
            .putInt(OUTPUT_ERROR_CODE_KEY, -1)
            .build()
        return ListenableWorker.Result.failure(output)
    }

    private fun processResponse(response: Response<T>): ListenableWorker.Result {
        val output: Data.Builder

        if (response.isSuccessful) {
            val data = response.body()
            // A successful response with a null body, such as an HTTP 204, goes to
            // onSuccesfulEmptyResponse; otherwise the subclass decides the Result from the parsed
            // body.
            val result = if (data != null) {
                onSuccesfulResponse(data)
            } else {
                onSuccesfulEmptyResponse()
            }
            return result
        } else {
            val code = response.code()
            output = Data.Builder()
                .putInt(OUTPUT_ERROR_CODE_KEY, code)
            val errorBody = response.errorBody()
            val bodyString = errorBody?.string()
            if (!bodyString.isNullOrEmpty()) {
                // A body that is not JSON, or that has no "type" field, throws here; runAPICall
                // then catches the exception and the work fails through onUnknownError with no
                // output.
                output.putString(OUTPUT_ERROR_TYPE_KEY, JSONObject(bodyString).getString("type"))
                onErrorResponse(code, ResponseBody.create(errorBody?.contentType(), bodyString))
            } else {
                onErrorEmptyResponse(code)
            }
            return ListenableWorker.Result.failure(output.build())

        }
    }

    open fun onSuccesfulResponse(data: T): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }

    open fun onSuccesfulEmptyResponse(): ListenableWorker.Result {
        return ListenableWorker.Result.success()
    }

    abstract fun onErrorResponse(code: Int, data: ResponseBody?)
    abstract fun onErrorEmptyResponse(code: Int)
    abstract fun onNetworkError()
    abstract fun onUnknownError()
}
