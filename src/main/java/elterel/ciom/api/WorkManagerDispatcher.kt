/*
 * Enqueues one-time login and logout work through WorkManager and turns every state change of that
 * work into a WorkManagerDispatcherBus value on one shared LiveData. initialize must run before
 * instance is read, because the singleton is lateinit. Each request's WorkInfo LiveData is
 * observed with the stored activity as lifecycle owner, so updates stop reaching the dispatcher
 * once that activity is destroyed. onChanged is the single observer for every request, so
 * consumers tell results apart by the action and objectId it takes from the work tags.
 */
package elterel.ciom.api

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import elterel.ciom.v2.screens.login.LoginType

/**
 * This class enqueues the login and logout workers and posts every change of
 * their work info to a single bus.
 *
 * To get the response, just observe the WorkManagerDispatcher.instance.bus object
 * and filter the posted values by action, which is the tag of the worker that
 * produced them.
 */
class WorkManagerDispatcher private constructor(
    private val activity: AppCompatActivity
) : Observer<WorkInfo> {

    /**
     * Action tags recognised by onChanged; a worker must carry one of these for its posted values
     * to have a non-empty action.
     */
    companion object {
        const val TAG_SYNC_WORKER = "syncWorker"
        const val TAG_CANCEL_MISSION = "cancelMission"
        const val TAG_RESERVE_MISSION = "reserveMission"
        const val TAG_LOGOUT = "logout"
        const val TAG_LOGIN = "login"
        const val TAG_GET_MISSION_GOALS = "getMissionGoals"
        const val TAG_UPLOAD_FAILED_GOALS = "uploadFailedGoals"
        const val TAG_UPLOAD_FILES = "uploadFiles"
        const val TAG_DOWNLOAD_MISSION = "downloadMission"

        /**
         * Bound to the activity from the most recent initialize call; reading it before any
         * initialize call throws UninitializedPropertyAccessException.
         */
        @get:JvmName("instance")
        lateinit var instance: WorkManagerDispatcher

        fun getInstance() = instance

        fun initialize(activity: AppCompatActivity) {
            instance = WorkManagerDispatcher(activity)
        }
    }

    /**
     * loginType and email are lateinit, so the first login call must pass both, or reading the
     * remembered value throws.
     */
    private lateinit var loginType: LoginType
    private lateinit var email: String
    private var otp: String? = null
    private var idToken: String? = null
    /**
     * Shared by every request and returned by login and logout; as LiveData it keeps only the
     * latest value, so quick successive updates can replace one another before an observer sees
     * them.
     */
    val bus = MutableLiveData<WorkManagerDispatcherBus>()

    // Arguments left null fall back to the values of the previous login call.
    fun login(
        loginType: LoginType? = null,
        email: String? = null,
        otp: String? = null,
        idToken: String? = null
    ): MutableLiveData<WorkManagerDispatcherBus> {
        // Each field takes the argument if given, else the remembered value; e.g. a second call
        // passing only a new email resends the earlier login type, otp and token with that email.
        val data = Data.Builder()
            .putString("login_type", loginType?.name ?: this.loginType.name)
            .putString("email", email ?: this.email)
            .putString("otp", otp ?: this.otp)
            .putString("token", idToken ?: this.idToken)
            .also {
                // Only non-null arguments are remembered, and only after the fields above were
                // read, so the next call can reuse them.
                if (loginType != null)
                    this.loginType = loginType
                if (email != null)
                    this.email = email
                if (otp != null)
                    this.otp = otp
                if (idToken != null)
                    this.idToken = idToken
            }.build()

        val logoutWork = OneTimeWorkRequestBuilder<LoginWorker>()
            .setInputData(data)
            .addTag(TAG_LOGIN)
            .build()

        // The request is enqueued before its WorkInfo is observed; LiveData hands a new observer
        // its current value, so the first state is still delivered.
        WorkManager.getInstance().run {
            enqueue(logoutWork)
            getWorkInfoByIdLiveData(logoutWork.id).observe(activity, this@WorkManagerDispatcher)
        }

        return bus
    }

    fun logout(): MutableLiveData<WorkManagerDispatcherBus> {
        val logoutWork = OneTimeWorkRequestBuilder<LogoutWorker>()
            .addTag(TAG_LOGOUT)
            .build()

        WorkManager.getInstance().run {
            enqueue(logoutWork)
            getWorkInfoByIdLiveData(logoutWork.id).observe(activity, this@WorkManagerDispatcher)
        }

        return bus
    }

    /**
     * Scans every tag: a known action tag sets action, and any other tag without a dot sets
     * objectId, the last such tag winning; both stay empty if nothing matches.
     */
    override fun onChanged(workInfo: WorkInfo) {
        var objectId = ""
        var action = ""
        workInfo.tags.forEach {
            when (it) {
                TAG_SYNC_WORKER, TAG_CANCEL_MISSION, TAG_RESERVE_MISSION, TAG_LOGOUT, TAG_LOGIN,
                TAG_GET_MISSION_GOALS, TAG_UPLOAD_FAILED_GOALS, TAG_UPLOAD_FILES, TAG_DOWNLOAD_MISSION -> action =
                    it
                else -> {
                    // Tags with a dot are class names added by WorkManager, not object ids.
                    if (!it.contains('.'))
                        objectId = it
                }
            }
        }
        val bus = WorkManagerDispatcherBus(
            workInfo.id,
            workInfo.state,
            workInfo.outputData,
            objectId,
            action
        )
        // postValue delivers the value on the main thread, whatever thread calls this.
        this.bus.postValue(bus)
    }

}
