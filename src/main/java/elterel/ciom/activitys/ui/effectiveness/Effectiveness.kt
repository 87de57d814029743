/*
 * Shows one bar chart of "effectiveness" data for an entity and level. newInstance stores the
 * filter values in the arguments bundle, onCreateView inflates the layout and copies them into
 * fields, and onViewCreated sets the titles and calls getEffectiveness. That method builds a
 * filter map, wraps it in a ChartsReport and sends it through ApiRequest.getCharts. The callback
 * either draws the returned ResponseCharts with UtilsPieChart or shows an error toast. The view
 * may only be touched between onCreateView and onDestroyView, while the binding exists.
 */
package elterel.ciom.activitys.ui.effectiveness

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentEfectivityBinding
import elterel.ciom.models.ChartBattleId
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.ResponseCharts
import elterel.ciom.utils.UtilsPieChart
import com.selvebex.myapplication.interfaces.ApiCallback
import java.util.ArrayList
import org.jetbrains.anko.textResource

class Effectiveness : Fragment() {

    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that span
     * throws a NullPointerException.
     */
    private var _mBinding: FragmentEfectivityBinding? = null
    private val binding get() = _mBinding!!

    private var level: String? = null
    private var entityId: String? = null
    private var questId: String? = null
    private var battleId: String? = null
    private var locationId: String? = null
    /**
     * Sent as the report's chart type, and also decides in getEffectiveness whether the battle is
     * filtered by id or by list.
     */
    private var chartType = "effectiveness"
    private var name: String? = null

    companion object {
        const val SCREEN_NAME = "client_chart_list"
        const val SCREEN_CLASS = "Effectiveness.kt"

        /**
         * The keys written here must match the ones onCreateView reads back; renaming only one
         * side leaves that field null.
         */
        fun newInstance(
            level: String?,
            entityId: String?,
            questId: String?,
            battleId: String?, locationId: String?, name: String?
        ) =
            Effectiveness().apply {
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
        _mBinding = FragmentEfectivityBinding.inflate(inflater, container, false)

        // The fields are filled here, before onViewCreated runs getEffectiveness, which reads
        // them.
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
        binding.txvTitleEffectivess.textResource = R.string.title_bottom_navigation_efectivity
        binding.txvTitleCompany.text = name
        getEffectiveness()
    }

    private fun getEffectiveness() {
        // With no level no request is sent and the chart stays empty.
        if (level.isNullOrEmpty()) {
            return
        }

        // Only ids that are present become keys, so missing values are left out of the filter
        // rather than sent as null.
        val filter = hashMapOf<String, Any>()

        questId?.let {
            filter["quest"] = listOf(it)
        }

        // Evolution charts filter the battle by id, other charts by a list of battles
        locationId?.let {
            // For quest "q1", location "l1" and battle "b1", chartType "effectiveness" gives quest
            // [q1], location [l1] and battle [b1]; without a location the battle is always sent as
            // a list.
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

        // level is non-empty after the guard, but a mutable property cannot be smart cast, so the
        // elvis only satisfies the non-null parameter.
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
                // Returns early if the fragment was detached while the request ran, because
                // requireActivity would then throw.
                if (!isAdded)
                    return
                // Drawing is posted to the main thread, whatever thread the callback runs on.
                requireActivity().runOnUiThread {
                    if (_mBinding != null)
                        paintToData(data as ArrayList<ResponseCharts>)
                }
            }

            override fun onError() {
                super.onError()
                Toast.makeText(
                    context ?: return,
                    R.string.message_error_data_effectivess,
                    Toast.LENGTH_SHORT
                )
                    .show()
            }

        })
    }

    /**
     * Passes the series to UtilsPieChart to fill the bar chart, so it needs a live binding.
     */
    fun paintToData(dataGraphics: ArrayList<ResponseCharts>) {
        UtilsPieChart.loadBartChartData(binding.barChartEffectivess, dataGraphics)
    }

    override fun onResume() {
        super.onResume()
        // Logs the screen view on every resume, not only on first creation.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding frees the view hierarchy while the fragment instance itself may be
        // kept.
        _mBinding = null
    }
}
