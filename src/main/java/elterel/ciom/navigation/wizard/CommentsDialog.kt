/*
 * Shows a dialog with a title and a comments field filled from the fragment arguments, and passes
 * the text to a listener on cancel or accept. Accept goes through only when the text is not blank,
 * unless ARGS_ALLOW_EMPTY_COMMENTS is true; otherwise a toast is shown and the dialog stays open.
 * With ARGS_READ_ONLY, the field and the accept button are disabled, so only cancel can close it.
 * The listener is set by the caller, and a null listener still lets the buttons dismiss the
 * dialog.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import elterel.ciom.R
import elterel.ciom.databinding.DialogCommentsBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class CommentsDialog : DialogFragment() {

    interface Listener {
        fun onAccept(comments: String)
        fun onCancel(comments: String)
    }

    var listener: Listener? = null

    private var _mBinding: DialogCommentsBinding? = null
    /**
     * This is valid only between onCreateView and the destruction of the view. Reading it at any
     * other time throws.
     */
    private val binding get() = _mBinding!!

    /**
     * The argument is read once, on first access, and cached for the life of the fragment.
     */
    private val inputComments: String? by lazy {
        arguments?.getString(ARGS_COMMENTS)
    }

    private val titleText: String? by lazy {
        arguments?.getString(ARGS_TITLE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Back presses and outside touches do not close the dialog, so only the two buttons
        // dismiss it.
        setCancelable(false)
        _mBinding = DialogCommentsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            txtTitleHeader.text = titleText ?: ""

            cancel.onClick {
                // Cancel still passes the current text, so the caller can keep what was typed.
                listener?.onCancel(comments.text.toString())
                dismiss()
            }

            accept.onClick {
                val comments = comments.text.toString()
                // For example, "   " is rejected unless this flag is true, while "ok" is always
                // accepted.
                val allowEmptyComments = arguments?.getBoolean(ARGS_ALLOW_EMPTY_COMMENTS, false) ?: false
                if (allowEmptyComments || comments.isNotBlank()) {
                    listener?.onAccept(comments)
                    dismiss()
                }
                else {
                    Toast.makeText(requireActivity(), R.string.not_applies_comment_required, Toast.LENGTH_SHORT).show()
                }
            }
        }

        binding.comments.setText(inputComments!!)

        arguments?.let {
            if (it.getBoolean(ARGS_READ_ONLY, false)) {
                binding.comments.isEnabled = false
                binding.accept.isEnabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Moves focus to the comments field each time the dialog starts.
        binding.comments.requestFocus()
    }

    companion object {
        const val DIALOG_TAG = "CommentsDialog"
        const val ARGS_COMMENTS = "comments"
        const val ARGS_TITLE = "title"
        const val ARGS_READ_ONLY = "read_only"
        const val ARGS_ALLOW_EMPTY_COMMENTS = "allowEmptyComments"
    }
}
