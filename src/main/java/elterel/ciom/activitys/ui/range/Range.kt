/*
 * Loads range chart data for one entity and draws it as a pie chart. newInstance puts the six
 * string inputs into the arguments Bundle, and onCreateView inflates the binding and copies those
 * arguments into fields. onViewCreated fills the titles and starts getRange, which builds a filter
 * map and a ChartsReport and calls ApiRequest.getChartsRange. The success callback hands the list
 * to paintToData on the UI thread. onDestroyView clears the binding, and onResume reports the
 * screen to analytics.
 */
package elterel.ciom.activitys.ui.range

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentRangeBinding
import elterel.ciom.models.ChartBattleId
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.ResponseReportRange
import elterel.ciom.utils.UtilsPieChart
import com.selvebex.myapplication.interfaces.ApiCallback
import org.jetbrains.anko.setTextResource

class Range : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is null before the view exists and
     * after the view is destroyed.
     */
    private var _binding: FragmentRangeBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * These request inputs are copied from the arguments Bundle in onCreateView; each stays null
     * when its key was absent or was stored as null by newInstance.
     */
    private var entityId: String? = null
    private var questId: String? = null
    private var battleId: String? = null
    private var locationId: String? = null
    private var level: String? = null
    private var name: String? = null
    /**
     * Sent as the chart type in the ChartsReport, and it also decides how battleId is encoded.
     * With the value set here, battle always goes in as a one-element list under "battle".
     */
    private var chartType = "missionThresholds"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txvTitleRange.setTextResource(R.string.title_bottom_navigation_range)
        binding.txvTitleRangeCompany.text = name
        // The request starts only after the title views are set; its result is drawn through
        // binding in paintToData.
        getRange()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        _binding = FragmentRangeBinding.inflate(layoutInflater)

        // Arguments are read here, so the fields are filled again each time the view is recreated.
        level = arguments?.getString("level")
        entityId = arguments?.getString("entityId")
        questId = arguments?.getString("questId")
        battleId = arguments?.getString("battleId")
        locationId = arguments?.getString("locationId")
        name = arguments?.getString("name")
        return binding.root
    }

    private fun getRange() {

        // No request is made when level is null or empty; otherwise level becomes the third
        // ChartsReport argument.
        level?.let {
            if(it.isEmpty()) {
                return
            }
            // Example: questId "q1", locationId null and battleId "b1" give {"quest": ["q1"],
            // "battle": ["b1"]}. Null ids leave their keys out, so an empty map is sent when all
            // three are null.
            val filter = hashMapOf<String, Any>()
            questId?.let { quest ->
                filter.put("quest", listOf(quest))
            }
            val location = locationId
            // With a location, "location" is added first and the battle goes in after it. The
            // "battle._id" form with ChartBattleId applies only when chartType is "evolution".
            if (location != null) {
                filter.put("location", listOf(location))
                battleId?.let { battle ->
                    if(chartType == "evolution") {
                        filter.put("battle._id", ChartBattleId(battle) )
                    } else {
                        filter.put("battle", listOf(battle))
                    }
                }
            } else {
                battleId?.let { battle ->
                    filter.put("battle", listOf(battle))
                }
            }

            val chartReport = ChartsReport(filter, this.entityId, it, this.chartType, listOf())
            ApiRequest.getChartsRange(chartReport, object: ApiCallback() {
                override fun onSuccess(data: ArrayList<*>) {
                    super.onSuccess(data)

                    // isAdded guards requireActivity, which throws if the fragment was detached
                    // before the response arrived.
                    if(isAdded) {
                        requireActivity().runOnUiThread {
                            // Unchecked cast: every element is assumed to be a
                            // ResponseReportRange.
                            if (_binding != null) {
                                paintToData(data as ArrayList<ResponseReportRange>)
                            }
                        }
                    }

                }
                override fun onError() {
                    super.onError()
                    context?.let { ctx ->
                        Toast.makeText(ctx, R.string.message_error_data_range, Toast.LENGTH_SHORT).show()
                    }
                }
            })

        }
    }
    /**
     * Configures the pie chart and then loads the whole list into it. It needs the main thread and
     * a live binding.
     */
    fun paintToData(dataGraphics: ArrayList<ResponseReportRange>) {

        UtilsPieChart.setupPieChart(binding.pieChartRange)
        UtilsPieChart.loadPieChartDataRange(binding.pieChartRange, dataGraphics)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the view hierarchy; using binding after this throws.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen on every resume, not only on first display.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }


    companion object {
        const val SCREEN_NAME : String = "client_chart_list"
        const val SCREEN_CLASS : String = "Range.kt"

        /**
         * Stores all six values under the keys that onCreateView reads back; null arguments are
         * stored as null.
         */
        fun newInstance(level: String?, entityId: String?, questId: String?, battleId: String?, locationId: String?, name: String?) =
            Range().apply {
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
}
