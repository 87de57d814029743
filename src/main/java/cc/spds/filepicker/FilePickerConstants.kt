/*
 * The file extensions, lowercase and without the dot, that the picker sorts files by.
 */
package cc.spds.filepicker

object FilePickerConstants {
    val VIDEO_EXTENSIONS = arrayOf("mp4", "3gp", "mkv", "webm", "mov", "avi", "ts")
    val AUDIO_EXTENSIONS = arrayOf("mp3", "m4a", "aac", "amr", "ogg", "opus", "wav", "flac", "3ga")
    val IMAGE_EXTENSIONS = arrayOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic")
    val MEDIA_EXTENSIONS = VIDEO_EXTENSIONS + AUDIO_EXTENSIONS + IMAGE_EXTENSIONS
    /** Files a folder's thumbnail can be drawn from. */
    val THUMBNAIL_EXTENSIONS = VIDEO_EXTENSIONS + IMAGE_EXTENSIONS
}
