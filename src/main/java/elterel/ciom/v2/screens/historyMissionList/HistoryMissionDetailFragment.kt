/*
 * Shows the penalties recorded for one past mission. onViewCreated reads the mission id, name and
 * action from the arguments, shows the name as a provisional header, and starts the request with a
 * loading indicator. On success, the header becomes a pluralised penalty count and the records go
 * to the list through setListGoals. A failed request or no connection hides the loading indicator
 * and shows a toast. The binding exists only between onCreateView and onDestroyView.
 */
package elterel.ciom.v2.screens.historyMissionList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentHistoryMissionDetailBinding
import elterel.ciom.models.DetailMissionHistory
import elterel.ciom.models.MissionDetailHistoryRequest
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.isOnline
import elterel.ciom.v2.screens.CIOMFragment

import com.selvebex.myapplication.interfaces.ApiCallback

import org.jetbrains.anko.sdk27.coroutines.onClick

class HistoryMissionDetailFragment : CIOMFragment() {

    private var _mBinding: FragmentHistoryMissionDetailBinding? = null
    /**
     * This throws if read while _mBinding is null, that is, before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _mBinding!!
    private lateinit var adapter: HistoryMissionDetailAdapter

    companion object {
        /**
         * Bundle keys that callers use to pass the mission id, name and action as strings.
         */
        const val HISTORY_MISSION_ID = "HISTORY_MISSION_ID"
        const val HISTORY_MISSION_NAME = "HISTORY_MISSION_NAME"
        const val HISTORY_MISSION_ACTION = "HISTORY_MISSION_ACTION"
        /**
         * Both values are reported to analytics on every resume.
         */
        const val SCREEN_NAME = "history_mission_detail_fragment"
        const val SCREEN_CLASS = "HistoryMissionDetailFragment.kt"
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _mBinding = FragmentHistoryMissionDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every branch of getDetailMission hides this indicator again, whether it succeeds, fails
        // or finds no connection.
        this.showLoading(getString(R.string.message_loading_penalties))

        with(binding) {
            UtilsUiCorporate.setColorFragment(toolbar, null)
            // A missing argument becomes an empty string and is still sent in the request.
            val historyMissionId = arguments?.getString(HISTORY_MISSION_ID) ?: ""
            val historyMissionName = arguments?.getString(HISTORY_MISSION_NAME) ?: ""
            val historyMissionAction = arguments?.getString(HISTORY_MISSION_ACTION) ?: ""
            // The name shows only until a successful response replaces it with the penalty count.
            txtTitleHeader.text = historyMissionName
            getDetailMission(historyMissionId, historyMissionAction)
            btnBack.onClick {
                findNavController().navigateUp()
            }
        }

    }


    /**
     * Each call builds a fresh adapter and attaches a layout manager and a divider before handing
     * over the list.
     */
    internal fun setListGoals(items: ArrayList<DetailMissionHistory>) {
        adapter = HistoryMissionDetailAdapter(context)
        with(binding) {
            rvHistoryGoals.adapter = adapter
            rvHistoryGoals.layoutManager = LinearLayoutManager(context)
            rvHistoryGoals.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
            adapter.items = items
            adapter.notifyDataSetChanged()
        }

    }


    private fun getDetailMission(historyMissionId: String, historyMissionType: String) {
        // When offline, no request is made at all; the user only sees a toast.
        if (isOnline(context)) {
            ApiRequest.getDetailMissionHistory(
                MissionDetailHistoryRequest(historyMissionId, historyMissionType),
                object : ApiCallback() {
                    override fun onSuccess(aData: ArrayList<*>) {
                        super.onSuccess(aData)
                        // The success work is posted to the UI thread because it changes views.
                        activity?.runOnUiThread {
                            if (_mBinding == null) return@runOnUiThread
                            val penaltiesList: ArrayList<DetailMissionHistory> =
                                aData as ArrayList<DetailMissionHistory>
                            // The count picks the plural form and is also the format argument.
                            // With 1 record, English takes the "one" form; with 3, it takes
                            // "other", showing 3. The header is empty if the context is null.
                            val stringPenaltyTitle = context?.resources
                                ?.getQuantityString(R.plurals.title_penalties_received, penaltiesList.size, penaltiesList.size) ?: ""
                            binding.txtTitleHeader.text = stringPenaltyTitle
                            setListGoals(penaltiesList)
                            // The loading indicator is hidden only after the list has been filled.
                            hideLoading()
                        }
                    }

                    // Failure hides the loading indicator and shows a generic toast. The
                    // provisional header keeps the mission name.
                    override fun onError() {
                        super.onError()
                        hideLoading()
                        val toast = Toast.makeText(
                            activity ?: return,
                            getString(R.string.title_problem_add_data_missions),
                            Toast.LENGTH_SHORT
                        )
                        toast.show()
                    }

                })
        } else {
            hideLoading()
            val toast = Toast.makeText(
                requireActivity(),
                getString(R.string.error_no_internet),
                Toast.LENGTH_SHORT
            )
            toast.show()
        }
    }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from another screen records the view again.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any read of `binding` throws.
        _mBinding = null

    }

}
