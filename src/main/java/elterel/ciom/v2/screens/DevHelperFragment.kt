/*
 * Debug screen (destination devHelperFragment, opened from MainActivity's dev-help corner when
 * BuildConfig.SHOW_DEVHELP is set) for the mission given as "missionid": delete it, delete every
 * stored mission, or forget which goal-type instructions were already shown. Its other buttons
 * have no action.
 */
package elterel.ciom.v2.screens

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.collection.ArraySet
import androidx.fragment.app.Fragment
import elterel.ciom.databinding.DevhelperBinding
import elterel.ciom.room.CIOMDatabase
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class DevHelperFragment : Fragment() {

    private var _mBinding: DevhelperBinding? = null
    private val binding get() = _mBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = DevhelperBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val missionId = arguments?.getString("missionid")
        val db = CIOMDatabase.getInstance()
        binding.deleteMission.setOnClickListener {
            if (missionId != null) run("delete mission") { db.missionDao().deleteFullMission(missionId) }
        }
        binding.deleteAllMissions.setOnClickListener { run("delete all missions") { db.missionDao().deleteAllMissions() } }
        binding.clearGoalTypesShown.setOnClickListener {
            run("clear goal types shown") { db.preferencesDao().setShownGoalTypes(ArraySet()) }
        }
    }

    /** Runs [task] off the main thread, then says it is done. */
    private fun run(label: String, task: () -> Unit) {
        doAsync {
            task()
            uiThread { context?.let { Toast.makeText(it, "$label: done", Toast.LENGTH_SHORT).show() } }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _mBinding = null
    }
}
