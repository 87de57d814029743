/*
 * Holds byte counts and timestamps for one mission upload, and turns them into a readable progress
 * label.
 */
package elterel.ciom.room

import elterel.ciom.utils.FileUtils

/**
 * Detalle de subida de misión
 */
class UploadDetail(

    /**
     * Progreso de la subida
     */
    var progress : Long,

    /**
     * Tamaño de la subida
     */
    var size : Long,

    /**
     * Timestamp de inicio de la subida
     */
    var start : Long,

    /**
     * Timestamp de última actualización de la subida
     */
    var lastUpdate : Long,

    /**
     * Timestamp de último intento de subida
     */
    var lastRetry : Long

){

    /**
     * Obtiene el texto de progreso de la subida en cierto formato.
     */
    fun getUploadText(): String {
        // Gives an empty label when size is 0 or negative, and shows only the total until some
        // progress is recorded. For example, size 2048 with progress 0 shows just the total, while
        // progress 1024 shows both, joined by a slash.
        return if (size > 0){
            if (progress > 0) {
                FileUtils.readableFileSize(progress) + "/" + FileUtils.readableFileSize(size)
            } else {
                FileUtils.readableFileSize(size)
            }
        } else {
            ""
        }
    }

    override fun equals(other: Any?): Boolean {
        return other != null && other is UploadDetail && progress == other.progress
    }

    override fun hashCode(): Int = progress.hashCode()

    /**
     * lastRetry is left out of this text.
     */
    override fun toString() = "[progress: $progress, size: $size, start: $start, lastUpdate: $lastUpdate]"

}
