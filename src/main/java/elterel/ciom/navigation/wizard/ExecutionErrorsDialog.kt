/*
 * Lists execution error messages in one dialog with an OK button that closes it. Callers go
 * through show, which stores the messages in the arguments bundle under a private key and shows
 * the dialog under a fixed tag. onViewCreated then reads them back lazily and joins them into one
 * text, one message per line.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

import elterel.ciom.databinding.DialogExecutionErrorsBinding

import org.jetbrains.anko.sdk27.coroutines.onClick

class ExecutionErrorsDialog : DialogFragment() {
    private val errorsParam: ArrayList<String> by lazy {
        arguments?.getStringArrayList(ARG_ERRORS_KEY) ?: arrayListOf("")
    }

    private var _mBinding: DialogExecutionErrorsBinding? = null
    private val binding get() = _mBinding!!

    companion object {
        private const val DIALOG_TAG = "ExecutionErrorsDialog"
        private const val ARG_ERRORS_KEY = "ARG_ERRORS_KEY"

        /**
         * When fm is null, no dialog is shown and the messages are dropped.
         */
        fun show(fm: FragmentManager?, messages: ArrayList<CharSequence>) {
            val dialog = ExecutionErrorsDialog()
            val extras = Bundle()
            extras.putCharSequenceArrayList(ARG_ERRORS_KEY, messages)
            dialog.arguments = extras
            fm?.let {
                dialog.show(it, DIALOG_TAG)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogExecutionErrorsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // Each message gets its own line, so ["Timeout", "Disk full"] shows "Timeout" with
            // "Disk full" below it.
            detail.text = errorsParam.joinToString("\n")
            ok.onClick {
                dismiss()
            }
        }
    }

}
