/*
 * Shows a confirmation dialog before deleting a video, photo, audio clip or signature, and reports
 * the user's confirmation to the caller through Listener. The arguments bundle chooses the texts.
 * onViewCreated first sets the header and description for the media type, then lets the optional
 * title and accept-button strings override them, and finally wires the two buttons. The lazy
 * argument fields are first read in onViewCreated, after the arguments have been attached.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import elterel.ciom.R
import elterel.ciom.databinding.DialogDeleteMediaBinding

import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.sdk27.coroutines.onClick

class DeleteMediaDialog : DialogFragment() {
    private var _mBinding: DialogDeleteMediaBinding? = null
    /**
     * Holds a value only after onCreateView has inflated the layout, and reading it before then
     * throws a NullPointerException.
     */
    private val binding get() = _mBinding!!
    // Without arguments no media type matches, so the layout's default texts stay
    private val type: Any by lazy {
        arguments?.getInt(ARGS_TYPE) ?: false
    }
    private val title: String? by lazy {
        arguments?.getString(ARGS_TITLE)
    }
    private val acceptButtonText: String? by lazy {
        arguments?.getString(ARGS_ACCEPT_BUTTON)
    }
    /**
     * The caller sets this after creating the dialog. If it is null, accepting still closes the
     * dialog but no one is notified.
     */
    var listener: Listener? = null

    companion object {
        const val DIALOG_TAG = "DeleteMediaDialog"
        const val ARGS_TYPE = "type"
        const val ARGS_TITLE = "title"
        const val ARGS_ACCEPT_BUTTON = "acceptButton"

        /**
         * These are the values expected under ARGS_TYPE. Any other integer leaves the layout's
         * default header and description.
         */
        const val ARGS_TYPE_VIDEO = 0
        const val ARGS_TYPE_PHOTO = 1
        const val ARGS_TYPE_AUDIO = 2
        const val ARGS_TYPE_SIGNATURE = 3
    }

    interface Listener {
        fun onAccept()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogDeleteMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        when (type) {
            ARGS_TYPE_VIDEO -> {
                binding.apply {
                    headerDialog.setTextResource(R.string.dialog_delete_video_title)
                    descriptionDialog.setTextResource(R.string.dialog_delete_video_description)
                }
            }
            ARGS_TYPE_PHOTO -> {
                binding.apply {
                    headerDialog.setTextResource(R.string.dialog_delete_photo_title)
                    descriptionDialog.setTextResource(R.string.dialog_delete_photo_description)
                }
            }
            ARGS_TYPE_AUDIO -> {
                binding.apply {
                    headerDialog.setTextResource(R.string.dialog_delete_audio_title)
                    descriptionDialog.setTextResource(R.string.dialog_delete_audio_description)
                }
            }
            ARGS_TYPE_SIGNATURE -> {
                binding.apply {
                    headerDialog.setTextResource(R.string.dialog_delete_signature_title)
                    descriptionDialog.setTextResource(R.string.dialog_delete_signature_description)
                }
            }
        }

        // This runs after the type branch, so a supplied title replaces the type's header. For
        // example, a photo dialog with the title "Remove?" shows "Remove?" above the photo
        // description.
        title?.let {
            binding.headerDialog.text = it
        }

        acceptButtonText?.let {
            binding.accept.text = it
        }

        binding.cancel.onClick {
            dismiss()
        }

        // The listener is called before dismiss, so it runs while the dialog is still showing.
        binding.accept.onClick {
            listener?.onAccept()
            dismiss()
        }
    }
}
