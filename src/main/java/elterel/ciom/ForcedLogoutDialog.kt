/*
 * Shows a forced-logout notice from an inflated view binding. Its only control, the ok button,
 * dismisses the dialog. The binding is set in onCreateView before onViewCreated wires the button,
 * and no listener is told about the tap.
 */
package elterel.ciom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import elterel.ciom.databinding.DialogForcedLogoutBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class ForcedLogoutDialog : DialogFragment() {
    companion object {
        const val DIALOG_TAG = "ForcedLogoutDialog"
    }

    /**
     * Null until onCreateView runs; reading binding before then throws.
     */
    private var _mBinding: DialogForcedLogoutBinding? = null
    private val binding: DialogForcedLogoutBinding
        get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogForcedLogoutBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.ok.onClick {
            dismiss()
        }
    }
}
