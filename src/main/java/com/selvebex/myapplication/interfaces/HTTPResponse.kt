/*
 * Defines a smaller callback base for request results, with empty success hooks and failure hooks
 * that write to the Android error log under the tag HTTPResponse. A subclass that overrides a
 * failure hook without calling super loses that logging.
 */
package com.selvebex.myapplication.interfaces

import android.util.Log

/**
 * Callbacks for the result of a HTTP call.
 */
abstract class HTTPResponse {
    /**
     * Fixed at true and private, so the logging below always runs and subclasses cannot switch it
     * off.
     */
    private val debug: Boolean = true

    /**
     * Called when the HTTP call is successful
     *
     * @param result to return
     */
    open fun onSuccess(result: Any) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param result to return
     */
    open fun onSuccess(result: String) {}

    /**
     * Called when the HTTP call is successful
     *
     * @param result to return
     */
    open fun onSuccess(result: List<*>) {}

    /**
     * Called when the HTTP call is forbidden
     *
     * @param result of the request
     */
    open fun onForbidden(result: Any) {
        // Only this Any overload logs; a call typed as String goes to onForbidden(String), which
        // logs nothing.
        if (debug) Log.e( "HTTPResponse", "FORBIDDEN")
    }

    /**
     * Called when the HTTP call is forbidden
     *
     * @param result of the request
     */
    open fun onForbidden(result: String) {
    }

    /**
     * Called when an exception occurs
     *
     * @param e exception occurred
     */
    open fun onException(e: Exception) {
        if (debug) Log.e( "HTTPResponse", e.toString())
    }

    /**
     * Called when an error occurs
     *
     * @param error to return
     */
    open fun onError(error: String) {
        if (debug) Log.e( "HTTPResponse", error)
    }
}
