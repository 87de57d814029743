/*
 * One related media item shown as an avatar: its mime type, its address (a URL, or a local path
 * when local is set) and an optional size in dp.
 */
package elterel.ciom.v2.viewComponents.multimediaAvatarView

class MultimediaAvatarViewModel(
    var mimetype: String?,
    var url: String?,
    var local: Boolean = false,
    var width: Int? = null,
    var height: Int? = null
)
