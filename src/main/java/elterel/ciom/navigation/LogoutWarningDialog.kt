/*
 * Warns about logging out and tracks the logout work through the WorkManagerDispatcher bus, which
 * it observes for its own lifecycle. The cancel button starts the logout and navigates away at
 * once, while the ok button only notifies the Listener and closes. Each bus update is read for the
 * "logout" status. Pending states show a spinner, failure shows a toast and dismisses, and success
 * dismisses and navigates along logoutAction.
 */
package elterel.ciom.navigation

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import elterel.ciom.R
import elterel.ciom.api.WorkManagerDispatcher
import elterel.ciom.api.WorkManagerDispatcherBus
import elterel.ciom.databinding.DialogMaterialLogoutwarningBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class LogoutWarningDialog : DialogFragment(), Observer<WorkManagerDispatcherBus> {

    private var _mBinding: DialogMaterialLogoutwarningBinding? = null
    private val binding get() = _mBinding!!
    var listener: Listener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _mBinding = DialogMaterialLogoutwarningBinding.inflate(layoutInflater)
        // Makes the dialog window background transparent, leaving only the inflated layout's
        // drawing visible.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        WorkManagerDispatcher.getInstance().bus.observe(this,this)

        binding.btnCancelV2.onClick {
            WorkManagerDispatcher.getInstance().logout()
            findNavController().navigate(R.id.logoutAction)
        }

        binding.btnOkV2.onClick {
            listener?.onOk()
            dismiss()
        }

    }

    override fun onChanged(workManagerDispatcherBus: WorkManagerDispatcherBus) {

        // Reads the status under the "logout" key; statuses that match no branch are ignored.
        val status = workManagerDispatcherBus.consumeStatus("logout")
        when (status) {
            WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING, WorkInfo.State.BLOCKED -> {
                binding.loading.visibility = View.VISIBLE
            }
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                // Uses the work's errMsg output when present, else the generic logout error
                // string.
                val errMsg = workManagerDispatcherBus.outputData.getString(OUTPUT_ERR_MSG) ?: getString(R.string.logout_error)
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show()
                binding.loading.visibility = View.GONE
                dismiss()
            }
            WorkInfo.State.SUCCEEDED -> {
                dismiss()
                findNavController().navigate(R.id.logoutAction)
            }
            else -> {}
        }

    }

    /**
     * Lets the host react to the ok button before the dialog dismisses itself.
     */
    interface Listener {
        fun onOk()
    }

    companion object {

        const val OUTPUT_ERR_MSG = "errMsg"
        const val DIALOG_TAG = "logoutWarning"

    }
}
