/*
 * A dialog for a failed mission download that leaves the screen in one of two ways. Either the
 * user taps cancel, or a WorkManagerDispatcherBus update reports the "cancelMission" status as
 * SUCCEEDED. Each way dismisses the dialog and then navigates up.
 */
package elterel.ciom.navigation.missiondetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.work.WorkInfo
import elterel.ciom.api.WorkManagerDispatcherBus
import elterel.ciom.databinding.DialogMissiondownloaderrorBinding
import org.jetbrains.anko.sdk27.coroutines.onClick

class MissionDownloadErrorDialog : DialogFragment(), Observer<WorkManagerDispatcherBus> {

    companion object {
        const val DIALOG_TAG = "MissionDownloadErrorDialog"
        const val ARG_MISSION_ID = "ARG_MISSION_ID"
    }

    private var _mBinding: DialogMissiondownloaderrorBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroy.
     */
    private val binding get() = _mBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _mBinding = DialogMissiondownloaderrorBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.cancel.onClick {
            dismiss()
            // Navigates up after dismissing, so the screen below the dialog is left too.
            findNavController().navigateUp()
        }
    }

    override fun onChanged(workManagerDispatcherBus: WorkManagerDispatcherBus) {
        // Any state other than SUCCEEDED leaves the dialog open.
        if (workManagerDispatcherBus.consumeStatus("cancelMission") == WorkInfo.State.SUCCEEDED) {
            dismiss()
            findNavController().navigateUp()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The binding is cleared in onDestroy, not in onDestroyView.
        _mBinding = null
    }
}
