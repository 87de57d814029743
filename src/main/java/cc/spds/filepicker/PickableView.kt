/*
 * A list row that inflates view_pickable into itself and offers setters the adapter calls on each
 * bind. There is one setter per PickableType to show or hide the type icon, plus setData to fill
 * in the name and load the thumbnail with Glide. A loading indicator stays visible until that load
 * ends.
 */
package cc.spds.filepicker

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import cc.spds.circovideorecorder.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target

class PickableView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
  
  init {
    init()
  }

  private fun init() {
    // The layout is attached as children of this view, which is why the adapter can find
    // R.id.type, name, loading and thumbnail inside it.
    RelativeLayout.inflate(context, R.layout.view_pickable, this)
  }

  fun setTypeDirectory(type: ImageView) {
    type.visibility = View.VISIBLE
    type.setImageResource(R.drawable.ic_directory)
  }

  fun setTypeAudio(type: ImageView) {
    type.visibility = View.VISIBLE
    type.setImageResource(R.drawable.ic_audio)
  }

  fun setTypeOther(type: ImageView) {
    // OTHER rows get no icon, and GONE also frees the icon's space in the layout.
    type.visibility = View.GONE
  }

  fun setTypeVideo(type: ImageView) {
    type.visibility = View.VISIBLE
    type.setImageResource(R.drawable.ic_videocam)
  }

  fun setTypeImage(type: ImageView) {
    type.visibility = View.VISIBLE
    type.setImageResource(R.drawable.ic_image)
  }

  fun setData(
    name: TextView,
    loading: ImageView,
    thumbnail: ImageView,
    inputName: String,
    inputThumbnail: String?
  ) {
    name.text = inputName
    // Shown at the start of every bind and hidden by either Glide callback, so a reused row never
    // keeps the indicator once its own load has finished or failed.
    loading.visibility = View.VISIBLE
    Glide.with(context)
        .load(inputThumbnail)
        .listener(object : RequestListener<Drawable> {
          override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>?,
            isFirstResource: Boolean
          ): Boolean {
            loading.visibility = View.GONE
            // Returning false in both callbacks lets Glide carry on with its default handling of
            // the target.
            return false
          }

          override fun onResourceReady(
            resource: Drawable?,
            model: Any?,
            target: Target<Drawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
          ): Boolean {
            loading.visibility = View.GONE
            return false
          }
        })
        .apply(RequestOptions().centerCrop())
        .into(thumbnail)
  }
}
