/*
 * A screen that reads its filter ids from its arguments, asks the server for chart data and draws
 * the result as a bar chart. onCreateView copies the arguments into fields and inflates the
 * binding. onViewCreated sets the titles and then calls getTms, which builds a ChartsReport from
 * those fields and sends it through ApiRequest.getCharts. A successful reply is posted to the UI
 * thread and handed to paintToData. The binding is only valid from onCreateView until
 * onDestroyView clears it.
 */
package elterel.ciom.activitys.ui.tms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentTmsBinding
import elterel.ciom.models.ChartBattleId
import elterel.ciom.models.ChartsReport
import elterel.ciom.models.ResponseCharts
import elterel.ciom.utils.UtilsPieChart

import com.selvebex.myapplication.interfaces.ApiCallback

import org.jetbrains.anko.setTextResource

class Tms : Fragment() {
    private var _mBinding: FragmentTmsBinding? = null
    /**
     * The non-null assertion throws if this is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _mBinding!!
    private var level: String? = null
    private var locationId: String? = null
    private var questId: String? = null
    private var battleId: String? = null
    private var entityId: String? = null
    private var name: String? = null
    /**
     * Sent as the chart type of the query, and also decides in getTms how the battle filter is
     * shaped.
     */
    private var chartType = "evolutionTM"

    companion object {
        /**
         * Each value is stored under its own key, and onCreateView reads back the same keys; a
         * null argument comes back as null.
         */
        fun newInstance(level : String?, entityId: String?, questId: String?, battleId: String?, locationId: String?, name: String?): Tms {
            val showTms = Tms()
            val args = Bundle().apply {
                putString("level", level)
                putString("entityId", entityId)
                putString("questId", questId)
                putString("battleId", battleId)
                putString("locationId", locationId)
                putString("name", name)
            }
            showTms.arguments = args
            return showTms
        }

        const val SCREEN_CLASS = "Tms.kt"
        const val SCREEN_NAME = "client_chart_list"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.txvTitleTms.setTextResource(R.string.title_bottom_navigation_tms)
        binding.txvTitleTmsCompany.text = name
        // Called only after the binding exists, because a reply ends up in paintToData, which
        // draws into binding views.
        getTms()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The arguments are copied here, before the view is created, so getTms can rely on these
        // fields being set.
        level = arguments?.getString("level")
        entityId = arguments?.getString("entityId")
        questId = arguments?.getString("questId")
        battleId = arguments?.getString("battleId")
        locationId = arguments?.getString("locationId")
        name = arguments?.getString("name")
        _mBinding = FragmentTmsBinding.inflate(layoutInflater)
        return binding.root
    }

    private fun getTms() {
        // A null or empty level means no request is sent; the later level!! depends on this check.
        if ((level ?: "").isEmpty()) return
        val filter = hashMapOf<String, Any>()
        if(questId != null) filter["quest"] = listOf(questId)

        // With locationId "L", battleId "B" and chartType "evolutionTM", the filter becomes
        // {location:[L], battle:[B]}. Only when chartType is exactly "evolution" is the battle
        // sent as a ChartBattleId under "battle._id". Without a location, the battle is always
        // sent as a list.
        if (locationId != null) {
            filter["location"] = listOf(locationId)
            if (battleId != null) {
                if(chartType == "evolution") filter["battle._id"] = ChartBattleId(battleId!!)
                else filter["battle"] = listOf(battleId)
            }
        } else if (battleId != null) {
            filter["battle"] = listOf(battleId)
        }
        val queryDTO = ChartsReport(
            filter,
            entityId,
            level!!,
            chartType,
            listOf()
        )
        ApiRequest.getCharts(queryDTO, object : ApiCallback() {
            override fun onSuccess(data: ArrayList<*>) {
                super.onSuccess(data)
                // requireActivity throws once the fragment is detached, so the reply is dropped
                // unless the fragment is still added.
                if(isAdded) {
                    requireActivity().runOnUiThread {
                        // The list is cast to ResponseCharts items without a per-element check.
                        if (_mBinding != null) paintToData(data as ArrayList<ResponseCharts>)
                    }
                }
            }

            override fun onError() {
                super.onError()

                // On failure, only a short toast is shown, and the chart keeps whatever it showed
                // before.
                Toast.makeText(context ?: return,
                    R.string.message_error_data_tms,
                    Toast.LENGTH_SHORT).show()
            }
        })
    }
    internal fun paintToData(dataGraphics: ArrayList<ResponseCharts>) {
        UtilsPieChart.loadBartChartData(binding.barChartTms, dataGraphics, true)
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen to analytics on every resume, not just on first display.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view hierarchy held by the binding; any later access through binding
        // throws.
        _mBinding = null
    }
}
