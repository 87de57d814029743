// Stand-in for EasyImage 3 (pl.aprilapps.easyphotopicker, JitPack only): opens the system camera
// with a file it creates in the app's external Pictures dir, and hands that file back.
package pl.aprilapps.easyphotopicker

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import java.io.IOException

enum class MediaSource { CAMERA_IMAGE }

class MediaFile(val file: File)

abstract class DefaultCallback {
    open fun onImagePickerError(error: Throwable, source: MediaSource) {}
    abstract fun onMediaFilesPicked(imageFiles: Array<MediaFile>, source: MediaSource)
    open fun onCanceled(source: MediaSource) {}
}

class EasyImage private constructor(private val context: Context) {
    class Builder(private val context: Context) {
        /** The camera gives one photo either way. */
        fun allowMultiple(allow: Boolean) = this
        fun build() = EasyImage(context)
    }

    fun openCameraForImage(activity: Activity) = activity.startActivityForResult(cameraIntent(), REQUEST_CODE)

    fun openCameraForImage(fragment: Fragment) = fragment.startActivityForResult(cameraIntent(), REQUEST_CODE)

    private fun cameraIntent(): Intent {
        // Under getExternalFilesDir, which the app's FileProvider paths share.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.apply { mkdirs() }
        val file = File.createTempFile("photo_", ".jpg", dir).also { photo = it }
        return Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(context, AUTHORITY, file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
    }

    /** Ignores other request codes; a photo counts only when the camera wrote to the file. */
    fun handleActivityResult(requestCode: Int, resultCode: Int, resultIntent: Intent?, activity: Activity, callbacks: DefaultCallback) {
        if (requestCode != REQUEST_CODE) return
        val file = photo
        when {
            resultCode == Activity.RESULT_CANCELED -> { file?.delete(); callbacks.onCanceled(MediaSource.CAMERA_IMAGE) }
            resultCode == Activity.RESULT_OK && file != null && file.length() > 0 ->
                callbacks.onMediaFilesPicked(arrayOf(MediaFile(file)), MediaSource.CAMERA_IMAGE)
            else -> callbacks.onImagePickerError(IOException("No photo in $file"), MediaSource.CAMERA_IMAGE)
        }
    }

    private companion object {
        const val REQUEST_CODE = 34961
        const val AUTHORITY = "elterel.ciom.fileprovider"
        /** Kept for the process, so a recreated activity still finds the photo. */
        var photo: File? = null
    }
}
