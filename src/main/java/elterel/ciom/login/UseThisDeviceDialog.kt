/*
 * Dialog fragment asking whether to use this device. OK only notifies the listener and leaves the
 * dialog open, while Cancel dismisses it.
 */
package elterel.ciom.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import elterel.ciom.databinding.DialogUsethisdeviceBinding

import org.jetbrains.anko.sdk27.coroutines.onClick

class UseThisDeviceDialog : DialogFragment() {
    interface Listener {
        fun onOkClick()
    }
    /**
     * Must be set by the caller, otherwise OK does nothing. It is a plain field, so it is lost if
     * the system recreates the fragment.
     */
    var listener: Listener? = null
    companion object {
        const val DIALOG_TAG = "useThisDeviceDialog"
    }

    /**
     * Assigned in onCreateView; mBinding throws if it is read before then.
     */
    private var _mBinding: DialogUsethisdeviceBinding? = null
    private val mBinding: DialogUsethisdeviceBinding get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogUsethisdeviceBinding.inflate(inflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ok.onClick {
            listener?.onOkClick()
        }
        mBinding.cancel.onClick {
            dismiss()
        }
    }
}
