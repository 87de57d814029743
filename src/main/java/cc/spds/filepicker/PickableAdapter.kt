/*
 * Shows a list of Pickable entries in a RecyclerView, each in a fresh PickableView, and sends taps
 * to a Listener as a directory or a file path. Callers fill the list through getDirectories;
 * nothing here tells RecyclerView that the list changed.
 */
package cc.spds.filepicker

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cc.spds.circovideorecorder.R
import java.io.File
import org.jetbrains.anko.sdk27.coroutines.onClick

open class PickableAdapter(
    private val context: Context
) : RecyclerView.Adapter<PickableAdapter.DirectoryViewHolder>() {
  private val directories: ArrayList<Pickable> = arrayListOf()
  var listener: Listener? = null
  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): DirectoryViewHolder {
    return DirectoryViewHolder(PickableView(context))
  }

  override fun getItemCount() = directories.size

  override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
    // The child views are looked up again on every bind rather than kept in the holder.
    val pickableView = (holder.itemView as PickableView)
    val type = pickableView.findViewById<ImageView>(R.id.type)!!
    val name = pickableView.findViewById<TextView>(R.id.name)!!
    val loading = pickableView.findViewById<ImageView>(R.id.loading)!!
    val thumbnail = pickableView.findViewById<ImageView>(R.id.thumbnail)!!
    val pickable = directories[position]
    pickableView.setData(
        name = name, loading = loading, thumbnail = thumbnail,
        inputName = pickable.displayName, inputThumbnail = pickable.thumbnail)
    when (pickable.type) {
      PickableType.DIRECTORY -> pickableView.setTypeDirectory(type)
      PickableType.VIDEO -> pickableView.setTypeVideo(type)
      PickableType.AUDIO -> pickableView.setTypeAudio(type)
      PickableType.IMAGE -> pickableView.setTypeImage(type)
      PickableType.OTHER -> pickableView.setTypeOther(type)
    }
    // On a tap the disk is checked again instead of using pickable.type, so the path is routed by
    // what it is at click time.
    pickableView.onClick {
      if (File(pickable.absolutePath).isDirectory) {
        listener?.onDirSelected(pickable.absolutePath)
      } else {
        listener?.onFileSelected(pickable.absolutePath)
      }
    }
  }

  /**
   * Returns the live backing list, not a copy, so edits change what the adapter shows once it is
   * notified.
   */
  fun getDirectories() = this.directories

  class DirectoryViewHolder(view: View) : RecyclerView.ViewHolder(view)

  interface Listener {
    fun onDirSelected(path: String)

    fun onFileSelected(path: String)
  }
}
