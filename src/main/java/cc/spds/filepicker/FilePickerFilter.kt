/*
 * Decides which entries the picker lists, by kind and by extension. Unless empty directories are
 * allowed, a directory is kept only when this same filter accepts at least one of its children,
 * which recurses down the tree.
 */
package cc.spds.filepicker

import java.io.File
import java.io.FileFilter

class FilePickerFilter(
    private val extensions: Array<String>? = null,
    private val showDirectories: Boolean = true,
    private val showEmptyDirs: Boolean = false,
    private val showFiles: Boolean = true,
) : FileFilter {

    override fun accept(pathname: File?): Boolean {
        if (pathname == null) return false
        val radical = if (showDirectories && pathname.isDirectory) {
            true
        } else if (showFiles) {
            validExtension(pathname.name, extensions)
        } else {
            false
        }

        return if (radical && pathname.isDirectory) {
            if (!showEmptyDirs) {
                // A null listing, as for an unreadable directory, rejects it.
                pathname.listFiles(this)?.isNotEmpty() == true
            } else {
                true
            }
        } else {
            radical
        }
    }

}
