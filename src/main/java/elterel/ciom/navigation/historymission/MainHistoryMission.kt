/*
 * Shows the mission history screen as three tabs (revision, rejected, approved) backed by a
 * ViewPager2 whose pages come from HistoryViewPagerAdapter. The fragment passes itself to the
 * adapter as the HistoryTabListener, so pages can call updateTitleTab to put a count after a tab
 * name. The TabLayoutMediator uses the same method to set the first titles, without counts. The
 * binding exists only between onCreateView and onDestroyView, so delayed work checks isAdded and
 * the binding before touching views.
 */
package elterel.ciom.navigation.historymission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import elterel.ciom.R
import elterel.ciom.api.WorkManagerDispatcherBus
import elterel.ciom.databinding.MainHistoryMissionBinding
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.v2.screens.historyMissionList.HistoryTabListener
import elterel.ciom.v2.screens.historyMissionList.HistoryViewPagerAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import java.text.DecimalFormat

class MainHistoryMission : Fragment(), Observer<WorkManagerDispatcherBus>, HistoryTabListener {

    companion object {
        const val TAG = "MainHistoryMission"
        /**
         * Tab indexes follow the order of tabNames: revision 0, rejected 1, approved 2.
         */
        const val TAB_NUMBER = "tabNumber"
        const val REVISION_TAB_NUMBER = 0
        const val APPROVED_TAB_NUMBER = 2
        const val REJECTED_TAB_NUMBER = 1
    }

    private var _mBinding: MainHistoryMissionBinding? = null
    private lateinit var adapter: HistoryViewPagerAdapter
    private lateinit var tabNames: Array<String>
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _mBinding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _mBinding = MainHistoryMissionBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbarTitle.text = getText(R.string.sidebar_history_mission)


        UtilsUiCorporate.paintUICorporate(
            context,
            binding.toolbar,
            binding.tabLayout,
            binding.toolbarTitle,
        )

        // getTitleTab indexes this array by tab position, so this order must match the tab
        // constants.
        tabNames = arrayOf(
            getString(R.string.main_screen_tab_revision),
            getString(R.string.main_screen_tab_rejected),
            getString(R.string.main_screen_tab_aproved)
        )
        adapter = HistoryViewPagerAdapter(childFragmentManager, lifecycle, this)
        // Swiping is off, so pages change only through tab clicks or setCurrentItem.
        binding.viewPager.isUserInputEnabled = false
        binding.viewPager.adapter = adapter
        // With three pages and a limit of 3, all pages stay created, not just the visible one.
        binding.viewPager.offscreenPageLimit = 3
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            updateTitleTab(position, null, tab)
        }.attach()

        binding.btnBack.setOnClickListener {
            findNavController().navigateUp()
        }

        // If arguments exist but have no tabNumber, getInt returns 0, which selects the revision
        // tab.
        arguments?.getInt(TAB_NUMBER)?.let { tab ->
            binding.viewPager.postDelayed({
                // Skips the switch if the fragment was detached during the 100 ms delay.
                if (isAdded) {
                    _mBinding?.viewPager?.setCurrentItem(tab, true)
                }
            }, 100)
        }
    }

    override fun updateTitleTab(tabPosition: Int, count: Int?, tab: TabLayout.Tab?) {
        if (!isAdded || _mBinding == null) return

        // The view may be destroyed before the posted block runs, so the state is checked again
        // inside it.
        binding.root.post {
            if (!isAdded || _mBinding == null) return@post

            // Uses the passed tab when the layout has no tab at that position yet.
            val currentTab = binding.tabLayout.getTabAt(tabPosition) ?: tab
            currentTab?.text = getTitleTab(tabPosition, count)
        }
    }

    private fun getTitleTab(tabPosition: Int, count: Int?): String {
        // Grouped, at most two decimals: count 1234567 gives "name (1,234,567)" with
        // default-locale separators, and a null count gives the name alone.
        val format = DecimalFormat("###,###,##0.##")
        return StringBuilder()
            .append(tabNames[tabPosition])
            .append(if (count != null) " (${format.format(count)})" else "")
            .toString()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views aren't held once the fragment's view is gone.
        _mBinding = null
    }

    override fun onChanged(t: WorkManagerDispatcherBus) {

    }

}
