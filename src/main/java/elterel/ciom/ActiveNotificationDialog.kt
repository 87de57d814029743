/*
 * Shows a dialog built from an inflated view binding and passes its button tap to a listener set
 * by the host. The binding is created in onCreateView, used by onViewCreated to wire the button,
 * and released in onDestroy. The host must set listener before the tap. The dialog never dismisses
 * itself, so closing it is up to the listener.
 */
package elterel.ciom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import elterel.ciom.databinding.DialogNotificationSettingBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class ActiveNotificationDialog: DialogFragment() {
    companion object {
        const val TAG = "NOTIFICATION-SETTINGS-DIALOG"
    }

    /**
     * Holds the inflated binding from onCreateView until onDestroy and is null outside that span;
     * the binding getter throws if read then.
     */
    private var _mBinding: DialogNotificationSettingBinding? = null
    private val binding: DialogNotificationSettingBinding
        get() = _mBinding!!

    var listener: ActiveNotificationDialog.Listener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogNotificationSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.button.onClick {
            listener?.onOk()
        }
    }

    interface Listener {
        fun onOk()
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }
}
