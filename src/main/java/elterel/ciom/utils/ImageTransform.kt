/*
 * Scales a photo on disk down to the size its multimedia quality allows and writes it back as JPEG.
 */
package elterel.ciom.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.interfaces.BasicCallback
import java.io.FileOutputStream

object ImageTransform {
    /**
     * This is the limit for the longer side of the image, in pixels.
     */
    private fun maxSide(quality: MultimediaQuality) = when (quality) {
        MultimediaQuality.LOW -> 640
        MultimediaQuality.MEDIUM -> 1280
        MultimediaQuality.HIGH -> 1920
        MultimediaQuality.ULTRA -> 3840
    }

    fun resizeAndScaleImages(path: String, quality: MultimediaQuality, callback: BasicCallback) {
        // If the file cannot be decoded, onError is called and nothing is written.
        val bitmap = BitmapFactory.decodeFile(path) ?: return callback.onError()
        val scale = maxSide(quality).toFloat() / maxOf(bitmap.width, bitmap.height)
        // For example, a 4000x3000 photo at MEDIUM gives a scale of 1280 / 4000 = 0.32 and becomes
        // 1280x960. Smaller images are never enlarged.
        val scaled = if (scale < 1) Bitmap.createScaledBitmap(bitmap, (bitmap.width * scale).toInt(), (bitmap.height * scale).toInt(), true) else bitmap
        try {
            // The result overwrites the original path as JPEG at quality 85, even when no scaling
            // took place.
            FileOutputStream(path).use { scaled.compress(Bitmap.CompressFormat.JPEG, 85, it) }
            callback.onSuccess()
        } catch (e: Exception) {
            callback.onError()
        }
    }
}
