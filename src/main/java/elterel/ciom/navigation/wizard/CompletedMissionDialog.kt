/*
 * Tells the user that a mission is finished, choosing the title and description by scope, and on
 * OK closes itself and navigates to the home destination. scope is read only once, in
 * onViewCreated, so it must be set before the view is created. If it is not set, PUBLIC is used.
 * Any scope other than the three handled here leaves the text from the layout unchanged.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import elterel.ciom.R
import elterel.ciom.databinding.DialogCompletedmissionBinding
import elterel.ciom.entities.MissionScope
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.textResource

class CompletedMissionDialog : DialogFragment() {

    private var _mBinding: DialogCompletedmissionBinding? = null
    private val binding get() = _mBinding!!

    /**
     * Set by the caller after construction. It is not saved in the arguments.
     */
    var scope: MissionScope = MissionScope.PUBLIC

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DialogCompletedmissionBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            // Each handled scope sets a matching pair of string resources. The else branch keeps
            // the layout's own text.
            when (scope) {
                MissionScope.PUBLIC -> {
                    txtTitleHeader.textResource = R.string.dialog_mission_completed_title_public
                    description.textResource = R.string.dialog_mission_completed_description_public
                }
                MissionScope.CORPORATE -> {
                    txtTitleHeader.textResource = R.string.dialog_mission_completed_title_corporate
                    description.textResource = R.string.dialog_mission_completed_description_corporate
                }
                MissionScope.COMPANY -> {
                    txtTitleHeader.textResource = R.string.dialog_mission_completed_title_company
                    description.textResource = R.string.dialog_mission_completed_description_company
                }
                else -> {}
            }

            // The dialog is dismissed first and then navigates. findNavController or navigate can
            // throw, for example when no NavController is found or home cannot be reached from the
            // current destination. Such errors are logged as warnings instead of crashing, and the
            // dialog is already closed either way.
            ok.onClick {
                dismiss()
                Log.d(DIALOG_TAG, "dismissing dialog")
                try {
                    findNavController().navigate(R.id.home)
                }
                catch (e : Exception) {
                    Log.w(DIALOG_TAG, "error dismissing dialog", e)
                }
            }
        }
    }

    companion object {
        const val DIALOG_TAG = "CompletedMissionDialog"
    }
}
