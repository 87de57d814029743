/*
 * Shows a dialog built from an inflated view binding and passes its button tap to a listener set
 * by the host. The dialog does not dismiss itself on the tap, so closing it is left to the
 * listener.
 */
package elterel.ciom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import elterel.ciom.databinding.DialogBatteryOptimizationBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class IgnoreBatteryOptimizationsDialog: DialogFragment() {
    companion object {
        const val TAG = "IGNORE-BATTERY-OPTIMIZATIONS-DIALOG"
    }

    /**
     * With no listener set, tapping the button does nothing.
     */
    var listener: Listener? = null

    /**
     * Assigned in onCreateView; reading binding before that throws.
     */
    private var _mBinding: DialogBatteryOptimizationBinding? = null
    private val binding: DialogBatteryOptimizationBinding
        get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogBatteryOptimizationBinding.inflate(inflater, container, false)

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
}
