/*
 * Shows the history of one mission as a list of goals. onCreate reads the mission id, header title
 * and action from the launching intent, then getDetailMission requests the details through the API
 * when the device is online. A successful reply is moved to the main thread and handed to
 * setListGoals, which feeds the shared HistoryMissionDetailAdapter. API errors and
 * the offline case end in the same short toast, and onResume logs a screen view to analytics.
 */
package elterel.ciom.activitys

import android.content.Context
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.ActivityDetailMissionHistoryBinding
import elterel.ciom.models.MissionDetailHistoryRequest
import elterel.ciom.utils.getIntent
import elterel.ciom.utils.isOnline
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.v2.screens.historyMissionList.HistoryMissionDetailAdapter
import com.selvebex.myapplication.interfaces.ApiCallback
import org.jetbrains.anko.sdk27.coroutines.onClick

class DetailMissionHistory : AppCompatActivity() {

    private lateinit var binding: ActivityDetailMissionHistoryBinding
    private lateinit var context: Context

    /**
     * Created on first use with the activity as context, so it must not be touched before onCreate
     * assigns context; setListGoals only runs after that point.
     */
    private val mAdapter: HistoryMissionDetailAdapter by lazy { HistoryMissionDetailAdapter(context) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailMissionHistoryBinding.inflate(layoutInflater)
        setContentView(binding.root)

        context = this
        UtilsUiCorporate.setColorFragment(binding.toolbar, null)

        // PARAM_0 and PARAM_2 become the id and action of the detail request, while PARAM_1 is
        // only shown as the header text.
        val id = getIntent(this, "PARAM_0").toString()
        val title = getIntent(this, "PARAM_1").toString()
        val action = getIntent(this, "PARAM_2").toString()

        binding.txtTitleHeader.text = title

        getDetailMission(id, action)

        binding.btnBack.onClick {
            this@DetailMissionHistory.finish()
        }
    }

    /**
     * Adapter and layout manager are attached here rather than in onCreate, so the list shows
     * nothing until data arrives.
     */
    private fun setListGoals(items: ArrayList<elterel.ciom.models.DetailMissionHistory>) {
        binding.rvHistoryGoals.adapter = mAdapter
        binding.rvHistoryGoals.layoutManager = LinearLayoutManager(context)

        mAdapter.items = items
        mAdapter.notifyDataSetChanged()
    }

    private fun getDetailMission(id: String, action: String) {
        // When offline no request is made, and the same message used for an API error is shown
        // instead.
        if (isOnline(context)) {
            ApiRequest.getDetailMissionHistory(MissionDetailHistoryRequest(id, action), object : ApiCallback()  {

                override fun onSuccess(aData: ArrayList<*>) {
                    super.onSuccess(aData)
                    this@DetailMissionHistory.runOnUiThread {
                        // The cast cannot check the element type because of erasure; only the list
                        // itself is checked at this point.
                        this@DetailMissionHistory.setListGoals(aData as ArrayList<elterel.ciom.models.DetailMissionHistory>)
                    }
                }

                override fun onError() {
                    super.onError()
                    val text = getString(R.string.title_problem_add_data_missions)
                    Toast.makeText(this@DetailMissionHistory, text, Toast.LENGTH_SHORT).show()
                }
            })
        } else {
            val text = getString(R.string.title_problem_add_data_missions)
            Toast.makeText(this@DetailMissionHistory, text, Toast.LENGTH_SHORT).show()
        }
    }

    companion object {
        const val SCREEN_CLASS = "DetailMissionHistory.kt"
        const val SCREEN_NAME = "historic_mission_detail"
    }

    /**
     * Runs on every return to the foreground, so one screen event is logged per resume, not only
     * per creation.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(
            SCREEN_NAME,
            SCREEN_CLASS
        )
    }
}
