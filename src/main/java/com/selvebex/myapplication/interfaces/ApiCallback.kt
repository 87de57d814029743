/*
 * Defines a base listener that network code notifies with the outcome of a request, through
 * families of success, forbidden, denied, modification and error hooks. Every hook is open with an
 * empty body, so a subclass overrides only the outcomes and payload types it expects, and any
 * other call is silently ignored. Overloads are chosen at compile time by the argument's static
 * type, not its runtime class: a Profile held in a variable typed Any reaches onSuccess(Any), not
 * onSuccess(Profile). The class keeps no state, so one instance can be reused across calls.
 */
package com.selvebex.myapplication.interfaces

import elterel.ciom.entities.AdditionalError
import elterel.ciom.entities.CallError
import elterel.ciom.entities.City
import elterel.ciom.entities.CorporateUser
import elterel.ciom.entities.MessageError
import elterel.ciom.entities.Mission
import elterel.ciom.entities.PasswordError
import elterel.ciom.entities.Profile
import elterel.ciom.entities.ProfileUser
import elterel.ciom.models.AdditionalResponse
import elterel.ciom.models.MissionArroundOfMe
import elterel.ciom.models.NotificationsUserResponse
import elterel.ciom.models.ResponseResultsReport
import elterel.ciom.models.ResponseResultsReportMission
import elterel.ciom.models.TestMission
import elterel.ciom.models.UnreadUserNotificationsResponse
import elterel.ciom.models.UserNotificationStateResponse

import java.util.ArrayList
import java.util.Date

import org.json.JSONException
import org.json.JSONObject

/**
 * Callbacks for the result of a HTTP call.
 */
abstract class ApiCallback {
    /**
     * Called when the HTTP call is successful
     */
    open fun onSuccess() {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data to return
     */
    open fun onSuccess(data: Any) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data to return
     */
    open fun onSuccess(data: Date) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data to return
     */
    open fun onSuccess(data: UserNotificationStateResponse) {}

    /** Called when the HTTP call is successful
     * @param data to return
     */
    open fun onSuccess(data: UnreadUserNotificationsResponse) {}

    /**
     *  Called when the HTTP call is successful
     * @param code to return
     */
    open fun onSuccess(code: Int) {}

    /**
     * Called when the HTTP call is forbidden
     *
     * @param body of the request
     */
    open fun onForbidden(body: Void?) {}

    /**
     * Called when the HTTP call is forbidden
     *
     * @param body of the request
     */
    open fun onForbidden(body: AdditionalError?) {
    }

    /**
     * Called when the HTTP call is forbidden
     *
     * @param callError of the request
     */
    @Throws(JSONException::class)
    open fun onForbidden(callError: CallError?) {
    }

    /**
     * Called when the HTTP call is forbidden
     *
     * @param data of the request
     */
    open fun onForbidden(data: MessageError) {
    }

    /**
     * Called when the HTTP call is forbidden
     *
     * @param body of the request
     */
    open fun onForbidden(body: PasswordError?) {
    }

    /**
     * Called when the HTTP call is forbidden
     */
    open fun onForbidden() {}

    /**
     * Called when the HTTP call is denied
     *
     * @param data to receive
     */
    open fun onDenied(data: String) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param aData an array to return
     */
    open fun onSuccess(aData: ArrayList<*>) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data a string to return
     */
    open fun onSuccess(data: String) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param fileName name of the file
     * @param mimeType type of the file
     */
    open fun onSuccess(fileName: String, mimeType: String) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data content of the file
     * @param fileName name of the file
     */
    open fun onSuccess(data: ByteArray, fileName: String) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data city to return
     */
    open fun onSuccess(data: City) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data profile user to return
     */
    open fun onSuccess(data: ProfileUser) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data profile to return
     */
    open fun onSuccess(data: Profile) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param data corporate user to return
     */
    open fun onSuccess(data: CorporateUser) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param mission to return
     */
    open fun onSuccess(mission: Mission) {}

    /**
     * Called when the HTTP call is successful
     * @param data TestMission to return
     */
    open fun onSuccess(data: TestMission) {}

    /**
     * Called when the HTTP call is successful
     * @param data ResponseResultsReport to return
     */
    open fun onSuccess(data: ResponseResultsReport) {}

    /**
     * Called when the HTTP call is successful
     * @param data ResponseResultsReportMission to return
     */
    open fun onSuccess(data: ResponseResultsReportMission) {}


    /**
     * Called when the data was modified
     * @param data to return
     */
    open fun onModificate(data: String) {}

    /**
     * Receives the error body as an org.json JSONObject, for callers that hand over a raw JSON
     * object rather than a mapped entity. None of the onError overloads accept null, so a call
     * site with no body has to use the no-argument onError(). Because the defaults are empty, an
     * error that reaches an overload the subclass did not override is dropped without trace.
     */
    open fun onError(data: JSONObject) {}

    /**
     * Called when occurs an error
     */
    open fun onError() {}

    /**
     * Called when occurs an error
     */
    open fun onError(data: String) {}

    /**
     * Called when occurs an error
     * @param data MessageError
     */
    open fun onError(data: MessageError) {}

    /**
     * Called when the HTTP call is forbidden
     * @param data String
     */
    open fun onForbidden(data: String) {}

    /**
     * This hook sits alongside the UserNotificationStateResponse and
     * UnreadUserNotificationsResponse hooks above. A subclass that handles notification results
     * must override the overload matching each call site, since overriding one of them does not
     * route the others to it.
     */
    open fun onSuccess(data: NotificationsUserResponse) {}

    /**
     * This overload is separate from onSuccess(Mission), so listeners that only override the
     * Mission version never see this payload.
     */
    open fun onSuccess(data: MissionArroundOfMe) {}

    /**
     * Receives an AdditionalResponse. Because onForbidden has four nullable single-argument
     * overloads, a caller passing a bare null literal to onForbidden is ambiguous and must cast
     * it, for example null as AdditionalError?, to select one.
     */
    open fun onSuccess(data: AdditionalResponse) {}


}
