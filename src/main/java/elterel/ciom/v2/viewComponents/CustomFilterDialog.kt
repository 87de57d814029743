/*
 * Shows a filter dialog anchored at the bottom end of the screen, with header rows and their
 * option rows in one RecyclerView, and reports selections through Listener. refreshViewModel must
 * be called before the view is created, because onViewCreated runs configureView, which reads the
 * view model. configureView groups each header's option rows into listMap and loads the full item
 * list into the adapter. The adapter calls back the click methods, which change its itemList in
 * place, notify the changed positions, and pass the resulting filter value to the Listener. Each
 * header row's value field holds the text of the current selection for that header.
 */
package elterel.ciom.v2.viewComponents

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import elterel.ciom.R
import elterel.ciom.databinding.CustomFilterDialogBinding
import elterel.ciom.entities.RolesTodo
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItem
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterViewModel
import org.jetbrains.anko.sdk27.coroutines.onClick

class CustomFilterDialog(private val listener: Listener? = null) : DialogFragment(),
    CustomFilterItemAdapter.Listener {

    /**
     * Set in onCreateView; reading mBinding before inflation throws a NullPointerException.
     */
    private var _mBinding: CustomFilterDialogBinding? = null
    private val mBinding get() = _mBinding!!
    private var mAdapter: CustomFilterItemAdapter? = null
    private lateinit var viewModel: CustomFilterViewModel
    /**
     * Maps each header id to that header's option rows, built once in configureView. Expanding a
     * header reinserts rows from here, so it keeps the children even while they are removed from
     * the adapter. getValue throws NoSuchElementException for an id that has no header.
     */
    private val listMap = hashMapOf<Int, List<CustomFilterItem>>()

    interface Listener {
        fun onFilterSearch(idHeader: Int, value: String?)
        fun onFilterSearch(idHeader: Int, value: List<String>)
        fun onFilterSearch(filterValues: List<String>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Gravity.END or Gravity.BOTTOM pins the dialog window to the bottom end corner.
        dialog?.window?.setGravity(Gravity.END or Gravity.BOTTOM)
        _mBinding = CustomFilterDialogBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configureView()
    }

    /**
     * Must run before onViewCreated, otherwise the lateinit viewModel throws
     * UninitializedPropertyAccessException in configureView.
     */
    fun refreshViewModel(viewModel: CustomFilterViewModel) {
        this.viewModel = viewModel
    }

    /*--- Adapter ---*/
    override fun onItemClick(idHeader: Int, value: String, search: Boolean) {

        // The first stored row of this header whose value equals the clicked value and
        // has a description is chosen. A row with a null value never matches.
        // For example, a click on "AB" picks row "AB", even if row "A" comes before it.
        val valueItem = listMap.getValue(idHeader).filter {
            (it.value == value && it.description != null)
        }.firstOrNull()

        val checked = valueItem?.checked ?: false
        valueItem?.checked = !checked

        // The position is -1 when the row is not in the adapter list, for instance under a
        // collapsed header. It falls back to 0 only when there is no adapter.
        var itemPosition = mAdapter?.itemList?.indexOfFirst {
            (!it.header && it.idHeader == idHeader && it.value == value)
        } ?: 0

        var itemInList: CustomFilterItem? = null

        if (itemPosition != -1) {
            itemInList = mAdapter?.itemList?.get(itemPosition)
        }
        var valueToSearch: String? = null
        if (itemInList != null) {
            // itemPosition is reused, and from here on it holds the header row's position.
            itemPosition = mAdapter?.itemList?.indexOfFirst { it.header && it.idHeader == idHeader } ?: -1
            if (itemPosition != -1) {
                val itemFilter = mAdapter?.itemList?.get(itemPosition)
                if (itemFilter?.multiple == true) {
                    // For a multi-select header, the values of all checked rows with this idHeader
                    // are joined with the default ", " separator. For example, checked rows "A"
                    // and "C" give "A, C", which the header then displays.
                    valueToSearch = mAdapter?.itemList?.filter { (it.idHeader == idHeader && it?.checked == true) }
                        ?.joinToString {
                            it.value ?: ""
                        }
                    mAdapter?.itemList?.get(itemPosition)?.value = valueToSearch
                    mAdapter?.notifyItemChanged(itemPosition)
                } else {
                    // For a single-select header, the header shows the clicked row's value.
                    mAdapter?.itemList?.get(itemPosition)?.value = itemInList.value
                    mAdapter?.notifyItemChanged(itemPosition)
                }
            }
        }

        // For single-select rows of this header, only the row whose value equals the clicked value
        // stays checked, like a radio group.
        mAdapter?.itemList?.forEachIndexed { index, item ->
            if (!item.header && item.idHeader == idHeader && !item.multiple) {
                mAdapter?.itemList?.get(index)?.checked = item.value == value
                mAdapter?.notifyItemChanged(index)
            }
        }
        // search is false when the clear button replays default values, so no result is reported
        // per item. The joined multi-select text is sent if it was built; otherwise the clicked
        // value is sent.
        if (search) {
            listener?.onFilterSearch(idHeader, valueToSearch ?: value)
        }
    }

    /*--- Adapter ---*/
    override fun onHeaderClick(idHeader: Int) {
        val headerIndex = mAdapter?.itemList?.indexOfFirst { it.header && it.idHeader == idHeader } ?: -1
        if (headerIndex != -1) {
            // The header's collapsed flag is flipped, and the new state decides whether its
            // children are removed or reinserted.
            val collapsed = mAdapter?.itemList?.get(headerIndex)?.collapsed ?: false
            mAdapter?.itemList?.get(headerIndex)?.collapsed = !collapsed
            val response = mAdapter?.itemList?.get(headerIndex)?.collapsed
            if (response == true) {
                val toDeleteFilter =
                    mAdapter?.itemList?.filter { !it.header && it.idHeader == idHeader }

                mAdapter?.apply {
                    val settings = toDeleteFilter ?: listOf()
                    itemList?.removeAll(settings.toSet())
                    // The removed range starts right after the header, which relies on a header's
                    // children sitting directly below it in the list.
                    notifyItemRangeRemoved(headerIndex + 1, toDeleteFilter?.count() ?: 0)
                }

            } else {
                val itemsToAdd: List<CustomFilterItem> = listMap.getValue(
                    mAdapter?.itemList?.get(headerIndex)?.idHeader ?: 0
                )
                mAdapter?.apply {
                    // Children come back from listMap right after the header. toSet keeps their
                    // order and drops equal duplicates.
                    itemList?.addAll(headerIndex + 1, itemsToAdd.toSet())
                    notifyItemRangeInserted(headerIndex + 1, itemsToAdd.count())
                }
            }
        }
    }

    /**
     * Unchecks every visible row of the header, clears the header text, and reports null. The
     * explicit String? cast selects the single-value overload instead of the List<String> one.
     */
    override fun anySelectedClick(idHeader: Int) {
        mAdapter?.itemList?.forEachIndexed { index, item ->
            if (!item.header && item.idHeader == idHeader) {
                item.checked = false
                mAdapter?.notifyItemChanged(index)
            }
        }
        val headerIndex = mAdapter?.itemList?.indexOfFirst { it.header && it.idHeader == idHeader } ?: -1
        if (headerIndex != -1) {
            mAdapter?.itemList?.get(headerIndex)?.value = null
            mAdapter?.notifyItemChanged(headerIndex)
            listener?.onFilterSearch(idHeader, null as String?)
        }

    }

    /**
     * Checks every visible row of the header, then builds the header text from the checked rows
     * with non-null values, joined with ", ", and reports that text.
     */
    override fun allSelectedClick(idHeader: Int) {
        mAdapter?.itemList?.forEachIndexed { index, item ->
            if (!item.header && item.idHeader == idHeader) {
                item.checked = true
                mAdapter?.notifyItemChanged(index)
            }
        }
        val headerIndex = mAdapter?.itemList?.indexOfFirst { it.header && it.idHeader == idHeader } ?: -1
        if (headerIndex != -1) {
            val valueToSearch =
                mAdapter?.itemList?.filter { (it.idHeader == idHeader && it?.checked == true && it.value != null) }
                    ?.joinToString {
                        it.value ?: ""
                    }
            mAdapter?.itemList?.get(headerIndex)?.value = valueToSearch
            mAdapter?.notifyItemChanged(headerIndex)
            listener?.onFilterSearch(idHeader, valueToSearch)

        }
    }

    /*--- View ---*/
    private var filterValues = listOf<String>()

    private fun configureView() {

        // For each header, its option rows are collected into listMap. If items is null, nothing
        // is stored.
        viewModel.items?.forEach { header ->
            if (header.header) {
                listMap[header.idHeader] =
                    viewModel.items?.filter {
                        !it.header && header.idHeader == it.idHeader
                    } ?: arrayListOf()
            }
        }

        viewModel.items?.let { data ->

            if (data.isNotEmpty()) {
                mAdapter = CustomFilterItemAdapter(context, this)
                mBinding.filterRecyclerView.apply {
                    adapter = mAdapter
                    layoutManager = LinearLayoutManager(this@CustomFilterDialog.context)
                }
                mAdapter?.itemList?.addAll(data)
                mAdapter?.notifyItemRangeInserted(0, data.size)
            }
        }

        val allRoles = PreferencesProfileUser.getsRolByCompany()
        var primary_color: String? = null

        if (allRoles != null) {
            // Only the first role is used. The company style takes priority over the corporate
            // style. A NullPointerException while reading them leaves primary_color null, so the
            // resource color is used.
            val rolesValues: RolesTodo = allRoles[0]
            try {
                when {
                    rolesValues.company.style != null -> {
                        primary_color = rolesValues.company.style.primary_color
                    }
                    rolesValues.corporate.style != null -> {
                        primary_color = rolesValues.corporate.style.primary_color
                    }
                }

            } catch (e: NullPointerException) {
                // missing company data: keep the default color
            }
        }
        // The resource color is the default. A parsed primary_color from the profile replaces it.
        var color: Int? =
            if (context != null) ContextCompat.getColor(requireContext(), R.color.primaryColor) else null

        primary_color?.let {
            color = Color.parseColor(primary_color)
        }

        color?.let {
            mBinding.toolbarFilter.setBackgroundColor(it)
        }

        mBinding.closeButton.onClick {
            dismiss()
        }
        mBinding.clearButton.setOnClickListener {
            // Clearing restores viewModel.defaultValues. Each value is replayed through
            // onItemClick with search off. Then every option row whose value is contained in a
            // default value is checked, and every header whose value is contained in a default
            // value takes that default as its text. The whole list is reported once at the end.
            // For example, the default "A, B" checks rows "A" and "B".
            filterValues = viewModel.defaultValues ?: listOf()
            filterValues.forEachIndexed { index, _ ->
                onItemClick(index, filterValues[index], false)
            }
            // mark items and headers matching the restored filter values
            mAdapter?.apply {
                itemList?.forEachIndexed { index, item ->
                    if (!item.header) {
                        item.value?.let {
                            for (filterValue in filterValues) {
                                if (filterValue.contains(it)) {
                                    mAdapter?.itemList?.get(index)?.checked = true
                                    mAdapter?.notifyItemChanged(index)
                                }
                            }
                        }
                    } else {
                        for (filterValue in filterValues) {
                            item.value?.let {
                                if (filterValue.contains(it)) {
                                    mAdapter?.itemList?.get(index)?.value = filterValue
                                    mAdapter?.notifyItemChanged(index)
                                }
                            }
                        }
                    }
                }
            }
            listener?.onFilterSearch(filterValues)
        }
        viewModel.collapsed
    }
}
