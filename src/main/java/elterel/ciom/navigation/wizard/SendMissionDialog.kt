/*
 * Asks, for a mission whose files exceed the size limit, whether to send it now or later. Now
 * sends the start of the upload (or completes a test mission); either way the wizard is left and
 * a mission kept for later is sent from the in-progress list.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.selvebex.myapplication.interfaces.ApiCallback
import elterel.ciom.R
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.DialogSendmissionBinding
import elterel.ciom.entities.MissionScope
import elterel.ciom.utils.scheduleJob

class SendMissionDialog : DialogFragment() {

    companion object {
        private const val ARG_MISSION_ID = "MISSION_ID"

        /**
         * Only the mission id goes into the arguments. The scope is set separately through
         * setScope.
         */
        fun newInstance(missionId: String) = SendMissionDialog().apply {
            arguments = Bundle().apply { putString(ARG_MISSION_ID, missionId) }
        }
    }

    /**
     * Null until setScope is called. Null and any scope other than TEST take the finishMission
     * path.
     */
    private var scope: MissionScope? = null
    private val missionId by lazy { arguments?.getString(ARG_MISSION_ID).orEmpty() }

    fun setScope(scope: MissionScope) {
        this.scope = scope
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogSendmissionBinding.inflate(inflater, container, false)
        binding.txtTitleHeader.setText(R.string.dialog_send_mission_title)
        binding.description.setText(R.string.dialog_send_mission_description)
        binding.later.setText(R.string.dialog_send_mission_btn_later)
        binding.now.setText(R.string.dialog_send_mission_btn_now)
        binding.later.setOnClickListener { leave() }
        binding.now.setOnClickListener {
            // The application context is kept so the error toast can still show after the dialog
            // has been dismissed.
            val context = requireContext().applicationContext
            val callback = object : ApiCallback() {
                override fun onError() {
                    // The toast is posted to the main looper whatever thread delivers the error.
                    android.os.Handler(android.os.Looper.getMainLooper()).post {
                        Toast.makeText(context, R.string.title_endpoint_failed, Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // A test mission is completed. Any other mission starts its finish with true as the
            // second argument.
            if (scope == MissionScope.TEST) ApiRequest.completeMissionTest(missionId, callback)
            else ApiRequest.finishMission(missionId, true, callback)
            // The job is scheduled right after the request starts, without waiting for the
            // request's reply.
            scheduleJob(context, 5000L)
            // The dialog closes at once. A later error is reported only by the toast.
            leave()
        }
        return binding.root
    }

    private fun leave() {
        // Dismisses the dialog, then navigates up from this fragment's nav controller, leaving the
        // wizard.
        dismiss()
        findNavController().navigateUp()
    }
}
