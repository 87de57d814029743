// Stand-in for bravobit android-ffmpeg (nl.bravobit.ffmpeg, not served on Maven Central): the
// response handler that a run of the ffmpeg binary reports to.
package nl.bravobit.ffmpeg

open class ExecuteBinaryResponseHandler {
    open fun onSuccess(message: String?) {}
    open fun onFailure(message: String?) {}
    open fun onProgress(message: String?) {}
}
