/*
 * What VideoPlayerView plays: the local file, how a tap opens it, and which of time, size and
 * progress bar are shown.
 */
package elterel.ciom.v2.viewComponents.multimediaPlayers.videoPlayerView

import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod

import java.io.File

class VideoPlayerViewModel(
    var file: File?,
    var openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
    var showTime: Boolean = true,
    var showSize: Boolean = true,
    var showProgressIndicator: Boolean = false
)
