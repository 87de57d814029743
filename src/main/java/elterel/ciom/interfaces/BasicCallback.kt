/*
 * Success or error of a task with no result; both do nothing unless overridden.
 */
package elterel.ciom.interfaces

interface BasicCallback {
    fun onSuccess() {}
    fun onError() {}
}
