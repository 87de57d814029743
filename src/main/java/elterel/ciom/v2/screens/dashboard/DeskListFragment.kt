/*
 * Shows a paged list of cards for one section picked by the "desk_section" argument: "dashboard",
 * "desk", "battle" or "location". Every load starts in getCards, which first calls getDashboard.
 * On success it hands off, by section and by whether a filter is active, to one of the section
 * requests. Each of those appends its page to the adapter, may advance currentPage, and clears
 * loadMoreItems and the refresh spinner. dataRequest records which kind of request ran last
 * ("dataAll", "dataSearch" or "dataFilter"), so pull-to-refresh and the scroll listener can repeat
 * it. Filter dialogs keep their picks in filterValues as one comma-joined string per header, and
 * onFilterSearch turns those strings back into request bodies.
 */
package elterel.ciom.v2.screens.dashboard

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.R
import elterel.ciom.adapters.DetailLocationsAdapter
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentDeskListBinding
import elterel.ciom.entities.QueryFilter
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.models.BattleCards
import elterel.ciom.models.CardsFilters
import elterel.ciom.models.CardsFiltersBattle
import elterel.ciom.models.CardsFiltersBattlesMission
import elterel.ciom.models.CardsFiltersLocations
import elterel.ciom.models.CardsFiltersQuest
import elterel.ciom.models.Counts
import elterel.ciom.models.Dashboard
import elterel.ciom.models.DataCounts
import elterel.ciom.models.ExportFileBattle
import elterel.ciom.models.ExportFileLocation
import elterel.ciom.models.ExportFileQuest
import elterel.ciom.models.FilterCards
import elterel.ciom.models.FilterCardsLocation
import elterel.ciom.models.LocationsCards
import elterel.ciom.models.Match
import elterel.ciom.models.MatchBattles
import elterel.ciom.models.MatchFileBattle
import elterel.ciom.models.MatchFileLocation
import elterel.ciom.models.MatchFileQuest
import elterel.ciom.models.MatchLocation
import elterel.ciom.models.Pin
import elterel.ciom.models.PinMatch
import elterel.ciom.models.QuestCards
import elterel.ciom.models.QuestFilter
import elterel.ciom.models.QuestType
import elterel.ciom.models.ResponseBattleCards
import elterel.ciom.models.ResponseLocationsCards
import elterel.ciom.models.ResponseQuestCards
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.Preferences
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.UtilsUiCorporate
import elterel.ciom.utils.getStatus
import elterel.ciom.utils.getTitleSection
import elterel.ciom.utils.isOnline
import elterel.ciom.v2.screens.CIOMFragment
import elterel.ciom.v2.viewComponents.CustomFilterDialog
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItem
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterViewModel
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewModel
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewStyle
import com.selvebex.myapplication.interfaces.ApiCallback
import org.jetbrains.anko.doAsync
import java.util.Locale

/**
 * As DashboardListAdapter.Listener it handles the per-card actions (export to Excel or PDF, pin,
 * unpin). As CustomFilterDialog.Listener it receives the filter selections through the
 * onFilterSearch overloads.
 */
class DeskListFragment: CIOMFragment() , DashboardListAdapter.Listener, CustomFilterDialog.Listener {

    companion object {
        const val SCREEN_NAME = "desk_list_fragment"
        const val SCREEN_CLASS = "DeskListFragment.kt"
        /**
         * All three sections ask for 16 cards per request, sent as the body's pageSize; the page
         * position travels separately as current = currentPage.
         */
        const val PAGE_QUEST = 16
        const val PAGE_LOCATIONS = 16
        const val PAGE_REPETITIONS = 16
    }

    /**
     * Desk filter built by the header/value onFilterSearch; while null, desk filter requests fall
     * back to a CardsFiltersQuest built from an empty list.
     */
    private var cardFilters: CardsFiltersQuest? = null
    private lateinit var adapterDetailLocation: DetailLocationsAdapter
    private var _mBinding: FragmentDeskListBinding? = null

    /**
     * Non-null only between onCreateView and onDestroy; any access outside that window throws,
     * which is why async callbacks check isAdded first.
     */
    private val binding get() = _mBinding!!

    lateinit var adapter: DashboardListAdapter
    /**
     * Drives almost every branch: toolbar title, which filter dialog the search bar opens, which
     * card request runs, and whether the list paginates.
     */
    private var section: String? = null
    private var questName: String? = null
    private var battleName: String? = null

    private var searchText: String? = null

    /**
     * Sent as offset in each request body. It is reset to 0 before a fresh list and incremented
     * after a successful page only when updateItems is true; an error leaves it as it was.
     */
    var currentPage: Int = 0


    /**
     * Guards the scroll listener so one scroll burst starts one request. It is set true when a
     * next-page request is triggered and cleared on every success, error and offline path.
     */
    private var loadMoreItems: Boolean = false
    /**
     * One of "dataAll", "dataSearch" or "dataFilter"; read by pull-to-refresh and the scroll
     * listener to decide which request produces the next page.
     */
    var dataRequest: String? = null

    /**
     * One joined string per filter header, in header order: for desk [companies, types, statuses],
     * for battle and location [statuses]. Each string uses ", " as separator, for example
     * "PUBLISHED, IN_PROGRESS, COMPLETED, PENDING". It is filled with every option the first time
     * a dialog opens.
     */
    private var filterValues: List<String> = listOf()
    /**
     * Initial all-selected strings handed to the filter dialog model; replaced together with
     * filterValues by the list overload of onFilterSearch.
     */
    private var filterDefaultValues: List<String> = listOf()
    /**
     * Last battle and location filter bodies, kept so refresh and scrolling can resend the same
     * filter without rebuilding it.
     */
    private var battleFilterCards : FilterCards? = null
    private var locationFilterCards : FilterCardsLocation? = null

    /**
     * Filled asynchronously by getQuestType, only in the desk section. While it is null the desk
     * dialog has no type header and onFilterSearch finds no type ids.
     */
    private var questTypeList : ArrayList<QuestType>? = null

    var questID: String? = null
    var battleID: String? = null

    /**
     * Arguments give section "dashboard" and empty names and ids when keys are missing. Without
     * any arguments section stays null, and every when on it falls to its else branch, which
     * behaves like the dashboard (no title detail, no filter button, Dashboard items added
     * straight from getDashboard).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            section = it.getString("desk_section", "dashboard")
            questName = it.getString("nameQuest", "")
            battleName = it.getString("nameBattle", "")
            questID = it.getString("questID", "")
            battleID = it.getString("battleID", "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _mBinding = FragmentDeskListBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * The adapter must exist before getCards and the refresh listener run, because both touch
     * adapter; the title and search bar only need section from onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureToolbarTitle()
        configureAdapter()
        refreshSearchBar()

        // Quest types are fetched up front so the desk filter dialog can offer a type header when
        // it is opened later.
        if (section == "desk") {
            getQuestType()
        }

       // First page: offset 0 and updateItems true, so a successful load advances currentPage to
       // 1.
       currentPage = 0
       getCards(updateItems = true)

        // Pull-to-refresh restarts at page 0 with an empty list and repeats the kind of request
        // that built the list. For battle and location it passes updateCurrentPage = true, since
        // currentPage was already reset just above. The else branch passes no query, so it reloads
        // the unsearched list.
        binding.swipeRefreshLayout.setOnRefreshListener {
            currentPage = 0
            adapter.clear()
            if (dataRequest == "dataFilter") {

                when (section) {
                    "desk" -> {
                        // Rebuilt from the stored cardFilters with offset 0, because currentPage
                        // was reset just above.
                        val questFilter = QuestFilter(
                            match = Match(),
                            cardsFilters = cardFilters ?: CardsFiltersQuest(arrayListOf()),
                            level = "quests",
                            page = 1,
                            pageSize = PAGE_QUEST,
                            sort = "",
                            current = currentPage,
                        )
                        getCards(updateItems = true, getDataFilter = true, filterQuest = questFilter)
                    }

                    "battle" -> {
                        setDataFilterRepetitions(battleFilterCards, true)
                    }

                    "location" -> {
                        setDataFilterLocations(locationFilterCards, true)
                    }
                }
            } else {
                getCards(updateItems = true)
            }
        }
        // In the client app the desk list returns to the main screen destination instead of
        // popping the back stack.
        binding.btnBack.setOnClickListener {
            if(Preferences.isClientApp && section == "desk"){
                findNavController().navigate(R.id.mainScreen)

            }else{
                findNavController().navigateUp()
            }
        }

        // Hides the PDF panel that createPdf makes visible after a successful export.
        binding.btnBackDashboard.setOnClickListener {
            binding.cstViewDashboardPdf.visibility = View.GONE
        }

    }

    override fun onResume() {
        super.onResume()
        // Records the screen view on every resume, not only on first creation.
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    /**
     * With updateCurrentPage false the filter restarts from page 0; refresh and scroll pass true
     * to keep the current page. A filter that is null, or has a null or empty status, is sent as
     * null, so getCards falls back to the plain getDataBattle list.
     */
    private fun setDataFilterRepetitions(filterCards: FilterCards?, updateCurrentPage: Boolean = false){
            if(!updateCurrentPage){
                currentPage = 0
            }

            val status = filterCards?.cardsFilters?.status
            getCards(updateItems = true, getDataFilter = true, filterBattle = if(!status.isNullOrEmpty()) filterCards else null)

    }

    /**
     * Same rule as setDataFilterRepetitions for the location section: no status means the
     * unfiltered getDataLocation list is loaded instead.
     */
    private fun setDataFilterLocations(filterCardsLocation: FilterCardsLocation?, updateCurrentPage: Boolean = false){
        if(!updateCurrentPage){
            currentPage = 0
        }

        val status = filterCardsLocation?.cardsFilters?.status
        getCards(updateItems = true, getDataFilter = true, filterLocation = if(!status.isNullOrEmpty()) filterCardsLocation else null)
    }

    /**
     * Applies the corporate colours to the toolbar, the search bar container and the detail
     * header, then sets the section title.
     */
    private fun configureToolbarTitle() {
        binding.apply {
            UtilsUiCorporate.paintUICorporate(toolbar)
            UtilsUiCorporate.paintUICorporate(null, null, searchBarLinearLayout)
            UtilsUiCorporate.paintUICorporate(textView = txtDetailHeader)
        }

        // The detail line names the parent item: the quest name inside a battle list, the battle
        // name inside a location list. An empty or missing name gives null, which hides the line
        // below.
        val title = when (section) {
            "battle" -> if (!questName.isNullOrEmpty()) questName else null
            "location" -> if (!battleName.isNullOrEmpty()) battleName else null
            else -> null
        }

        binding.apply {
            txtTitleHeader.text = getTitleSection(context, section)
            txtDetailHeader.text = title
            txtDetailHeader.visibility = if (title != null) View.VISIBLE else View.GONE
        }
    }

    /**
     * A successful response only stores the types and changes no UI; an error just stops the
     * refresh spinner.
     */
    private fun getQuestType() {
        ApiRequest.getQuestTypes(object : ApiCallback() {

            override fun onSuccess(data: ArrayList<*>) {
                super.onSuccess(data)
                // The cast is unchecked at element level because of generic erasure, so
                // non-QuestType elements would only fail when questTypeList is read.
                @Suppress("UNCHECKED_CAST")
                questTypeList = data as ArrayList<QuestType>
            }

            override fun onError() {
                super.onError()
                if (isAdded) requireActivity().runOnUiThread { binding.swipeRefreshLayout.isRefreshing = false }
            }
        })
    }

    /**
     * Single entry point for loading. Offline, it shows a toast and clears loadMoreItems so a
     * later scroll can retry, and it sends no request. Online, it hides the empty view, shows the
     * spinner and calls getDashboard. Only the dashboard branch uses that response's data; for the
     * other sections its success just starts the section request.
     */
    private fun getCards(updateItems: Boolean = false, query: QueryFilter? = null, getDataFilter: Boolean = false, filterBattle: FilterCards? = null, filterQuest: QuestFilter? = null, filterLocation : FilterCardsLocation? = null) {
        val mNetworkInfo = isOnline(context)
        if (mNetworkInfo) {
            binding.emptyView.visibility = View.GONE
            binding.swipeRefreshLayout.isRefreshing = true
            ApiRequest.getDashboard(object : ApiCallback() {

                override fun onSuccess(data: ArrayList<*>) {
                    super.onSuccess(data)
                    if (isAdded) {
                        requireActivity().runOnUiThread {
                            // The filter path marks dataRequest so later pages and refreshes stay
                            // filtered. Desk always goes to the quest filter overload, while
                            // battle and location fall back to their plain lists when no filter
                            // body was passed.
                            if (getDataFilter) {
                                dataRequest = "dataFilter"
                                when (section) {
                                    "desk" -> getDataOptionFilters(updateItems, filterQuest)
                                    "battle" -> if (filterBattle != null) getDataOptionFilters(updateItems, filterBattle) else getDataBattle(HashMap(), query, updateItems)
                                    "location" -> if (filterLocation != null) getDataOptionFiltersLocation(updateItems, filterLocation) else getDataLocation(HashMap(), query, updateItems)
                                }
                            } else {
                                // Without a filter, a non-null query marks the list as search
                                // results, so scrolling continues through refreshListData.
                                dataRequest = if (query != null) "dataSearch" else "dataAll"
                                when (section) {
                                    "desk" -> getDataQuest(query, updateItems)
                                    "battle" -> getDataBattle(HashMap(), query, updateItems)
                                    "location" -> getDataLocation(HashMap(), query, updateItems)
                                    else -> {
                                        // The dashboard keeps only the Dashboard elements of the
                                        // response and never paginates, so it stops the spinner
                                        // here without touching currentPage.
                                        adapter.items.addAll(data.filterIsInstance<Dashboard>())
                                        adapter.notifyDataSetChanged()
                                        binding.swipeRefreshLayout.isRefreshing = false
                                    }
                                }
                            }
                        }
                    }
                }

                // Runs on the callback thread: loadMoreItems is cleared there and only the spinner
                // change is posted to the UI thread.
                override fun onError() {
                    super.onError()
                    loadMoreItems = false
                    if (isAdded) requireActivity().runOnUiThread { binding.swipeRefreshLayout.isRefreshing = false }
                }
            })
        } else {
            loadMoreItems = false
            binding.swipeRefreshLayout.isRefreshing = false
            Toast.makeText(context, getString(R.string.message_not_internet), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Desk filter request; filterQuest must be non-null because of the !!, and every caller passes
     * a freshly built QuestFilter.
     */
    private fun getDataOptionFilters(updateItems: Boolean, filterQuest: QuestFilter?) {
        ApiRequest.getFilterQuestCards(filterQuest!!, object : ApiCallback() {

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                if(isAdded){
                requireActivity().runOnUiThread {
                    // The page's rows become cards; the spinner stops either way.
                    (data as? ResponseQuestCards)?.let { adapter.addRows(it.rows) }
                    adapter.notifyDataSetChanged()
                    if (updateItems) currentPage++
                    loadMoreItems = false
                    binding.swipeRefreshLayout.isRefreshing = false
                 }
                }
            }

            override fun onError() {
                super.onError()
               // The page is left as it was, since it only advances on success.
                binding.swipeRefreshLayout.isRefreshing = false
                loadMoreItems = false
                Toast.makeText(context, getString(R.string.title_problem_add_data_missions_deks), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Battle filter overload: the same append, paging and error rules as the desk overload, with
     * its own error message.
     */
    private fun getDataOptionFilters(updateItems: Boolean, filterBattle: FilterCards) {
        ApiRequest.getFilterBattleCards(filterBattle, object: ApiCallback() {

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                if(isAdded){
                    requireActivity().runOnUiThread {
                        (data as? ResponseBattleCards)?.let { adapter.addRows(it.rows) }
                        adapter.notifyDataSetChanged()
                        if (updateItems) currentPage++
                        loadMoreItems = false
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }

            override fun onError() {
                super.onError()
                loadMoreItems = false
                binding.swipeRefreshLayout.isRefreshing = false
                Toast.makeText(context, getString(R.string.title_problem_add_data_missions_repetitions), Toast.LENGTH_SHORT).show()
            }

        })
    }

    /**
     * Location filter request, with the same append, paging and error rules as the other filter
     * overloads.
     */
    fun getDataOptionFiltersLocation(updateItems: Boolean, filterLocation: FilterCardsLocation) {
        ApiRequest.getFilterLocationsCards(filterLocation, object: ApiCallback() {

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                if(isAdded){
                  requireActivity().runOnUiThread {
                      (data as? ResponseLocationsCards)?.let { adapter.addRows(it.rows); setLocationDataStatus(it.counts, it.total) }
                      adapter.notifyDataSetChanged()
                      if (updateItems) currentPage++
                      loadMoreItems = false
                      binding.swipeRefreshLayout.isRefreshing = false
                  }
                }
            }

            override fun onError() {
                super.onError()
                loadMoreItems = false
                binding.swipeRefreshLayout.isRefreshing = false
                Toast.makeText(context, getString(R.string.title_problem_add_data_missions_locations), Toast.LENGTH_SHORT).show()
            }

        })

    }

    /**
     * Plain or searched desk list, restricted to the companies in the user's roles. The name is
     * matched with a case-insensitive ("i") regex ".*<text>.*", so "abc" becomes ".*abc.*", and no
     * query gives ".*.*", which matches every name. The search text goes into the regex as typed,
     * so regex characters in it act as regex syntax.
     */
    fun getDataQuest(query: QueryFilter?, updateItems: Boolean) {
        val idsCompanys: ArrayList<String> = arrayListOf()
        PreferencesProfileUser.getsRolByCompany().forEach {
            idsCompanys.add(it.company._id.toString())
        }

        // The same company id list is sent both as company and inside the "$in" operator of type.
        val filters = CardsFilters(
            companies = idsCompanys,
            company_id = hashMapOf("\$in" to idsCompanys),
            name = hashMapOf(
                "\$options" to "i",
                "\$regex" to "${if (query != null) ".*${query.name}.*" else ".*.*"}"
            )
        )

        // page stays 1; position in the list is carried only by current = currentPage.
        val body = QuestCards(match = Match(), cardsFilters = filters, level = "quests", page = 1, pageSize = PAGE_QUEST, sort = "", current = currentPage)

        ApiRequest.getQuestCards(body, object : ApiCallback() {

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                if(isAdded){
                    requireActivity().runOnUiThread {
                        // Set again here because refreshListData calls this method directly,
                        // bypassing getCards; a QueryFilter with empty text still counts as a
                        // search.
                        dataRequest = if (query != null) "dataSearch" else "dataAll"
                        (data as? ResponseQuestCards)?.let { adapter.addRows(it.rows) }
                        adapter.notifyDataSetChanged()
                        if (updateItems) currentPage++
                        loadMoreItems = false
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }

            // Unlike the other section requests, this error handler runs entirely on the UI
            // thread.
            override fun onError() {
                super.onError()
                if (isAdded) requireActivity().runOnUiThread {
                    loadMoreItems = false
                    binding.swipeRefreshLayout.isRefreshing = false
                    Toast.makeText(context, getString(R.string.title_problem_add_data_missions_deks), Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    /**
     * The body's match is the hashMap argument with the quest of this list added; the name regex
     * follows the same rule as getDataQuest.
     */
    fun getDataBattle(hashMap: HashMap<String, String>, query: QueryFilter?, updateItems: Boolean) {
        hashMap["quest"] = questID ?: ""
        val match: HashMap<String, String> = HashMap()
        match[""] = ""

        val filters = CardsFiltersBattle(name = hashMapOf(
            "\$options" to "i",
            "\$regex" to "${if (query != null) ".*${query.name}.*" else ".*.*"}"
        ))

        // Battle cards are requested with type "battles" and the repetitions page size.
        val body = BattleCards(match = hashMap, cardsFilters = filters,  level = "battles", page = 1, pageSize = PAGE_REPETITIONS, sort = "", current = currentPage)

        ApiRequest.getBattleCards(body, object : ApiCallback() {

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                if(isAdded){
                    requireActivity().runOnUiThread {
                        (data as? ResponseBattleCards)?.let { adapter.addRows(it.rows) }
                        adapter.notifyDataSetChanged()
                        if (updateItems) currentPage++
                        loadMoreItems = false
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }

            override fun onError() {
                super.onError()
                loadMoreItems = false
                binding.swipeRefreshLayout.isRefreshing = false
                Toast.makeText(context, getString(R.string.title_problem_add_data_missions_repetitions), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Location list uses type "missionreports". Like getDataQuest it records dataRequest on
     * success, so scrolling keeps the search mode when it is called from refreshListData.
     */
    fun getDataLocation(hashMap: HashMap<String, String>, query: QueryFilter?, updateItems: Boolean) {
        hashMap["quest"] = questID ?: ""
        hashMap["battle"] = battleID ?: ""
        val filters = CardsFiltersLocations( name = hashMapOf(
            "\$options" to "i",
            "\$regex" to "${if (query != null) ".*${query.name}.*" else ".*.*"}"
        ))

        val body = LocationsCards(match = hashMap, cardsFilters = filters, level = "missionreports", page = 1, pageSize = PAGE_LOCATIONS, sort = "", current = currentPage)

        ApiRequest.getLocationsCards(body, object : ApiCallback() {

            override fun onSuccess(data: Any) {
                super.onSuccess(data)
                if(isAdded){
                    requireActivity().runOnUiThread {
                        dataRequest = if (query != null) "dataSearch" else "dataAll"
                        (data as? ResponseLocationsCards)?.let { adapter.addRows(it.rows); setLocationDataStatus(it.counts, it.total) }
                        adapter.notifyDataSetChanged()
                        if (updateItems) currentPage++
                        loadMoreItems = false
                        binding.swipeRefreshLayout.isRefreshing = false
                    }
                }
            }

            override fun onError() {
                super.onError()
                loadMoreItems = false
                binding.swipeRefreshLayout.isRefreshing = false
                Toast.makeText(context, getString(R.string.title_problem_add_data_missions_locations), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Shows the total and a horizontal row of four status counts, always in the order PUBLISHED,
     * IN_PROGRESS, COMPLETED, NOT_APPLY. A new DetailLocationsAdapter replaces the previous one on
     * each call, and the spinner is stopped.
     */
    fun setLocationDataStatus(countsTypes : Counts, total : Int){

        binding.apply {

            rly1Locations.visibility = View.VISIBLE
            txvLabelTotal.text = getString(R.string.tittle_message_total)
             txvTotal.text = total.toString()

        val listDetailLocation = ArrayList<DataCounts>()

        listDetailLocation.add(DataCounts("PUBLISHED",countsTypes.PUBLISHED))
        listDetailLocation.add(DataCounts("IN_PROGRESS",countsTypes.IN_PROGRESS))
        listDetailLocation.add(DataCounts("COMPLETED",countsTypes.COMPLETED))
        listDetailLocation.add(DataCounts("NOT_APPLY",countsTypes.NOT_APPLY))


            adapterDetailLocation = DetailLocationsAdapter(context, listDetailLocation)

            rvHistoryGoalsCalifications.setHasFixedSize(true)
            rvHistoryGoalsCalifications.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvHistoryGoalsCalifications.adapter = adapterDetailLocation
            swipeRefreshLayout.isRefreshing = false

        }

    }

    /**
     * The optional integer is applied as the search button colour only when given; otherwise the
     * bar keeps its default style.
     */
    private fun refreshSearchBar(integer: Int?= null) {

        // The search bar's filter button opens the filter dialog of the current section
        val onRefreshMethod: (() -> Unit)? = when (section) {
            "battle" -> ::dialogFilterRepetitions
            "dashboard" -> null
            "desk" -> ::dialogFilterDesk
            "location" -> ::dialogFilterLocations
            else -> null
        }

        // Typed queries go to onSearch; the filter button runs the section's dialog, and there is
        // none for the dashboard or an unknown section.
        val model = SearchBarViewModel(
            onSearch = ::onSearch,
            onFilterSearch = onRefreshMethod
        )

        integer?.let {
            val mSearchBarStyle = SearchBarViewStyle(
                color = it

            )
            model.style = mSearchBarStyle
        }

        binding.searchBar.refreshViewModel(model)
    }

    /**
     * Every search restarts from page 0 with an empty list. Null or empty text sends no query, so
     * the plain list loads and dataRequest becomes "dataAll". Because updateItems is true, the
     * first page moves currentPage to 1.
     */
    fun onSearch(text: String? = null) {
        searchText = text
        currentPage = 0
        adapter.clear()
        getCards(updateItems = true, query = if (searchText.isNullOrEmpty()) null else QueryFilter(searchText!!))
    }
    /**
     * Builds the desk dialog with headers 0 (companies), 1 (types, only when questTypeList is
     * loaded) and 2 (statuses), whose ids double as indexes into filterValues. On the first open
     * every option is appended, so everything starts selected.
     */
    fun dialogFilterDesk() {
        val filters = mutableListOf<CustomFilterItem>()
        val isEmptyValues = filterValues.isEmpty()
        val isEmptyDefaultValues = filterDefaultValues.isEmpty()
       val empresas = PreferencesProfileUser.getsRolByCompany()

        if (isEmptyValues) {
            filterValues += empresas.joinToString { it.company.name }
        }
        if (isEmptyDefaultValues) {
            filterDefaultValues += empresas.joinToString { it.company.name }
        }
        // The header's value shows the current joined selection for that header.
        filters.add(CustomFilterItem(0, header = true, description = "Compañías", value = filterValues[0], multiple = true))
        filters.add(CustomFilterItem(0,))

        empresas.forEach {
            val rightValue = it.company.name
            // An option counts as selected when its lowercased name occurs anywhere inside the
            // header's lowercased joined string.
            val isSelected = filterValues[0].lowercase(Locale.getDefault()).contains(it.company.name.lowercase(Locale.getDefault()))
            filters.add(CustomFilterItem(0, false, false, rightValue, rightValue, isSelected, null, true, true))
        }

        questTypeList?.let {

            if (isEmptyValues) {
                filterValues += it.joinToString { viewType -> viewType.name }
            }
            if (isEmptyDefaultValues) {
                filterDefaultValues += it.joinToString { viewType -> viewType.name }
            }

            filters.add(CustomFilterItem(1, header = true, description = "Tipos", value = filterValues[1], multiple = true))
            filters.add(CustomFilterItem(1,))

            it.forEach { type ->
                val rightValue = type.name
                val isSelected = filterValues[1].lowercase(Locale.getDefault()).contains(type.name.lowercase(Locale.getDefault()))

                filters.add(CustomFilterItem(1, false, false, rightValue, type.name.lowercase(Locale.getDefault()), isSelected, null, true, true))
            }
        }
        if (questTypeList == null) {
            if (isEmptyValues) filterValues += ""
            if (isEmptyDefaultValues) filterDefaultValues += ""
        }

        // This dialog is reached from the search bar only in the desk section, where the fourth
        // status is PENDING; NOT_APPLY applies only to location.
        val listStatus = arrayListOf(
            "PUBLISHED",
            "IN_PROGRESS",
            "COMPLETED",
            if (section == "location") "NOT_APPLY" else "PENDING"
        )

        if (isEmptyValues) {
            filterValues += listStatus.joinToString { it }
        }
        if (isEmptyDefaultValues) {
            filterDefaultValues += listStatus.joinToString { it }
        }

        filters.add(CustomFilterItem(2, header = true, description = "Estados", value = filterValues[2], multiple = true))
        filters.add(CustomFilterItem(2,))

        listStatus.forEach { status ->
            val leftText = getStatus(context, status)
            val isSelected = filterValues[2].lowercase(Locale.getDefault()).contains(status.lowercase(Locale.getDefault()))

            filters.add(CustomFilterItem(2, false, false, leftText, status, isSelected, null, true, true))
        }

        // The defaults rather than the current picks are passed as the model's filter values,
        // while the items' selected flags reflect filterValues.
        val filterModel = CustomFilterViewModel(
            items = filters,
            defaultValues = filterDefaultValues
        )

        // The dialog reports back through this fragment's CustomFilterDialog.Listener methods.
        val filterDialog = CustomFilterDialog(this@DeskListFragment)
        filterDialog.refreshViewModel(filterModel)
        filterDialog.show(fragmentManager ?: childFragmentManager, null)
    }

    /**
     * Battle dialog: a single status header with id 0, which matches index 0 of filterValues; on
     * the first open all four statuses are selected.
     */
    fun dialogFilterRepetitions() {
        val filters = mutableListOf<CustomFilterItem>()
        val isEmptyValues = filterValues.isEmpty()
        val isEmptyDefaultValues = filterDefaultValues.isEmpty()
        val listStatus = arrayListOf("PUBLISHED", "IN_PROGRESS", "COMPLETED", "PENDING")

        if (isEmptyValues) {
            filterValues += listStatus.joinToString { it }
        }
        if (isEmptyDefaultValues) {
            filterDefaultValues += listStatus.joinToString { it }
        }

        filters.add(
            CustomFilterItem(
                0,
                header = true,
                description = "Estados",
                value = filterValues[0],
                multiple = true
            )
        )
        filters.add(CustomFilterItem(0,))

        for (status in listStatus) {
            val leftText = getStatus(context, status)
            val isSelected = filterValues[0].lowercase(Locale.getDefault()).contains(status.lowercase(Locale.getDefault()))
            filters.add(
                CustomFilterItem(
                    0, false, false, leftText, status,
                    isSelected, null, true, true,
                )
            )

        }
        val filterModel = CustomFilterViewModel(
            defaultValues = filterDefaultValues,
            items = filters,
        )
        val filterDialog = CustomFilterDialog(this@DeskListFragment)
        filterDialog.refreshViewModel(filterModel)
        filterDialog.show(requireFragmentManager(), null)
    }

    fun dialogFilterLocations() {
        val filters = mutableListOf<CustomFilterItem>()
        val isEmptyValues = filterValues.isEmpty()
        val isEmptyDefaultValues = filterDefaultValues.isEmpty()
        // Location statuses end with NOT_APPLY instead of PENDING; otherwise the dialog follows
        // dialogFilterRepetitions.
        val listStatus = arrayListOf("PUBLISHED", "IN_PROGRESS", "COMPLETED", "NOT_APPLY")

        if (isEmptyValues) {
            filterValues += listStatus.joinToString {
                it
            }
        }
        if (isEmptyDefaultValues) {
            filterDefaultValues += listStatus.joinToString { it }
        }

        filters.add(CustomFilterItem(0, header = true, description = "Estados", value = filterValues[0], multiple = true))
        filters.add(CustomFilterItem(0))

        for (status in listStatus) {
            val leftText = getStatus(context, status)
            val isSelected = filterValues[0].lowercase(Locale.getDefault()).contains(status.lowercase(Locale.getDefault()))
            filters.add(CustomFilterItem(0, false, false, leftText, status, isSelected, null, true, true))
        }

        val filterModel = CustomFilterViewModel(
            defaultValues = filterDefaultValues,
            items = filters,
        )
        val filterDialog = CustomFilterDialog(this@DeskListFragment)
        filterDialog.refreshViewModel(filterModel)
        filterDialog.show(requireFragmentManager(), null)
    }

    /**
     * Stores the dialog's value for one header, with null becoming "", and rebuilds the request
     * from all headers. Each joined string is split on ", ", which is the separator joinToString
     * uses by default, so "PUBLISHED, COMPLETED" becomes ["PUBLISHED", "COMPLETED"] and then
     * {"$in": [...]}. An empty value splits to [""].
     */
    override fun onFilterSearch(idHeader: Int, value: String?) {
        currentPage = 0
        adapter.clear()
        // Written on a mutable copy and reassigned; idHeader must be an index that already exists
        // in filterValues.
        filterValues = filterValues.toMutableList().apply { set(idHeader, value ?: "") }
        val subtitlesCompanys: List<String> = when (section) {
            "desk" -> filterValues[0].split(", ")
            else -> emptyList()
        }

        val subtitlesTypes: List<String> = when (section) {
            "desk" -> filterValues[1].split(", ")
            else -> emptyList()
        }

        val subtitleStatus: List<String> = when (section) {
            "desk" -> filterValues[2].split(", ")
            "battle" -> filterValues[0].split(", ")
            "location" -> filterValues[0].split(", ")
            else -> emptyList()
        }
        val filterStatus = hashMapOf<String, List<String>>(
            "\$in" to subtitleStatus.toMutableList()
        )

        when (section) {
            "desk" -> {
                val idsCompanys = arrayListOf<String>()
                val empresas = PreferencesProfileUser.getsRolByCompany()
                // Company names are mapped back to ids by exact name. Names with no match are
                // skipped, and a matching company without an id contributes "".
                subtitlesCompanys.forEach {cd ->

                    val company = empresas.find { company -> company.company.name == cd }
                    company?.let {
                        idsCompanys.add(company.company._id ?: "")
                    }
                }

                val idsType = arrayListOf<String>()

                subtitlesTypes.forEach {cd ->
                    val type =  questTypeList?.find { qt -> qt.name.equals(cd, true) }
                    type?.let {
                        idsType.add(type._id)
                    }
                }

                // Positional arguments: company ids, the type "$in" map and the status "$in" map.
                val questCardsFilters = CardsFiltersQuest(
                    idsCompanys,
                    hashMapOf("\$in" to idsType),
                    filterStatus,
                )

                cardFilters = questCardsFilters
                setSearchFilterDesk()

            }
            "battle", "location" -> {

                // The name regex matches every name, so battle and location filters narrow by
                // status only.
                val battleNameFilter = hashMapOf<String, String>(
                    "\$options" to "i",
                    "\$regex" to ".*.*"
                )

                val missionFilters = CardsFiltersBattlesMission(status = filterStatus, name = battleNameFilter)

                if (section == "battle") {
                    // Battles are matched by the parent quest, and locations by both quest and
                    // battle ids; missing ids are sent as "".
                    val matchBattles = MatchBattles(questID ?: "")
                    // offset is captured from currentPage, which is 0 at this point because it was
                    // reset at the top.
                    battleFilterCards = FilterCards(match = matchBattles, cardsFilters = missionFilters, level = "battles", page = 1, pageSize = PAGE_REPETITIONS, sort = "", current = currentPage)
                    setDataFilterRepetitions(battleFilterCards,false)
                } else if (section == "location") {
                    val matchLocation = MatchLocation(questID ?: "", battleID ?: "")
                    locationFilterCards = FilterCardsLocation(match = matchLocation, cardsFilters = missionFilters, level = "missionreports", page = 1, pageSize = PAGE_LOCATIONS, sort = "", current = currentPage)
                    // updateCurrentPage false makes the helper reset currentPage to 0 before
                    // loading.
                    setDataFilterLocations(locationFilterCards,false)
                }


            }
        }


    }

    /**
     * Adopts the dialog's full selection as both current and default values, then empties the list
     * and the search bar; this overload sends no request itself.
     */
    override fun onFilterSearch(filterValues: List<String>) {
        this.filterValues = filterValues
        filterDefaultValues = filterValues
        currentPage = 0
        adapter.clear()
        binding.searchBar.clearSearch()

    }

    override fun onFilterSearch(idHeader: Int, value: List<String>) {
    }

    /**
     * The list uses a vertical LinearLayoutManager, and next-page loading is wired only for
     * sections other than the dashboard.
     */
    private fun configureAdapter() {
        currentPage = 0
        adapter = DashboardListAdapter(requireContext(), this@DeskListFragment)

        binding.deskRecyclerView.apply {
            this.setHasFixedSize(true)
            this.layoutManager = LinearLayoutManager(context)
            this.adapter = this@DeskListFragment.adapter

            // The dashboard has no pagination
            if (section != "dashboard") this.addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // Only downward scrolls can trigger paging, so scrolling back up never starts
                    // a request.
                    if (dy > 0) {
                        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager?

                        if (linearLayoutManager != null) {

                            val visibleItemCount = linearLayoutManager.childCount
                            val totalItemCount = linearLayoutManager.itemCount
                            val pastVisibleItems = linearLayoutManager.findFirstVisibleItemPosition()

                            if (!loadMoreItems) {
                                // Triggers when the last child reaches the end of the data: for
                                // example 6 visible children starting at position 10 with 16 items
                                // gives 16 ≥ 16.
                                if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                    loadMoreItems = true

                                    when (dataRequest) {
                                        "dataAll" -> {
                                            if (section == "dashboard") {
                                                return
                                            }
                                            // Plain list: the next page is requested with
                                            // updateItems true, so a successful page advances
                                            // currentPage.
                                            getCards(updateItems = true)
                                        }
                                        "dataSearch" ->  {
                                            // Search results continue through refreshListData with
                                            // the stored searchText.
                                            refreshListData(true)
                                        }
                                        "dataFilter" -> {

                                            when (section) {
                                                "desk" -> {
                                                    val questFilter = QuestFilter(
                                                        match = Match(),
                                                        cardsFilters = cardFilters ?: CardsFiltersQuest(arrayListOf()),
                                                        level = "quests",
                                                        page = 1,
                                                        pageSize = PAGE_QUEST,
                                                        sort = "",
                                                        current = currentPage
                                                    )
                                                    // Here updateItems is true, so the success handler
                                                    // advances currentPage.
                                                    getCards(updateItems = true, getDataFilter = true, filterQuest = questFilter)
                                                }

                                                "battle" -> {
                                                 // updateCurrentPage true keeps the page; the stored
                                                 // filters are resent with the current page.
                                                 setDataFilterRepetitions(battleFilterCards?.copy(current = currentPage),true)
                                                }

                                                "location" -> {
                                                    setDataFilterLocations(locationFilterCards?.copy(current = currentPage),true)
                                                }
                                            }
                                        }
                                    }

                                }
                            }
                        }

                    }
                }
            })
        }
    }

    /**
     * Starts a desk filter from page 0; updateItems true moves currentPage to 1 once the first
     * filtered page arrives.
     */
    private fun setSearchFilterDesk() {
        currentPage = 0
        val questFilter = QuestFilter(
            match = Match(),
            cardsFilters = cardFilters ?: CardsFiltersQuest(arrayListOf()),
            level = "quests",
            page = 1,
            pageSize = PAGE_QUEST,
            sort = "",
            current = currentPage
        )
        getCards(updateItems = true, getDataFilter = true, filterQuest = questFilter)
    }

    /**
     * Runs the section request from a background task. Each request posts its list changes to the
     * UI thread on success. An empty search still builds QueryFilter(""), which becomes the
     * match-all regex ".*.*". The dashboard section is not handled here.
     */
    private fun refreshListData(updateCurrentPage: Boolean) {
        doAsync(task = {
            val query = if (searchText.isNullOrEmpty()) QueryFilter("") else QueryFilter(searchText!!)
            when (section) {
                "battle" -> getDataBattle(HashMap(), query, updateCurrentPage)
                "desk" -> getDataQuest(query, updateCurrentPage)
                "location" -> getDataLocation(HashMap(), query, updateCurrentPage)
            }
        })
    }

    /**
     * The section codes here are upper case ("BATTLE", "QUEST", "LOCATION"), unlike the fragment's
     * own section values; any other code sends null data. The loading indicator shown first is
     * hidden on both success and error.
     */
    fun createExcel(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?) {
        showLoading(getString(R.string.title_download_excel))
        val data: Any? = when (section) {
            "BATTLE" -> ExportFileBattle(MatchFileBattle(questId ?: "", missionId ?: ""))
            "QUEST" -> ExportFileQuest(MatchFileQuest(missionId ?: ""))
            "LOCATION" -> ExportFileLocation(MatchFileLocation(battleId ?: "", locationId ?: "", missionId ?: "", questId ?: "",))
            else -> null
        }
        ApiRequest.exportsXls(context, data, object : ApiCallback() {

            override fun onSuccess(fileName: String, mimeType: String) {
                super.onSuccess(fileName, mimeType)
                requireActivity().runOnUiThread {
                   hideLoading()
                }
            }

            override fun onError() {
                super.onError()
                requireActivity().runOnUiThread { hideLoading() }
            }
        })
    }

     /**
      * Same body rules as createExcel. A successful PDF export also reveals cstViewDashboardPdf,
      * which btnBackDashboard hides again.
      */
     fun createPdf(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?) {
        showLoading(getString(R.string.title_download_pdf))
        val data: Any? = when (section) {
            "BATTLE" -> ExportFileBattle(MatchFileBattle(questId ?: "", missionId ?: ""))
            "QUEST" -> ExportFileQuest(MatchFileQuest(missionId ?: ""))
            "LOCATION" -> ExportFileLocation(MatchFileLocation(battleId ?: "", locationId ?: "", missionId ?: "", questId ?: "",))
            else -> null
        }
        ApiRequest.exportsPdf(context, data, object : ApiCallback() {

            override fun onSuccess(data: ByteArray, fileName: String) {
                super.onSuccess(data, fileName)
                requireActivity().runOnUiThread {
                    hideLoading()
                    binding.cstViewDashboardPdf.visibility = View.VISIBLE
                }
            }

            override fun onError() {
                super.onError()
                requireActivity().runOnUiThread { hideLoading() }
            }
        })
    }

    /**
     * Asks for confirmation before exporting; only OK starts createExcel, after dismissing the
     * dialog. The two message strings are joined with an HTML line break.
     */
    override fun generateExcel(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?,) {
        val dialog = Dialog(requireContext())

        Dialogs.customDialog(
            context = context,
            dialog = dialog,
            title = getString(R.string.title_download_excel_action),
            okButtonTitle = getString(R.string.title_download),
            cancelButtonTitle = getString(R.string.btn_cancel),
            message = getString(R.string.message_wait_action_1) + "<br>" + requireContext().getString(R.string.message_wait_action_2),
            icon = R.drawable.ic_warning_material,
            colorIcon = R.color.button_warning_dialogv2,
            colorButtons = R.color.button_warning_dialogv2,
            callback = object : DialogCallback() {

                override fun onSuccess() {
                    dialog.dismiss()
                    createExcel(section, missionId, questId, battleId, locationId)
                }

                override fun onCancel() {
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * Same confirmation flow as generateExcel, leading to createPdf.
     */
    override fun generatePdf(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?) {
        val dialog = Dialog(requireContext())
        Dialogs.customDialog(
            context = context,
            dialog = dialog,
            title = getString(R.string.title_download_pdf_action),
            okButtonTitle = getString(R.string.title_download),
            cancelButtonTitle = getString(R.string.btn_cancel),
            message = getString(R.string.message_wait_action_1) + "<br>" + requireContext().getString(R.string.message_wait_action_2),
            icon = R.drawable.ic_warning_material,
            colorIcon = R.color.button_warning_dialogv2,
            colorButtons = R.color.button_warning_dialogv2,
            callback = object : DialogCallback() {

                override fun onSuccess() {
                    dialog.dismiss()
                    createPdf(section, missionId, questId, battleId, locationId)
                }

                override fun onCancel() {
                    dialog.dismiss()
                }
            }
        )
    }

    /**
     * An unknown section code sends null. On success the list is only redrawn, with no item
     * changed locally, and no error handler is overridden.
     */
    override fun pinItem(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?) {
        val data: Pin? = when (section) {
            "BATTLE" -> Pin(PinMatch(null, arrayListOf(missionId ?: ""), null), "battles")
            "QUEST" -> Pin(PinMatch(arrayListOf(missionId ?: ""), null, null), "quests")
            "LOCATION" -> Pin(PinMatch(null, arrayListOf(battleId ?: ""), arrayListOf(locationId ?: "")), "locations")
            else -> null
        }
        ApiRequest.pinCard(data, object : ApiCallback() {

            override fun onSuccess() {
                super.onSuccess()
                if (isAdded) {
                    requireActivity().runOnUiThread { adapter.notifyDataSetChanged() }
                }
            }
        })
    }

    override fun unpinItem(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?) {
        // On the dashboard the card is removed locally before the request is sent. first throws
        // NoSuchElementException if no item has _id equal to missionId.
        if (this.section == "dashboard") {
            val indexOf = adapter.items.indexOf(adapter.items.first { it._id == missionId })
            adapter.items.removeAt(indexOf)
            adapter.notifyItemRemoved(indexOf)
        }
        val data: Pin? = when (section) {
            "BATTLE" -> Pin(PinMatch(null, arrayListOf(battleId ?: ""), null), "battles")
            "QUEST" -> Pin(PinMatch(arrayListOf(missionId ?: ""), null, null), "quests")
            "LOCATION" -> Pin(PinMatch(null, arrayListOf(battleId ?: ""), arrayListOf(locationId ?: "")), "locations")
            else -> null
        }
        // Success only redraws the list; the local removal above is not undone if the request
        // fails.
        ApiRequest.unpinCard(data, object : ApiCallback() {

            override fun onSuccess() {
                super.onSuccess()
                if (isAdded) {
                    requireActivity().runOnUiThread { adapter.notifyDataSetChanged() }
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding; any later access through binding throws.
        _mBinding = null
    }

}
