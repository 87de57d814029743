/*
 * Shows one status tab of the user's mission history as a paged list, fetched 20 at a time through
 * ApiRequest.getActionsHistory and appended to HistoryMissionListAdapter. Scrolling to the bottom
 * adds a placeholder row with _id "0" and requests the next page, and the response replaces that
 * row. Typing in the search bar, choosing an action in the filter sheet, pulling to refresh or
 * getting the network back all restart paging from page 0. Network callbacks and the
 * isLoadingItems flag decide whether any request is sent at all. Tapping a row opens a dialog or
 * the detail screen, depending on the tab type taken from the status list.
 */
package elterel.ciom.v2.screens.historyMissionList

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.HistoryMissionListFragmentBinding
import elterel.ciom.entities.MissionAction
import elterel.ciom.entities.QueryFilter
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.MissionHistoryInput
import elterel.ciom.models.MissionHistoryRequestInput
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.NetworkStateReceiver
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.viewComponents.CustomFilterDialog
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItem
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterViewModel
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewModel
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewStyle
import com.selvebex.myapplication.interfaces.ApiCallback

class HistoryMissionListFragment(val listener: HistoryTabListener? = null) : CIOMFragment(), HistoryMissionListAdapter.Listener, NetworkStateReceiver.NetworkStateReceiverListener,
    CustomFilterDialog.Listener {

    /**
     * Set once in setTabParams from the status list; it picks the dialog shown on a tap and
     * whether QA appears in the action filter.
     */
    enum class TabType {
        REVISION, REJECTED, APPROVED
    }

    /**
     * Drives endless scrolling: while the user scrolls down, a request for the next page starts as
     * soon as the last row is on screen.
     */
    private val recyclerViewOnScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            val layoutManager = binding.historyRecyclerView.layoutManager
            // Only downward movement counts, so scrolling up or a layout pass with dy 0 never
            // loads a page.
            if (dy > 0 && layoutManager != null) {//check for scroll down
                val visibleItemCount = layoutManager.childCount
                val totalItemCount = layoutManager.itemCount
                // The cast holds because configAdapter always installs a LinearLayoutManager.
                val firstVisibleItemPosition = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                // Example: 8 rows visible, the first at position 12, 20 in total; 8 + 12 >= 20, so
                // a page loads. The isLoadingItems guard stops the many onScrolled calls during
                // one fling from sending duplicate requests.
                if (hasInternet && !isLoadingItems && visibleItemCount + firstVisibleItemPosition >= totalItemCount) {
                    addLoading()
                    isLoadingItems = true
                    getInputHistory()
                }
            }
        }
    }

    companion object {
        const val SCREEN_CLASS = "HistoryMissionListFragment.kt"
        const val SCREEN_NAME = "history_mission_list_fragment"
        /**
         * A page shorter than this is taken as the last one.
         */
        const val MISSIONS_PER_PAGE = 20

        /**
         * The status list goes into arguments under "STATES" only when given; without it
         * statusList stays empty and the tab stays REVISION.
         */
        fun newInstance(listener: HistoryTabListener? = null, stateList: List<String>? = null): HistoryMissionListFragment {
            val fragment = HistoryMissionListFragment(listener)
            stateList?.let {
                val b = Bundle()
                b.putAll(
                    bundleOf(
                        "STATES" to stateList
                    )
                )
                fragment.arguments=b
            }
            return fragment
        }
    }

    private var _mBinding: HistoryMissionListFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws through
     * the !! operator.
     */
    internal val binding: HistoryMissionListFragmentBinding
        get() = _mBinding!!

    internal lateinit var adapter: HistoryMissionListAdapter
    /**
     * Zero-based page index sent with each request; it goes up by one after every successful
     * response.
     */
    internal var currentPage = 0
    /**
     * True while a request is in flight; it blocks scroll-triggered loads and pull-to-refresh.
     */
    private var isLoadingItems = false
    private var requestGeneration = 0
    private var searchText: String? = null
    /**
     * Action name sent as the request's action filter; null asks for every action.
     */
    private var actionFilter: String? = null
    internal var tabNumber = 0
    internal var hasMoreElements = true
    private var hasInternet = true
    /**
     * Statuses sent with every request, taken from the "STATES" argument.
     */
    private var statusList: ArrayList<String> = arrayListOf()
    private var tabType: TabType = TabType.REVISION
    /**
     * The first entry is the header value of the filter sheet, which decides which actions show as
     * selected.
     */
    private var filterValues:List<String> = listOf()
    private var filterDefaultValues:List<String> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs before onViewCreated, so tabType is already final when configAdapter hands it
        // to the adapter.
        this.arguments?.get("STATES")?.let {
            this.statusList = this.arguments?.get("STATES") as ArrayList<String>
            setTabParams()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _mBinding = HistoryMissionListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        showLoading(getString(R.string.message_loading_mission_history))
        // The adapter must exist before the first getInputHistory call, since a reset clears
        // adapter.items.
        configAdapter()
        refreshSearchBar()
        getInputHistory(true)
        binding.swipeRefreshLayout.setOnRefreshListener {
            // The pull spinner is hidden at once; the screen's own loading indicator is used
            // instead.
            binding.swipeRefreshLayout.isRefreshing = false
            if (!isLoadingItems) {
                if (hasInternet) {
                    showLoading(getString(R.string.message_loading_mission_history))
                    getInputHistory(true)
                } else {
                    Toast.makeText(requireActivity(), getString(R.string.title_no_internet), Toast.LENGTH_SHORT).show()
                }
            }
        }

    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    private fun configAdapter() {
        adapter = HistoryMissionListAdapter(context,this,tabType)
        binding.historyRecyclerView.apply {
            adapter = this@HistoryMissionListFragment.adapter
            layoutManager = LinearLayoutManager(this@HistoryMissionListFragment.context)
            addOnScrollListener(recyclerViewOnScrollListener)
        }
        // The RecyclerView restores a saved scroll position only once the adapter holds rows.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     * With resetPagination the list is emptied and paging restarts at page 0 before the request;
     * otherwise the next page is fetched if one is expected. The request carries the page, page
     * size, statuses, action filter and search text.
     */
    private fun getInputHistory(resetPagination: Boolean = false) {
        if (hasInternet) {
            var queryFilter: QueryFilter? = null
            if (resetPagination) {
                requestGeneration += 1
                currentPage = 0
                hasMoreElements = true
                adapter.items.clear()
                adapter.notifyDataSetChanged()
            }
            if (hasMoreElements) {
                isLoadingItems = true
                val generation = requestGeneration
                // An empty or null search text sends no query filter at all.
                if (!searchText.isNullOrEmpty()) {
                    queryFilter = QueryFilter(searchText)
                }
                ApiRequest.getActionsHistory(
                    MissionHistoryRequestInput(
                        currentPage,
                        MISSIONS_PER_PAGE,
                        statusList,
                        actionFilter,
                        queryFilter
                    ), object : ApiCallback() {
                        override fun onSuccess(objects: Any) {
                            super.onSuccess(objects)
                            if (generation != requestGeneration) return
                            isLoadingItems = false
                            // Once the fragment is detached, requireActivity would throw, so the
                            // response is dropped.
                            if(isAdded){
                                requireActivity().runOnUiThread {
                                    if (generation != requestGeneration) return@runOnUiThread
                                    // Replace the loading placeholder with the received page
                                    if (adapter.items.isNotEmpty() && adapter.items.last()._id == "0") {
                                        adapter.items.removeAt(adapter.items.lastIndex)
                                    }
                                    val page = objects as? List<MissionHistoryInput>
                                    // Example: 20 items means more may follow; 7 items, an empty
                                    // list or a response that is not a list gives false and ends
                                    // paging.
                                    hasMoreElements = (page?.size ?: 0) >= MISSIONS_PER_PAGE
                                    // The page index advances even when the page is empty.
                                    currentPage += 1
                                    addListToAdapter(page)
                                    adapter.notifyDataSetChanged()
                                }
                                hideLoading()
                            }
                        }

                        override fun onError() {
                            super.onError()
                            if (generation != requestGeneration) return
                            isLoadingItems = false
                            if(isAdded){
                                requireActivity().runOnUiThread {
                                    if (adapter.items.isNotEmpty() && adapter.items.last()._id == "0") {
                                        val lastIndex = adapter.items.lastIndex
                                        adapter.items.removeAt(lastIndex)
                                        adapter.notifyItemRemoved(lastIndex)
                                    }
                                    hideLoading()
                                }
                            }
                        }
                    })
            } else {
                // No request is made once paging has ended, so the placeholder added by the scroll
                // listener is removed here.
                isLoadingItems = false
                if (::adapter.isInitialized) {
                    //Remove last item if loading
                    if (adapter.items.isNotEmpty() && adapter.items.last()._id.equals("0")) {
                        val lastIndex = adapter.items.lastIndex
                        adapter.items.removeAt(lastIndex)
                        adapter.notifyItemRemoved(lastIndex)
                    }
                }

            }
        } else {
            // Offline: no request is sent and the list shown stays as it was.
            isLoadingItems = false
            hideLoading()
            val toasText: String = getString(R.string.error_no_internet)
            Toast.makeText(requireActivity(), toasText, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Used both for received pages and for the placeholder row; a null or empty list changes
     * nothing.
     */
    internal fun addListToAdapter(list: List<MissionHistoryInput>?) {
        if (!list.isNullOrEmpty()) {
            adapter.items.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * The row is found by id; if none matches, item is null, so REJECTED falls back to the default
     * message and APPROVED goes to the detail branch with null extras.
     */
    override fun onClickHistoryMission(missionId: String) {
        var item = adapter.items.firstOrNull {
            it._id.equals(missionId)
        }
        val dialog = Dialog(requireContext())
        when(tabType) {
            TabType.REVISION -> {
                Dialogs.customDialog(
                    context,
                    dialog,
                    title = getString(R.string.mission_validation_pending),
                    message = getString(R.string.message_mission_will_be_reviewed),
                    icon = R.drawable.ic_ok,
                    colorIcon = R.color.buttonColor,
                    okButtonTitle = getString(R.string.btn_login_accept),
                    callback = object : DialogCallback() {
                        override fun onSuccess() {
                            // The dialog is not cancelable, so this button or the close icon
                            // closes it.
                            requireActivity().runOnUiThread { dialog.dismiss() }
                        }
                    }
                )
            }
            TabType.REJECTED -> {
                Dialogs.customDialog(
                    context,
                    dialog,
                    title = getString(R.string.dialog_title_rejected_motive),
                    message = item?.statusMessage
                        ?: getString(R.string.message_mission_rejected_default),
                    icon = R.drawable.ic_error,
                    colorIcon = R.color.errorColor,
                    okButtonTitle = getString(R.string.btn_login_accept),
                    callback = object : DialogCallback() {
                        override fun onSuccess() {
                            requireActivity().runOnUiThread { dialog.dismiss() }
                        }
                    }
                )
            }
            TabType.APPROVED -> {
                // Completed without penalties: show a dialog, otherwise open the detail view if enabled
                if(item?.quality?.toInt() == 100){
                    Dialogs.customDialog(
                        context,
                        dialog,
                        title = getString(R.string.dialog_mission_completed_title),
                        message = getString(R.string.message_mission_without_penalties),
                        icon = R.drawable.ic_ok,
                        colorIcon = R.color.button_success_dialogv2,
                        okButtonTitle = getString(R.string.btn_login_accept),
                        callback = object : DialogCallback() {
                            override fun onSuccess() {
                                requireActivity().runOnUiThread { dialog.dismiss() }
                            }
                        }
                    )
                } else {
                    // When the profile preference is off, a tap on an APPROVED row with penalties
                    // does nothing.
                    val showDetailIncidence = PreferencesProfileUser.getMobileHistoricMissionDetail()
                    if(showDetailIncidence){
                        // These keys carry the mission's id, name and action name to
                        // historyMissionDetailFragment.
                        val b = bundleOf(
                            "HISTORY_MISSION_ID" to item?._id,
                            "HISTORY_MISSION_NAME" to item?.name,
                            "HISTORY_MISSION_ACTION" to item?.action?.name
                        )
                        findNavController().navigate(R.id.historyMissionDetailFragment,b)
                    }

                }

            }
        }
    }

    /**
     * The optional placeholder is a resource used to restyle the bar. Every text change and every
     * clear reloads the list from page 0 through onSearch.
     */
    private fun refreshSearchBar(placeholder: Int? = null) {

        val model = SearchBarViewModel(
            onSearch = { text -> onSearch(text) },
            onFilterSearch = { onFilterSearch() }
        )
        placeholder?.let {
            model.style = SearchBarViewStyle(it)
        }
        binding.searchBar.refreshViewModel(model)
    }

    /**
     * A null text removes the search; each call restarts paging.
     */
    internal fun onSearch(text: String? = null) {
        showLoading()
        this.searchText = text
        getInputHistory(true)
    }

    /**
     * Builds a single-selection bottom sheet with one "Acción" header and one row per action. QA
     * is left out in the REJECTED tab.
     */
    internal fun onFilterSearch() {
        //Filters logic
        val listItems: ArrayList<CustomFilterItem> = arrayListOf<CustomFilterItem>()
        val addValues = filterValues.isEmpty()
        val updateDefaultValues = filterDefaultValues.isEmpty()
        val allValues: ArrayList<MissionAction> = arrayListOf()
        allValues.apply {
            add(MissionAction.INPUT)
            add(MissionAction.REVIEW)
            if(tabType != TabType.REJECTED){
                add(MissionAction.QA)
            }
        }
        // Only on first use: filterValues gets one entry with every action joined by
        // joinToString's default comma and space. filterDefaultValues is built the same way, once.
        if(addValues) filterValues = filterValues.plus(allValues.joinToString(transform = { it.toString() }))
        if(updateDefaultValues) filterDefaultValues = filterDefaultValues.plus(allValues.joinToString(transform = { it.toString() }))

        //ADD HEADERS
        listItems.add(CustomFilterItem(idHeader = 0, header = true, description = "Acción", value = filterValues[0]))
        for (value in allValues){
            listItems.add(
                CustomFilterItem(
                    idHeader = 0,
                    description = value.toString(),
                    value = value.toString(),
                    checked = filterValues[0].lowercase()
                        .contains(value.toString().lowercase())//filters[0] search
                )
            )
        }
        val filterViewModel = CustomFilterViewModel(
            items = listItems,
            defaultValues = filterDefaultValues
        )
        val bottomSheet = CustomFilterDialog(this)
        bottomSheet.refreshViewModel(filterViewModel)
        // Falls back to the child fragment manager when the fragment manager is null.
        bottomSheet.show(this.fragmentManager ?: this.childFragmentManager, null)
    }

    /**
     * The chosen value is stored so the sheet reopens with it selected, and it becomes the
     * request's action filter. A null value keeps the old filterValues but clears the action
     * filter.
     */
    override fun onFilterSearch(idHeader: Int, value: String?) {
        showLoading()
        if (value != null) filterValues = arrayListOf(value)
        actionFilter = value ?: null
        getInputHistory(true)
    }

    override fun onFilterSearch(idHeader: Int, value: List<String>) {

    }

    /**
     * Takes the given values as the sheet's state, drops the action filter and clears the search
     * bar before reloading.
     */
    override fun onFilterSearch(filterValues: List<String>) {
        showLoading()
        this.filterValues = filterValues
        actionFilter = null
        binding.searchBar.clearSearch()
        getInputHistory(true)
    }

    /**
     * The placeholder row is a MissionHistoryInput with _id "0", which the removal checks in
     * getInputHistory look for.
     */
    private fun addLoading() {
        val data = ArrayList<MissionHistoryInput>()
        data.add(MissionHistoryInput(_id = "0"))
        addListToAdapter(data)
    }

    /**
     * The list reloads only on a change from offline to online; repeated availability callbacks do
     * nothing.
     */
    override fun networkAvailable() {
        val hasChanged = !hasInternet
        hasInternet = true
        if (hasChanged) {
            showLoading(getString(R.string.message_loading_mission_history))
            getInputHistory(true)
        }
    }

    /**
     * REJECTED takes priority when both statuses are present; a list with neither stays REVISION
     * with tab 0.
     */
    private fun setTabParams() {
        if (statusList.contains("REJECTED")) {
            tabNumber = 1
            tabType = TabType.REJECTED
        } else if (statusList.contains("COMPLETED")) {
            tabNumber = 2
            tabType = TabType.APPROVED
        }
    }

    /**
     * Only the flag changes: the rows shown stay, and a request already in flight still completes.
     */
    override fun networkUnavailable() {
        hasInternet = false
    }

    /**
     * Drops the binding so the view is not held after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _mBinding = null
    }


}
