/*
 * Shows a results report as an expandable list of groups, each with its goals and an effectiveness
 * value, and lets the user narrow it by search text or by a group checklist. onCreate reads the
 * navigation arguments, and onViewCreated applies the company color, wires the back, filter and
 * search controls, then calls getResultData, which swipe-to-refresh also calls. getResultData
 * picks the location or non-location API from level; on success setDataResults rebuilds
 * chapterList, topicList and chapterListOriginal, and configureAdapter hands them to a new
 * listResultsAdapter. The filter dialog builds its checklist from chapterListOriginal through
 * setupDataView, and applying it reconfigures the adapter with only the checked groups.
 */
package elterel.ciom.navigation

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ExpandableListView
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import elterel.ciom.R
import elterel.ciom.adapters.DeskExpandableListAdapter
import elterel.ciom.adapters.ExpandableListResultsAdapter
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.api.ApiRequest
import elterel.ciom.databinding.FragmentResultScreenBinding
import elterel.ciom.models.DataItem
import elterel.ciom.models.LevelLocation
import elterel.ciom.models.LevelNotLocation
import elterel.ciom.models.ResponseResultsReport
import elterel.ciom.models.ResultsReportFilterLocation
import elterel.ciom.models.ResultsReportFilterNotLocation
import elterel.ciom.models.SubCategoryItem
import elterel.ciom.utils.ConstantManager
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.isOnline
import com.selvebex.myapplication.interfaces.ApiCallback

/**********************************************************************************************************************************************************
 * Name Class : ResultScreen.kt
 * Description: Resultados score management
 **********************************************************************************************************************************************************/
class ResultScreen : Fragment() {

    /**
     * Values sent to analytics on every onResume.
     */
    companion object {

        const val SCREEN_NAME = "client_result_list"
        const val SCREEN_CLASS = "ResultScreen.kt"
    }

    /**
     * Set in onCreateView and cleared in onDestroy; the binding getter below throws if it is read
     * while this is null.
     */
    private var _binding: FragmentResultScreenBinding? = null

    //Data navigation
    var level: String? = null
    /**
     * When this is null, getResultData sends no request and only stops the refresh spinner.
     */
    var entityId: String? = null
    /**
     * Read only when level is "location", where it goes into both the filter map and
     * LevelLocation.
     */
    var battleId: String? = null
    var name: String? = null

    /**
     * One dialog per view; viewDialogFilterResults resets its content every time it opens.
     */
    var personalizeDialog: Dialog? = null
    var myDeskExpandableListAdapter: DeskExpandableListAdapter? = null
    /**
     * Rebuilt by setupDataView; the apply button reads the "is_checked" and "sub_category_name"
     * entries of the row maps in childItems[0].
     */
    var parentItems: ArrayList<HashMap<String, String>>? = null
    var childItems: ArrayList<ArrayList<HashMap<String, String>>>? = null

    /**
     * Groups from the last load; dialog filtering never replaces it, so each apply filters from
     * the full loaded set.
     */
    private lateinit var chapterList: ArrayList<ChapterToTopicList>
    /**
     * Maps a group name to its goals; a repeated name keeps only the goals of the last group with
     * that name.
     */
    private lateinit var topicList: HashMap<String, List<ChapterToTopicList>>
    /**
     * Built anew by configureAdapter, so the search filter always works on what configureAdapter
     * gave it last; null before the first load.
     */
    private var listResultsAdapter: ExpandableListResultsAdapter? = null
    /**
     * Refilled only when setDataResults is called with original = true; it is the source of the
     * dialog checklist.
     */
    private lateinit var chapterListOriginal: MutableList<ChapterToTopicList>

    private val binding: FragmentResultScreenBinding
        get() = _binding!!

    var mSwipeRefreshLayout: SwipeRefreshLayout? = null
    private var loadMoreItems = false
    private var currentPage = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here so the filter dialog can open before any data arrives and then shows an
        // empty checklist.
        this.chapterListOriginal = ArrayList()
        // Missing keys become empty strings; any level other than "quest", "battle" or "location"
        // leads to the non-location request with an empty filter map.
        arguments?.let { args ->
            level = args.getString("level", "")
            entityId = args.getString("entityId", "")
            battleId = args.getString("battleId", "")
            name = args.getString("name", "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater, without attaching to the container.
        _binding = FragmentResultScreenBinding.inflate(layoutInflater)

        mSwipeRefreshLayout = binding.root.findViewById(R.id.swipe_layout_result)
        // A pull reruns the whole request, which rebuilds the list and clears any dialog filter.
        mSwipeRefreshLayout?.setOnRefreshListener {
            getResultData()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Needs a context, so it is created here rather than at field declaration.
        personalizeDialog = Dialog(requireContext())

        binding.txtTitleHeaderResult.text = getText(R.string.title_bottom_results)
        // Null when the fragment has no arguments at all, otherwise the "name" argument or an
        // empty string.
        binding.txtDetailHeaderResult.text = name?.toString()

        //Configure UI corporate
        paintUICorporate()

        binding.btnBackResult.setOnClickListener {
            findNavController().navigateUp()
        }

        // Listeners are set before the request so search and filter exist as soon as data arrives.
        optionsListener()

        searchResults()

        getResultData()
    }


    private fun optionsListener() {
        binding.imgFilterResult.setOnClickListener {
            // Passes the original list, so the checklist offers every group of the last full load
            // even while a filtered subset is shown.
            viewDialogFilterResults(chapterListOriginal, requireContext())
        }
    }

    private fun searchResults() {

        // Only text changes filter the list; returning false from submit leaves the SearchView's
        // default handling in place.
        binding.edtResultSearch.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Filters whatever configureAdapter last supplied, so after a dialog filter the
                // search runs within that subset.
                listResultsAdapter?.filter?.filter(newText)
                return false
            }

        })
    }

    //Request results report data
    private fun getResultData() {

        // When offline, a toast is shown and any running spinner is stopped.
        if (isOnline(context)) {

            // The spinner is started on the UI thread before the request is built.
            requireActivity().runOnUiThread {
                if (binding.swipeLayoutResult != null) {
                    binding.swipeLayoutResult.isRefreshing = true
                }
            }

            val keyValuesMapGroupProgress = HashMap<String, Any>()

            //Values to navigation from list
            currentPage = 0

            entityId?.let {

                // Example: level "location", entityId "L1", battleId "B1" gives {"location":
                // ["L1"], "battle": ["B1"]}; "quest" gives {"quest": ["L1"]}.
                if (level == "quest") {
                    keyValuesMapGroupProgress["quest"] = listOf(entityId)
                }
                if (level == "battle") {
                    keyValuesMapGroupProgress["battle"] = listOf(entityId)
                }
                if (level == "location") {
                    keyValuesMapGroupProgress["location"] = listOf(entityId)
                    keyValuesMapGroupProgress["battle"] = listOf(battleId)
                }

                // Only the location level sends LevelLocation, which also carries battleId; both
                // branches pass the same fixed 0 and 10000.
                if (level == "location") {

                    //Report request
                    val filterResults = ResultsReportFilterLocation(
                        keyValuesMapGroupProgress,
                        "",
                        LevelLocation(
                            entityId,
                            level,
                            battleId
                        ),
                        0,
                        10000
                    )

                    ApiRequest.getFilterResultsLocation(
                        filterResults,
                        object : ApiCallback() {
                            override fun onSuccess(data: ResponseResultsReport) {
                                super.onSuccess(data)

                                // A reply that arrives after the fragment is detached is dropped,
                                // since requireActivity would then throw.
                                if (isAdded) {
                                    requireActivity().runOnUiThread {
                                        mSwipeRefreshLayout?.isRefreshing = false
                                        // true refreshes chapterListOriginal, so the checklist
                                        // follows the new data.
                                        setDataResults(data, true)
                                    }
                                }
                            }

                            override fun onError() {
                                super.onError()

                                // Clears the spinner and, while attached, shows a toast from the
                                // fragment's own context and string resources.
                                mSwipeRefreshLayout?.isRefreshing = false
                                loadMoreItems = false

                                if (isAdded) {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.title_problem_data_results),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        })


                } else {

                    //Report request
                    val filterResults = ResultsReportFilterNotLocation(
                        keyValuesMapGroupProgress,
                        "",
                        LevelNotLocation(
                            entityId,
                            level,
                        ),
                        0,
                        10000
                    )
                    ApiRequest.getFilterResultsNotLocation(
                        filterResults,
                        object : ApiCallback() {
                            override fun onSuccess(data: ResponseResultsReport) {
                                super.onSuccess(data)

                                if (isAdded) {
                                    requireActivity().runOnUiThread {
                                        mSwipeRefreshLayout?.isRefreshing = false
                                        setDataResults(data, true)
                                    }
                                }
                            }

                            override fun onError() {
                                super.onError()

                                // Same error handling as the location request.
                                mSwipeRefreshLayout?.isRefreshing = false
                                loadMoreItems = false

                                if (isAdded) {
                                    Toast.makeText(
                                        context,
                                        getString(R.string.title_problem_data_results),
                                        Toast.LENGTH_SHORT
                                    )
                                        .show()
                                }
                            }
                        })
                }
            } ?: run {
                // Without entityId no request is sent; only the spinner is stopped.
                mSwipeRefreshLayout?.isRefreshing = false
                loadMoreItems = false
            }
        } else {
            //Set state view default
            mSwipeRefreshLayout?.isRefreshing = false
            loadMoreItems = false
            // No request is sent while offline; the current list stays as it is.
            Toast.makeText(context, getString(R.string.message_not_internet), Toast.LENGTH_SHORT)
                .show()
        }
    }

    /*********************************************************************************************
     * Name Method: setDataResults
     * Description: Set data results elements
     * @param: data
     * @param: original
     **********************************************************************************************/
    internal fun setDataResults(data: ResponseResultsReport, original: Boolean) {

        // Fresh collections on each call, so the adapter never shares lists with an earlier load.
        chapterList = ArrayList()
        topicList = HashMap()

        // With original false, chapterListOriginal keeps its current content.
        if (original) {
            if (chapterListOriginal.isNotEmpty()) {
                chapterListOriginal.clear()
            }
        }

        //Set data by categories main and categories sub
        data.group!!.indices.forEach { chapter ->

            val topicsLists = ArrayList<ChapterToTopicList>()
            // The same object goes into chapterList and, when original is true, into
            // chapterListOriginal.
            val chapterLists = ChapterToTopicList(
                data.group!![chapter].name,
                data.group!![chapter].effectiveness
            )

            if (original) {
                chapterListOriginal.add(chapterLists)
            }

            chapterList.add(chapterLists)
            // goal!! throws when a group has no goal list. Example: group "Sales" with goals "A"
            // and "B" gives topicList["Sales"] = [A, B].
            data.group!![chapter].goal!!.indices.forEach { subSettings ->

                val chapterToTopicList = ChapterToTopicList(
                    data.group!![chapter].goal!![subSettings].name,
                    data.group!![chapter].goal!![subSettings].effectiveness
                )
                topicsLists.add(chapterToTopicList)
            }
            // The key is name.toString(), so a null name is stored under "null"; chapterList keeps
            // duplicate names while this map keeps one entry.
            topicList[chapterList[chapter].name.toString()] = topicsLists
        }

        configureAdapter(chapterList, topicList)
    }

    /**
     * Configure adapter results by chapters and topic data
     */
    private fun configureAdapter(
        chapterList: ArrayList<ChapterToTopicList>,
        topicsList: HashMap<String, List<ChapterToTopicList>>
    ) {

        // A new adapter over the new data, set so the list redraws with the new content.
        listResultsAdapter = ExpandableListResultsAdapter(requireContext(), chapterList, topicsList)
        binding.expListResult.setAdapter(listResultsAdapter)
    }

    /*********************************************************************************************
     * Name method: paintUICorporate
     * Description:  Method used to change colors corporate
     *********************************************************************************************/
    private fun paintUICorporate() {

        // Colors apply only when the role list and the primary color are both non-empty;
        // Color.parseColor throws IllegalArgumentException on an unparsable string.
        val optionsMenu = PreferencesProfileUser.getsRolByCompany()
        if (optionsMenu != null && optionsMenu.isNotEmpty()) {

            val colorPrimaryColor = PreferencesProfileUser.getColorPrimaryColor();

            if (colorPrimaryColor != null && colorPrimaryColor.isNotEmpty()) {
                binding.toolbar.setBackgroundColor(Color.parseColor(colorPrimaryColor))
                binding.imgFilterResult.setColorFilter(
                    Color.parseColor(
                        colorPrimaryColor
                    ), PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /*********************************************************************************************
     * Name method: viewDialogFilterResults
     * Description:  Method used to set dialog filter and paint UI corporate
     * @param:  listChapter
     *********************************************************************************************/
    private fun viewDialogFilterResults(listChapter: List<ChapterToTopicList>, context: Context) {

        // Resetting the content view gives fresh views and listeners on each opening, so earlier
        // check states are not kept.
        personalizeDialog?.setContentView(R.layout.dialog_filter_result)
        // Not cancelable, so only the close icon or a successful apply dismisses it.
        personalizeDialog?.setCancelable(false)
        // The casts throw if the layout lacks any of these views.
        val applyFilterSettings = personalizeDialog
            ?.findViewById<Button>(R.id.btn_applyOKResults) as Button
        val close = personalizeDialog
            ?.findViewById<ImageView>(R.id.imgCloseResults) as ImageView
        val headerDialog = personalizeDialog
            ?.findViewById<View>(R.id.header) as View

        // Unlike paintUICorporate, only null roles are excluded here; an empty role list still
        // gets the color.
        val roles = PreferencesProfileUser.getsRolByCompany()
        if (roles != null) {
            val color = PreferencesProfileUser.getColorPrimaryColor();
            if (color != null && !color.isEmpty()) {
                headerDialog.setBackgroundColor(Color.parseColor(color))
                applyFilterSettings.setBackgroundColor(Color.parseColor(color))
            }
        }

        // Must run before the apply button is used, because it fills childItems.
        setupDataView(listChapter, personalizeDialog!!, context)

        applyFilterSettings.setOnClickListener {

            val categoryArraySubId = ArrayList<String>()

            // Collects the names of rows whose "is_checked" entry is "YES"; setupDataView writes
            // "NO" into every row.
            for (position in childItems!![0].indices) {
                if (childItems!![0][position]["is_checked"] == "YES") {
                    categoryArraySubId.add(childItems!![0][position]["sub_category_name"]!!)
                }
            }

            // With nothing checked the dialog stays open and only a toast is shown.
            if (categoryArraySubId.isEmpty()) {

                Toast.makeText(
                    context,
                    getString(R.string.message_not_data_filter_result),
                    Toast.LENGTH_SHORT
                )
                    .show()
            } else {

                val chapterListFilterNew = ArrayList<ChapterToTopicList>()
                val topicListFilterNew = HashMap<String, List<ChapterToTopicList>>()
                // Example: groups A, B, C with B checked gives list [B] and map {B: goals of B}; a
                // checked name with no topicList entry is skipped.
                chapterList.forEach { element ->
                    if ((categoryArraySubId.indexOf(element.name) != -1)) {
                        if (topicList[element.name] != null) {
                            chapterListFilterNew.add(element)
                            topicListFilterNew[element.name.toString()] =
                                topicList[element.name.toString()]!!
                        }
                    }
                }

                // Dismissed before the list is rebuilt; chapterList stays whole, so a later apply
                // can pick other groups.
                personalizeDialog?.dismiss()
                configureAdapter(chapterListFilterNew, topicListFilterNew)
            }
        }

        close.setOnClickListener {
            personalizeDialog?.dismiss()
        }

        // Transparent window background so only the dialog layout's own background shows.
        personalizeDialog?.window
            ?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        personalizeDialog?.show()
    }

    //region getDeskData
    private fun setupDataView(
        listChapter: List<ChapterToTopicList>,
        personalizeDialog: Dialog,
        contextDialog: Context
    ) {

        // The cast throws if the dialog layout has no lvResults.
        val lvResults =
            personalizeDialog.findViewById<ExpandableListView>(R.id.lvResults) as ExpandableListView

        val deskItemList = ArrayList<DataItem>()
        val subItemList = ArrayList<SubCategoryItem>()
        parentItems = ArrayList()
        childItems = ArrayList()

        //Recorrer la lista para agregar datos principales
        val mDeskItem = DataItem()

        //Filler for parent items
        mDeskItem.categoryId = "1"
        // A single parent row, titled from resources, holds every group name as a child.
        mDeskItem.categoryName = getString(R.string.title_desk_filter_groups)

        val chapterList = ArrayList<String?>()
        listChapter.indices.forEach { chapter ->
            chapterList.add(listChapter[chapter].name)
        }

        // Every group becomes an unchecked row, one per entry, including duplicates.
        chapterList.indices.forEach { sub ->
            val mSubCategoryItemDesk = SubCategoryItem()
            mSubCategoryItemDesk.isChecked = "NO"
            mSubCategoryItemDesk.subCategoryName = chapterList[sub]
            subItemList.add(mSubCategoryItemDesk)
        }

        mDeskItem.subCategory = subItemList
        deskItemList.add(mDeskItem)

        // Turns items into the string maps DeskExpandableListAdapter receives; unset fields such
        // as subId become the text "null".
        deskItemList.forEach { document ->

            var selectedCount = 0

            val child = ArrayList<HashMap<String, String>>()

            val parent = HashMap<String, String>()
            parent["category_id"] = document.categoryId.toString()
            parent["category_name"] = document.categoryName.toString()

            document.subCategory!!.forEach { itemSub ->

                val childe = HashMap<String, String>()
                childe["sub_id"] = itemSub.subId.toString()
                childe["sub_category_name"] = itemSub.subCategoryName.toString()
                childe["category_id"] = itemSub.categoryId.toString()
                childe["is_checked"] = itemSub.isChecked.toString()

                if (itemSub.isChecked.equals("YES")) {
                    selectedCount++
                }
                child.add(childe)
            }

            // The parent counts as checked only when every child is; with all rows "NO" it is
            // "NO", but an empty list gives 0 == 0 and so "YES".
            if (selectedCount == document.subCategory!!.size) {
                document.isChecked = "YES"
            } else {
                document.isChecked = "NO"
            }

            parent["is_checked"] = document.isChecked
            childItems?.add(child)
            parentItems?.add(parent)
        }

        // ConstantManager receives the same list objects, not copies.
        ConstantManager.parentItems = parentItems!!
        ConstantManager.childItems = childItems!!

        myDeskExpandableListAdapter =
            DeskExpandableListAdapter(contextDialog, parentItems!!, childItems!!, false)
        lvResults.setAdapter(myDeskExpandableListAdapter)
        // Group 0 is the only group, opened at once so its rows are visible.
        lvResults.expandGroup(0)

        // Consuming the click keeps group 0 open, since the checklist has nowhere else to show.
        lvResults.setOnGroupClickListener { _, _, _, _ ->
            // Block the default expand/collapse behavior
            lvResults.expandGroup(0) // Ensure the first group remains expanded
            true // Consume the click event
        }
    }
    // endregion

    /*********************************************************************************************
     * Name method: onResume
     * Description:  Method override
     *********************************************************************************************/
    override fun onResume() {
        // Runs on every resume, so coming back to this screen logs it again.
        super.onResume()

        //Track event custom analytics
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    /*********************************************************************************************
     * Name method: onDestroy
     * Description:  Method override
     *********************************************************************************************/
    override fun onDestroy() {
        super.onDestroy()

        // Cleared in onDestroy, so views stay referenced between onDestroyView and onDestroy.
        _binding = null
    }
}
