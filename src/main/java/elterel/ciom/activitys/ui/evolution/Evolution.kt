/*
 * Shows one bar chart of "evolution" data in the same way as the effectiveness screen. newInstance
 * packs the filter values into the arguments bundle, onCreateView restores them into fields, and
 * onViewCreated sets the titles and calls getEvolution. getEvolution turns the fields into a
 * ChartsReport and sends it through ApiRequest.getCharts. Its callback draws the returned series
 * or shows a toast. The binding only exists between onCreateView and onDestroyView, and every view
 * access depends on that.
 */
package elterel.ciom.activitys.ui.evolution

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentEvolutionBinding
import elterel.ciom.models.ChartBattleId
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.ResponseCharts
import elterel.ciom.utils.UtilsPieChart
import com.selvebex.myapplication.interfaces.ApiCallback
import java.util.ArrayList
import org.jetbrains.anko.textResource

class Evolution : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if it is read while this is
     * null.
     */
    private var _mBinding: FragmentEvolutionBinding? = null
    private val binding get() = _mBinding!!

    private var level: String? = null
    private var entityId: String? = null
    private var questId: String? = null
    private var battleId: String? = null
    private var locationId: String? = null
    private var name: String? = null
    /**
     * With this value, a battle given together with a location is sent as a "battle._id" object
     * instead of a list.
     */
    private var chartType = "evolution"

    companion object {
        const val SCREEN_NAME = "client_chart_list"
        const val SCREEN_CLASS = "Evolution.kt"

        /**
         * The bundle keys must stay identical to those read in onCreateView, or the values arrive
         * as null.
         */
        fun newInstance(
            level: String?,
            entityId: String?,
            questId: String?,
            battleId: String?, locationId: String?, name: String?
        ) =
            Evolution().apply {
                arguments = Bundle().apply {
                    putString("level", level)
                    putString("entityId", entityId)
                    putString("questId", questId)
                    putString("battleId", battleId)
                    putString("locationId", locationId)
                    putString("name", name)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _mBinding = FragmentEvolutionBinding.inflate(inflater, container, false)

        // Must run before getEvolution, which onViewCreated calls after this method returns.
        level = arguments?.getString("level")
        entityId = arguments?.getString("entityId")
        questId = arguments?.getString("questId")
        battleId = arguments?.getString("battleId")
        locationId = arguments?.getString("locationId")
        name = arguments?.getString("name")

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txvTitleEvolution.textResource = R.string.title_bottom_navigation_evolution
        binding.txvTitleEvolutionCompany.text = name
        getEvolution()
    }

    private fun getEvolution() {
        // A missing or empty level skips the request, so the chart is never filled.
        if (level.isNullOrEmpty()) {
            return
        }

        // Absent ids add no entry at all, so the server only sees the filters that were given.
        val filter = hashMapOf<String, Any>()

        questId?.let {
            filter["quest"] = listOf(it)
        }

        // Evolution charts filter the battle by id, other charts by a list of battles
        locationId?.let {
            // For quest "q1", location "l1" and battle "b1" the map becomes quest [q1], location
            // [l1] and "battle._id" ChartBattleId(b1); with no location it becomes quest [q1] and
            // battle [b1].
            filter["location"] = listOf(it)
            battleId?.let {
                if (chartType == "evolution")
                    filter["battle._id"] = ChartBattleId(it)
                else
                    filter["battle"] = listOf(it)
            }
        } ?: run {
            battleId?.let {
                filter["battle"] = listOf(it)
            }
        }
        // The elvis never supplies "" here, because the guard already rejected a null or empty
        // level.
        val chartsReport = ChartsReport(
            filter,
            entityId,
            level ?: "",
            chartType,
            listOf()
        )

        ApiRequest.getCharts(chartsReport, object : ApiCallback() {
            override fun onSuccess(data: ArrayList<*>) {
                super.onSuccess(data)
                // A detached fragment has no activity, so the result is dropped instead of calling
                // requireActivity.
                if (!isAdded)
                    return
                // Runs the drawing on the UI thread, whichever thread delivers the callback.
                requireActivity().runOnUiThread {
                    if (_mBinding == null)
                        return@runOnUiThread
                    paintToData(data as ArrayList<ResponseCharts>)
                }
            }

            override fun onError() {
                super.onError()
                val ctx = context ?: return
                Toast.makeText(
                    ctx,
                    R.string.message_error_data_evolution,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        })
    }

    /**
     * Fills the bar chart through UtilsPieChart, so it must only run while the view exists.
     */
    fun paintToData(dataGraphics: ArrayList<ResponseCharts>) {
        UtilsPieChart.loadBartChartData(binding.barChartEvolution, dataGraphics)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics on every resume.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views after the fragment's view is destroyed, while the fragment may
        // survive.
        _mBinding = null
    }
}
