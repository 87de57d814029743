/*
 * Events of one upload, relayed from the upload service; all empty by default.
 */
package elterel.ciom.interfaces

abstract class UploadsCallback {
    open fun onStart() {}
    open fun onProgress(bytes: Long, totalBytes: Long) {}
    open fun onReschedule(error: String) {}
    open fun onError(error: String) {}
    open fun onSuccess(url: String, publicID: String, requestID: String) {}
}
