/*
 * Shows a browsable list of the external storage tree, filtered by the mode given in the
 * arguments, and reports a picked file to its Listener. onViewCreated builds the filter, thumbnail
 * extensions, adapter and layout, then loads the storage root. Every later move, whether a
 * directory tap from the adapter or onBackPressed from the host, goes through changeDirectory.
 * That method rebuilds the adapter's list with buildDirectoryList and toggles the empty view.
 * currentPath is the shared state: buildDirectoryList writes it and onBackPressed reads it.
 */
package cc.spds.filepicker

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import cc.spds.circovideorecorder.databinding.FilePickerBinding
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File

class FilePickerFragment : androidx.fragment.app.Fragment() {

    private var _mBinding: FilePickerBinding? = null

    /**
     * Throws IllegalStateException if read before onCreateView or after onDestroy clears the
     * field.
     */
    private val binding get() = checkNotNull(_mBinding)

    /**
     * Holds the directory last listed; onBackPressed compares it with the storage root.
     */
    private var currentPath: String = Environment.getExternalStorageDirectory().absolutePath

    /**
     * Each argument is read once, on first use; with no argument bundle the toolbar shows and the
     * mode is ALL.
     */
    private val showToolbar by lazy {
        arguments?.getBoolean(ARGS_TOOLBAR) ?: true
    }

    private val mode by lazy {
        // A missing mode entry reads as null and falls back to ALL.
        arguments?.getSerializable(ARGS_MODE) as FilePickerMode? ?: FilePickerMode.ALL
    }

    private val customExtensions by lazy {
        arguments?.getStringArray(ARGS_EXTENSIONS)
    }

    /**
     * Extensions whose files can stand as a folder's thumbnail; it must be set before the first
     * listing, because findFirstMediaPath reads it.
     */
    private lateinit var thumbnailExtensions: Array<String>

    var listener: Listener? = null

    lateinit var adapter: PickableAdapter

    /**
     * Null means no filtering, so every entry, empty directories included, is listed.
     */
    var fileFilter: FilePickerFilter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _mBinding = FilePickerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if(!showToolbar){
            binding.toolbar.visibility = GONE
        }
        // ALL, and CUSTOM without an extension array, leave the filter null. DIR lists directories
        // only, empty ones included. The media modes keep a directory only if something inside it
        // matches.
        fileFilter = when (mode) {
            FilePickerMode.VIDEO -> FilePickerFilter(FilePickerConstants.VIDEO_EXTENSIONS)
            FilePickerMode.IMAGE -> FilePickerFilter(FilePickerConstants.IMAGE_EXTENSIONS)
            FilePickerMode.AUDIO -> FilePickerFilter(FilePickerConstants.AUDIO_EXTENSIONS)
            FilePickerMode.MEDIA -> FilePickerFilter(FilePickerConstants.MEDIA_EXTENSIONS)
            FilePickerMode.CUSTOM -> {
                val customExtensions = customExtensions
                if (customExtensions != null) {
                    FilePickerFilter(customExtensions)
                } else {
                    null
                }
            }
            FilePickerMode.DIR -> FilePickerFilter(showDirectories = true, showEmptyDirs = true, showFiles = false)
            else -> null
        }

        // VIDEO and IMAGE draw thumbnails only from their own kind; every other mode uses the
        // general thumbnail list.
        this.thumbnailExtensions = when (mode) {
            FilePickerMode.VIDEO -> FilePickerConstants.VIDEO_EXTENSIONS
            FilePickerMode.IMAGE -> FilePickerConstants.IMAGE_EXTENSIONS
            else -> FilePickerConstants.THUMBNAIL_EXTENSIONS
        }

        // DIR mode gets a single-column list of DirPickableView rows; other modes get a two-column
        // grid.
        adapter = if (mode == FilePickerMode.DIR) {
            DirPickableAdapter(requireContext())
        } else {
            PickableAdapter(requireContext())
        }
        binding.run {
            filesList.adapter = adapter
            filesList.layoutManager =
                if (mode == FilePickerMode.DIR) LinearLayoutManager(context) else GridLayoutManager(
                    context,
                    2
                )
        }

        // The adapter must be assigned before this call, because changeDirectory fills
        // adapter.getDirectories().
        changeDirectory(Environment.getExternalStorageDirectory().absolutePath)

        adapter.listener = object : PickableAdapter.Listener {
            override fun onDirSelected(path: String) {
                changeDirectory(path)
                // In DIR mode the directory opened is the pick.
                if (mode == FilePickerMode.DIR) listener?.onFileSelected(path)
            }

            override fun onFileSelected(path: String) {
                listener?.onFileSelected(path)
            }
        }

        binding.back.onClick {
            activity?.onBackPressed()
        }
    }

    /**
     * Records startPath as currentPath even when its listing fails. A null listing (not a
     * directory, or unreadable) yields an empty list, dropping the ".." entry too, and
     * changeDirectory then shows the empty view.
     */
    private fun buildDirectoryList(startPath: String): List<Pickable> {
        val directories = ArrayList<Pickable>()

        val directory = File(startPath)
        currentPath = startPath

        val files = fileFilter.let { if (it != null) directory.listFiles(it) else directory.listFiles() }

        //  Add the "up directory" if not already in the base path
        val baseDir = Environment.getExternalStorageDirectory().absolutePath
        // Only DIR mode gets a ".." entry, never at the storage root; a path with no parent gets
        // an empty path.
        if (mode == FilePickerMode.DIR && !baseDir.equals(startPath)) {
            val parent = directory.parent
            directories.add(Pickable("..", parent ?: "", null))
        }

        if (files != null) {
            directories.addAll(
                files.map {
                    // For a directory this searches its whole subtree, so the cost grows with the
                    // tree's size.
                    Pickable(
                        displayName = it.name,
                        absolutePath = it.absolutePath,
                        thumbnail = findFirstMediaPath(it.absolutePath)
                    )
                }
            )
            return directories
        }

        return ArrayList()
    }

    /**
     * Returns the path itself for a non-directory. For a directory it takes the first direct file
     * with a thumbnail extension. Failing that, it searches subdirectories depth first in listing
     * order and returns the first hit, or null. Example: in VIDEO mode, for a folder holding
     * notes.txt and a subfolder with a.mp4, the result is a.mp4's path.
     */
    private fun findFirstMediaPath(path: String): String? {
        val file = File(path)
        return if (file.isDirectory) {
            val files = file.listFiles { pathname -> pathname.isFile }
            val dirs = file.listFiles { pathname -> pathname.isDirectory }

            //  find files with thumbnail extensions
            val mediaFiles = files?.firstOrNull {
                validExtension(it.name, thumbnailExtensions)
            }
            if (mediaFiles != null) {
                mediaFiles.absolutePath
            } else if (!dirs.isNullOrEmpty()) {
                for (dir in dirs) {
                    val mediaFile = findFirstMediaPath(dir.absolutePath)
                    if (mediaFile != null) return mediaFile
                }
                return null
            } else {
                null
            }
        } else {
            file.absolutePath
        }
    }

    /**
     * Returns false at the storage root so the host handles back itself; otherwise it moves to the
     * parent of currentPath and consumes the event.
     */
    fun onBackPressed(): Boolean {
        val baseDir = Environment.getExternalStorageDirectory().absolutePath
        return if (currentPath == baseDir) {
            false
        } else {
            changeDirectory(File(currentPath).parent ?: "")
            true
        }
    }

    fun changeDirectory(path: String) {
        // Clearing first means a failed listing leaves the list empty rather than stale.
        adapter.getDirectories().clear()
        val pickables = buildDirectoryList(path)
        adapter.getDirectories().addAll(pickables)
        if (pickables.isEmpty()) {
            binding.empty.visibility = VISIBLE
            binding.filesList.visibility = GONE
        } else {
            binding.empty.visibility = GONE
            binding.filesList.visibility = VISIBLE
        }
        adapter.notifyDataSetChanged()
    }

    interface Listener {
        fun onFileSelected(path: String)
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }

    companion object {
        const val FRAGMENT_TAG = "FilePickerFragment"
        /**
         * Keys of the argument bundle read by the lazy mode, customExtensions and showToolbar
         * properties.
         */
        const val ARGS_MODE = "mode"
        const val ARGS_EXTENSIONS = "extensions"
        const val ARGS_TOOLBAR = "showToolbar"
    }
}
