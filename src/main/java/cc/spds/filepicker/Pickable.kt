/*
 * Describes one picker entry and fixes its category once, at construction, from the file on disk.
 * Directories are checked first, then the file name against the video, audio and image extension
 * lists in that order, so the first list that matches wins and anything else is OTHER.
 */
package cc.spds.filepicker

import java.io.File

data class Pickable(
    val displayName: String,
    val absolutePath: String,
    val thumbnail: String?
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    val type: PickableType

    init {
        val nodeFile = File(absolutePath)
        type =
            if (nodeFile.isDirectory) {
                PickableType.DIRECTORY
            } else {
                if (validExtension(
                        nodeFile.name, FilePickerConstants.VIDEO_EXTENSIONS)) PickableType.VIDEO
                else {
                    if (validExtension(nodeFile.name, FilePickerConstants.AUDIO_EXTENSIONS)) {
                        PickableType.AUDIO
                    } else {
                        if (validExtension(
                                nodeFile.name, FilePickerConstants.IMAGE_EXTENSIONS)) PickableType.IMAGE
                        else PickableType.OTHER
                    }
                }
            }
    }
}
