/*
 * Runs one login request as a WorkManager job and saves the session it returns. doWork builds the
 * request from input data and hands it to the inherited runAPICall. A reply that carries a token
 * sets the app session, fills the preferences table and sets postulant mode from the user status.
 * A reply without a token, or an empty reply, ends as failure.
 */
package elterel.ciom.api

import android.content.Context

import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import elterel.ciom.CiomApplication
import elterel.ciom.entities.Credentials
import elterel.ciom.entities.Device
import elterel.ciom.entities.LoginRequest
import elterel.ciom.entities.LoginResponse
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Preferences

import okhttp3.ResponseBody

class LoginWorker(context: Context, params: WorkerParameters) : BackendWorker<LoginResponse>(context,params) {

    /**
     * Keys the caller must put in the work input data; any key left out becomes an empty string in
     * the request.
     */
    companion object {
        const val INPUT_LOGIN_TYPE = "login_type"
        const val INPUT_EMAIL = "email"
        const val INPUT_OTP = "otp"
        const val INPUT_TOKEN = "token"
    }

    override fun onErrorResponse(code: Int, data: ResponseBody?) {
        // Intentionally empty: errors don't produce a result here.
    }

    override fun onSuccesfulResponse(data: LoginResponse): Result {
        if(data.user.token != null) {
            // A missing email is stored as "UNKNOWN", so the session and preferences always get a
            // user value.
            val user = inputData.getString(INPUT_EMAIL) ?: "UNKNOWN"
            CiomApplication.app().setCurrentSessionToken(data.user.token, user)

            // Persist the session token and the user
            val dao = CIOMDatabase.getInstance().preferencesDao()

            dao.setupInstallHistory()
            // Marks messages as last checked ten minutes ago, since 10 × 60 × 1000 = 600000 ms
            // before now.
            dao.setLastMessagesCheck(System.currentTimeMillis() - (10 * 60 * 1000L))
            dao.set("session_token", data.user.token)
            dao.set("user", user)
            Preferences.setUserLogin(user)

            // Postulant mode depends on the user status
            when (data.user.status) {
                "ACTIVE" -> {
                    Preferences.setIsPostulantMode("false")
                }
                "IN_TESTING" -> {
                    Preferences.setIsPostulantMode("true")
                }
                "INACTIVE" -> {
                    Preferences.setIsPostulantMode("true")
                }
            }

            return Result.success()
        } else {
            return Result.failure()
        }
    }

    /**
     * A reply with no body has no token to save, so it also counts as failure.
     */
    override fun onSuccesfulEmptyResponse(): Result {
        return Result.failure()
    }

    override fun onNetworkError() {
    }

    override fun onUnknownError() {
    }

    override fun onErrorEmptyResponse(code: Int) {
    }

    override fun doWork(): Result {
        // The login type and credentials come only from input data, and Device is built from the
        // application context.
        val loginType = inputData.getString(INPUT_LOGIN_TYPE) ?: ""
        val email = inputData.getString(INPUT_EMAIL) ?: ""
        val otp = inputData.getString(INPUT_OTP) ?: ""
        val token = inputData.getString(INPUT_TOKEN) ?: ""
        return runAPICall(ciomAPI.login(LoginRequest(loginType, Credentials.createCredentials(email, otp, token),
            Device(applicationContext)
        )))
    }
}
