/*
 * Tests a file name against a group of extensions.
 */
package cc.spds.filepicker

import java.util.Locale

fun validExtension(filename: String, extensionGroup: Array<String>?): Boolean {
    return if (extensionGroup != null) {
        // A null group accepts every name; only the file name is lowercased, so "mp4" matches
        // "CLIP.MP4".
        extensionGroup.any { filename.lowercase(Locale.getDefault()).endsWith(".$it") }
    } else true
}
