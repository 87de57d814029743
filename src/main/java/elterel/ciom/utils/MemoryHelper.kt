/*
 * Free bytes on the app's external and internal storage.
 */
package elterel.ciom.utils

import android.os.Environment
import android.os.StatFs

object MemoryHelper {
    fun getAvailableInternalMemorySize(): Long = StatFs(Environment.getDataDirectory().path).availableBytes

    /**
     * When external storage is not mounted, this falls back to the free bytes of the data
     * directory, so callers still get a byte count to compare.
     */
    fun getAvailableExternalMemorySize(): Long =
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED)
            StatFs(Environment.getExternalStorageDirectory().path).availableBytes
        else getAvailableInternalMemorySize()
}
