/*
 * The rows of CustomFilterDialog. A header row shows its title and current value and collapses or
 * expands its options when tapped; a multiple-choice header also offers "none" and "all". An
 * option row is a CustomFilterItemView whose click reports the header id and value.
 */
package elterel.ciom.v2.viewComponents

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import elterel.ciom.R
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItem
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItemView
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterItemViewModel
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterOptionView
import elterel.ciom.v2.viewComponents.customFilterView.CustomFilterOptionViewModel

/**
 * Every row is a plain vertical LinearLayout made per holder, and each bind clears it and adds new
 * child views, so headers and options differ only in what is added. The adapter keeps no selection
 * or collapse state. It reports taps to the Listener, and the caller changes itemList and notifies
 * the adapter to show the new values.
 */
class CustomFilterItemAdapter(private val context: Context?, private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onItemClick(idHeader: Int, value: String, search: Boolean)
        fun onHeaderClick(idHeader: Int)
        fun anySelectedClick(idHeader: Int)
        fun allSelectedClick(idHeader: Int)
    }

    private class Holder(view: LinearLayout) : RecyclerView.ViewHolder(view)

    /**
     * Nullable; a null list shows zero rows.
     */
    var itemList: ArrayList<CustomFilterItem>? = arrayListOf()

    override fun getItemCount() = itemList?.size ?: 0

    /**
     * A null item or a false header flag gives an option row.
     */
    override fun getItemViewType(position: Int) = if (itemList?.get(position)?.header == true) HEADER else OPTION

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Both view types get the same empty container; their content is added at bind time.
        val row = LinearLayout(parent.context)
        row.orientation = LinearLayout.VERTICAL
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(row)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = itemList?.get(position) ?: return
        val row = holder.itemView as LinearLayout
        // A recycled row still holds the previous bind's children, so without this, views would
        // pile up.
        row.removeAllViews()
        if (item.header) {
            val title = TextView(row.context)
            // For example, description "Type" with value "Visit" shows "Type: Visit"; a null or
            // empty value shows only "Type".
            title.text = if (item.value.isNullOrEmpty()) item.description else "${item.description}: ${item.value}"
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            title.setTextColor(ContextCompat.getColor(row.context, R.color.black85))
            title.typeface = ResourcesCompat.getFont(row.context, R.font.roboto_bold)
            // These paddings are raw pixels, not dp, so the spacing changes with screen density.
            title.setPadding(32, 32, 32, 16)
            title.setOnClickListener { listener.onHeaderClick(item.idHeader) }
            row.addView(title)
            // The none/all strip appears only under an expanded multiple-choice header; collapsing
            // the header removes it on the next bind.
            if (item.multiple && !item.collapsed) {
                val options = CustomFilterOptionView(row.context)
                options.refreshViewModel(CustomFilterOptionViewModel(item.idHeader,
                    clickAnySelected = { listener.anySelectedClick(it) },
                    clickAllSelected = { listener.allSelectedClick(it) }))
                row.addView(options)
            }
        } else {
            val option = CustomFilterItemView(row.context)
            // The search flag from the item view's click is passed on unchanged to onItemClick.
            option.refreshViewModel(CustomFilterItemViewModel(item.idHeader, item.description, item.value, item.checked, item.multiple,
                item.enabled, item.inverted, clickAction = { id, value, search -> listener.onItemClick(id, value, search) }))
            row.addView(option)
        }
    }

    companion object {
        private const val HEADER = 0
        private const val OPTION = 1
    }
}
