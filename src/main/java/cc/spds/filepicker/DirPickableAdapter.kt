/*
 * Supplies the rows for directory mode: each row is a DirPickableView showing a Pickable's display
 * name and icon. Tapping a row sends the entry's path to the inherited listener. The path is
 * reported as a directory change when it is a directory on disk, and as a file selection
 * otherwise.
 */
package cc.spds.filepicker

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cc.spds.circovideorecorder.R
import org.jetbrains.anko.sdk27.coroutines.onClick
import java.io.File

class DirPickableAdapter(private val context: Context) : PickableAdapter(
    context
) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PickableAdapter.DirectoryViewHolder {
        return DirectoryViewHolder(DirPickableView(context))
    }

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        val dirPickableView = holder.itemView as DirPickableView
        val name = dirPickableView.findViewById<TextView>(R.id.name)!!
        val type = dirPickableView.findViewById<ImageView>(R.id.type)!!
        val directory = getDirectories()[position]
        dirPickableView.setData(name, type, directory.displayName)
        dirPickableView.onClick {
            // The check reads the file system when the row is tapped, not when it is bound.
            if (File(directory.absolutePath).isDirectory) {
                listener?.onDirSelected(directory.absolutePath)
            } else {
                listener?.onFileSelected(directory.absolutePath)
            }
        }
    }

}
