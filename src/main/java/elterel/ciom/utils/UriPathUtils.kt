/*
 * The file path behind a content or file URI, where the media store knows one.
 */
package elterel.ciom.utils

import android.content.Context
import android.net.Uri
import android.provider.MediaStore

object UriPathUtils {
    fun getRealPathFromURI(context: Context, uri: Uri?): String? {
        if (uri == null || uri.scheme == "file") return uri?.path
        return context.contentResolver.query(uri, arrayOf(MediaStore.MediaColumns.DATA), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        }
    }
}
