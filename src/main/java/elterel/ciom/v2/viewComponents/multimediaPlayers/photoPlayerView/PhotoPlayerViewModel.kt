/*
 * What PhotoPlayerView shows: the local picture, how a tap opens it, whether its size is shown
 * and whether the view stays visible without a picture.
 */
package elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView

import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod

import java.io.File

class PhotoPlayerViewModel(
    var file: File?,
    var openMethod: MultimediaPlayerViewOpenMethod = MultimediaPlayerViewOpenMethod.NONE,
    var showSize: Boolean = true,
    var showEmpty: Boolean = false
)
