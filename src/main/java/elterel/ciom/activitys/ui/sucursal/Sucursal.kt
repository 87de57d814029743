/*
 * Loads location values for one entity and shows them as a bar chart. newInstance stores the
 * inputs as arguments, and onCreateView inflates the binding and copies them into fields.
 * onViewCreated sets the titles and calls getSucursal, which builds a filter map and a
 * ChartsReport and sends it through ApiRequest.getCharts. On success the list of ResponseCharts is
 * drawn on the UI thread, and on failure a toast is shown. The binding lives from onCreateView to
 * onDestroyView.
 */
package elterel.ciom.activitys.ui.sucursal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentSucursalBinding
import elterel.ciom.models.ChartBattleId
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.ResponseCharts
import elterel.ciom.utils.UtilsPieChart
import com.selvebex.myapplication.interfaces.ApiCallback
import org.jetbrains.anko.setTextResource

class Sucursal : Fragment() {

    /**
     * Null until onCreateView and again after onDestroyView; the binding getter throws outside
     * that window.
     */
    private var _binding: FragmentSucursalBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    /**
     * Filled from the arguments in onCreateView; any of them may be null when the caller passed
     * null.
     */
    private var entityId: String? = null
    private var questId: String? = null
    private var battleId: String? = null
    private var locationId: String? = null
    private var level: String? = null
    private var name: String? = null
    /**
     * Sent as the chart type. Because it is never "evolution", a battleId is always filtered as a
     * one-element list under "battle".
     */
    private var chartType = "locationsValues"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // The fragment's own layoutInflater is used, and the root is not attached to container.
        _binding = FragmentSucursalBinding.inflate(layoutInflater)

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
        binding.txvTitleSucursal.setTextResource(R.string.title_bottom_navigation_sucursal)
        binding.txvTitleSucursalCompany.text = name

        // Runs once per view creation, so recreating the view sends the request again.
        getSucursal()
    }

    private fun getSucursal() {

        // A null or empty level skips the request completely, and no error toast is shown.
        level?.let {
            if(it.isEmpty()) {
                return
            }

            // Example: questId null, locationId "l1" and battleId "b1" give {"location": ["l1"],
            // "battle": ["b1"]}. Missing ids add no key.
            val filter = hashMapOf<String, Any>()
            questId?.let { quest ->
                filter.put("quest", listOf(quest))
            }
            val location = locationId
            // The location branch only decides whether "location" is added; for this chartType the
            // battle entry has the same form in both branches.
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

            // Unlike Range, this uses getCharts, and the response elements are read as
            // ResponseCharts.
            ApiRequest.getCharts(chartReport, object: ApiCallback() {
                override fun onSuccess(data: ArrayList<*>) {
                    super.onSuccess(data)
                    // This check avoids calling requireActivity after detachment, when it would
                    // throw; the result is then dropped.
                    if(isAdded) {
                        requireActivity().runOnUiThread {
                            paintToData(data as ArrayList<ResponseCharts>)
                        }
                    }

                }
                override fun onError() {
                    super.onError()
                    // A short error toast is shown through the current context when the request
                    // fails.
                    context?.let { ctx ->
                        Toast.makeText(ctx, R.string.message_error_data_effectivess, Toast.LENGTH_SHORT).show()
                    }
                }
            })

        }
    }


    /**
     * Loads the list straight into the bar chart without a separate setup call; it must run on the
     * main thread while the binding is set.
     */
    fun paintToData(dataGraphics: ArrayList<ResponseCharts>) {
        val current = _binding ?: return
        UtilsPieChart.loadBartChartData(current.barChartSucursal, dataGraphics)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views once the fragment's view is destroyed.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // The analytics event uses the same screen name as Range but a different screen class.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    companion object {

        const val SCREEN_NAME : String = "client_chart_list"
        const val SCREEN_CLASS : String = "Sucursal.kt"

        /**
         * Puts each value into the Bundle under the key that onCreateView reads, so the inputs
         * survive fragment recreation.
         */
        fun newInstance(level: String?, entityId: String?, questId: String?, battleId: String?, locationId: String?, name: String?) =
            Sucursal().apply {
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
