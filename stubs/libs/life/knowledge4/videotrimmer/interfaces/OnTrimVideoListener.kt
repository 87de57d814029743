// Stand-in for K4LVideoTrimmer (life.knowledge4.videotrimmer, JitPack only): the result listener.
package life.knowledge4.videotrimmer.interfaces

import android.net.Uri

interface OnTrimVideoListener {
    fun getResult(uri: Uri)
    fun cancelAction()
}
