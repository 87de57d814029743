/*
 * Shows one related media item as a card: the picture (or a frame of the video) loaded with
 * Glide, and a photo or video icon. A tap opens the item full size in the image or video popup
 * of Dialogs.
 */
package elterel.ciom.v2.viewComponents.multimediaAvatarView

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R
import elterel.ciom.databinding.MultimediaAvatarViewBinding
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs

import com.bumptech.glide.Glide

/**
 * Call refreshViewModel before the card can be tapped, because the sizes, the picture, the icon
 * and the click listener are all set there.
 */
class MultimediaAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate puts the layout's views directly under this view.
     */
    private val binding = MultimediaAvatarViewBinding.inflate(LayoutInflater.from(context), this)
    private lateinit var viewModel: MultimediaAvatarViewModel
    /**
     * Kept as a field so that the callback built for each tap can dismiss the dialog it belongs
     * to.
     */
    private var popup: AlertDialog? = null

    fun refreshViewModel(viewModel: MultimediaAvatarViewModel) {
        this.viewModel = viewModel
        // Any mime type starting with "video", such as "video/mp4", gets the video icon and the
        // video popup; a null mime type counts as a picture.
        val isVideo = viewModel.mimetype?.startsWith("video") == true
        val metrics = resources.displayMetrics
        binding.cardView.layoutParams = binding.cardView.layoutParams.apply {
            // The card's width is converted from dp to pixels, so 48 dp at density 2.0 gives 96
            // px; a null width keeps the layout's width.
            viewModel.width?.let { width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }
        }
        binding.avatar.layoutParams = binding.avatar.layoutParams.apply {
            // The height goes on the avatar, not the card, and uses the same dp conversion.
            viewModel.height?.let { height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it.toFloat(), metrics).toInt() }
        }
        Glide.with(context).load(viewModel.url).into(binding.avatar)
        binding.icon.setImageResource(if (isVideo) R.drawable.ic_goal_video else R.drawable.ic_goal_photo)
        binding.cardView.setOnClickListener {
            // With no url, a tap does nothing.
            val url = viewModel.url ?: return@setOnClickListener
            val callback = object : DialogCallback() {
                override fun onClick() {
                    popup?.dismiss()
                }
            }
            // Each tap builds a new dialog and replaces the stored reference.
            popup = if (isVideo) Dialogs.openVideoPopUp(context, url, callback) else Dialogs.openImagePopUp(context, url, viewModel.local, callback)
            popup?.show()
        }
    }
}
