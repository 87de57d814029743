/*
 * Choices of a price goal's capture dialog: photo, video, audio, the group's media, trim, cancel,
 * or accept. All empty by default.
 */
package elterel.ciom.interfaces

abstract class MultimediaPriceActionsCallback {
    open fun onTakePhoto() {}
    open fun onTakeVideo() {}
    open fun onTakeAudio() {}
    open fun onTakeMultimediaGroup() {}
    open fun onTrimVideo() {}
    open fun onCancel() {}
    open fun onSuccess() {}
}
