/*
 * Dialog fragment that shows a fixed layout and dismisses itself when its OK button is tapped. The
 * view binding exists only between onCreateView and onDestroy.
 */
package elterel.ciom.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import elterel.ciom.databinding.DialogMissionsInProgressBinding

import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionsInProgressDialog: DialogFragment() {

    companion object {
        const val DIALOG_TAG = "missionsDialog"
    }

    /**
     * Set in onCreateView and cleared in onDestroy; mBinding throws if it is read outside that
     * span.
     */
    private var _mBinding: DialogMissionsInProgressBinding? = null
    private val mBinding: DialogMissionsInProgressBinding get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with the fragment's own layoutInflater rather than the inflater parameter and
        // does not attach to container.
        _mBinding = DialogMissionsInProgressBinding.inflate(layoutInflater)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.ok.onClick {
            dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        _mBinding = null
    }
}
