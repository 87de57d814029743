/*
 * Results of preparing a capture or a player: the file URI (with the recorder setup for video),
 * a cancel, too little free space, or a prepared video player. All empty by default.
 */
package elterel.ciom.interfaces

import android.net.Uri
import cc.spds.circovideorecorder.VideoRecorderSetup
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource

abstract class CameraCallback {
    open fun onSuccess(uri: Uri) {}
    open fun onSuccess(uri: Uri, videoSetup: VideoRecorderSetup) {}
    open fun onCancel() {}
    open fun onWithoutSpace() {}
    open fun onVideoInit(player: SimpleExoPlayer, videoSource: MediaSource) {}
}
