/*
 * Shows one local picture, zoomable, with its file size. A tap opens it in the image popup or in
 * the full-screen photo activity, as the view model asks. Without a picture the view hides, unless
 * showEmpty keeps it in place.
 */
package elterel.ciom.v2.viewComponents.multimediaPlayers.photoPlayerView

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import elterel.ciom.R
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.PhotoPlayback
import elterel.ciom.utils.changeActivity
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod

import com.davemorrissey.labs.subscaleview.ImageSource
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView

/**
 * Call refreshViewModel before use; viewModel is lateinit and a tap reads it.
 */
class PhotoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var viewModel: PhotoPlayerViewModel
    private val sizeView: TextView
    private val photoView: SubsamplingScaleImageView
    private var dialog: AlertDialog? = null

    /**
     * Inflating must come before the lookups, because findViewById finds nothing until the layout
     * is attached.
     */
    init {
        inflate(context, R.layout.photo_player_view, this)
        sizeView = findViewById(R.id.sizeView)
        photoView = findViewById(R.id.photoView)
    }

    fun refreshViewModel(viewModel: PhotoPlayerViewModel) {
        this.viewModel = viewModel
        // A file that does not exist on disk is treated the same as no file.
        val file = viewModel.file?.takeIf { it.exists() }
        // With no file and showEmpty set, the view stays visible but empty; with no file
        // otherwise, it is gone.
        visibility = if (file != null || viewModel.showEmpty) View.VISIBLE else View.GONE
        sizeView.visibility = if (file != null && viewModel.showSize) View.VISIBLE else View.GONE
        if (file == null) {
            // Recycling drops the previous picture, and removing the listener keeps a tap from
            // opening a file that is no longer shown.
            photoView.recycle()
            photoView.setOnClickListener(null)
            return
        }
        // The size label is filled from the file's length in bytes.
        sizeView.text = FileUtils.readableFileSize(file.length())
        photoView.setImage(ImageSource.uri(Uri.fromFile(file)))
        photoView.setOnClickListener {
            // The open method is read from the current view model when the tap happens, while the
            // file is the one captured at the last refresh.
            when (this.viewModel.openMethod) {
                MultimediaPlayerViewOpenMethod.DIALOG -> {
                    // true is passed as the local flag because the path is a file on the device.
                    dialog = Dialogs.openImagePopUp(context, file.absolutePath, true, object : DialogCallback() {
                        override fun onClick() {
                            dialog?.dismiss()
                        }
                    })
                    dialog?.show()
                }
                // Starts PhotoPlayback with the absolute path and the string "true" as its
                // arguments.
                MultimediaPlayerViewOpenMethod.FULL_SCREEN -> changeActivity(context, PhotoPlayback::class.java, file.absolutePath, "true")
                MultimediaPlayerViewOpenMethod.NONE -> {}
            }
        }
    }
}
