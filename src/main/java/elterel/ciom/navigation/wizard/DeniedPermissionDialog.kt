/*
 * Shows a dialog after permissions were denied, with a single retry button that reports to the
 * host through Listener. The host assigns the listener after creating the dialog. The retry button
 * only notifies the listener and does not dismiss the dialog.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import elterel.ciom.databinding.DialogDeniedPermissionsMissionBinding

import org.jetbrains.anko.sdk27.coroutines.onClick

class DeniedPermissionDialog : DialogFragment() {
    private var _mBinding: DialogDeniedPermissionsMissionBinding? = null
    /**
     * Holds a value only after onCreateView has inflated the layout.
     */
    private val binding get() = _mBinding!!
    var listener: Listener? = null
    
    companion object {
        const val DIALOG_TAG = "mission_permission_denied"
    }

    interface Listener {
        fun onRetry()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogDeniedPermissionsMissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // If no listener is set, the tap does nothing.
        binding.retry.onClick {
            listener?.onRetry()
        }
    }

}
