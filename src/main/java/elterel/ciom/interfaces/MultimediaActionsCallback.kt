/*
 * Choices of the capture dialog: photo, video, audio or cancel. All empty by default.
 */
package elterel.ciom.interfaces

abstract class MultimediaActionsCallback {
    open fun onTakePhoto() {}
    open fun onTakeVideo() {}
    open fun onTakeAudio() {}
    open fun onCancel() {}
}
