/*
 * Drives an expandable list of categories whose children are subcategories, with a checkbox on
 * every row. Each row is a HashMap read through the keys "category_name", "sub_category_name" and
 * "is_checked", where "is_checked" holds "YES" or "NO". Checkbox clicks write straight into the
 * lists passed to the constructor. Checking a group checks all of its children, and a group counts
 * as checked only while every child is checked. After these updates, both lists are handed to
 * ConstantManager so that other code can read the current selection. The group row layout depends
 * on isFromMyCategoriesFragment.
 */
package elterel.ciom.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import elterel.ciom.R
import elterel.ciom.utils.ConstantManager

/**
 * childItems must run parallel to parentItems: childItems[i] holds the children of group i. Both
 * lists are the caller's own objects and are changed in place.
 */
class DeskExpandableListAdapter(
    var context: Context,
    private val parentItems: ArrayList<HashMap<String, String>>,
    private val childItems: ArrayList<ArrayList<HashMap<String, String>>>,
    private val isFromMyCategoriesFragment: Boolean
) : BaseExpandableListAdapter() {

    var inflater: LayoutInflater? = null
    /**
     * Holds the child map most recently bound in getChildView; nothing else reads it.
     */
    private var child: HashMap<String, String>? = null
    /**
     * Scratch counter of checked children, reset on each child checkbox click.
     */
    private var count = 0

    init {
        this.inflater = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getGroupCount(): Int {
        return parentItems.size
    }

    /**
     * Throws IndexOutOfBoundsException if childItems has no entry for group i.
     */
    override fun getChildrenCount(i: Int): Int {
        return childItems[i].size
    }

    override fun getGroup(i: Int): Any {
        return 0
    }

    override fun getChild(i: Int, i1: Int): Any {
        return 0
    }

    override fun getGroupId(i: Int): Long {
        return 0
    }

    override fun getChildId(i: Int, i1: Int): Long {
        return 0
    }

    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, viewGroup: ViewGroup): View {
        // A recycled row already carries its ViewHolderParent in its tag, so findViewById runs
        // only when a row is first inflated.
        var holder = convertView
        val parentHolder: ViewHolderParent

        if (holder == null) {
            holder = if (isFromMyCategoriesFragment) {
                inflater!!.inflate(R.layout.group_list_layout_my_categories, null)
            } else {
                inflater!!.inflate(R.layout.group_list_layout_choose_categories, null)
            }
            parentHolder = ViewHolderParent()
            parentHolder.tvMainCategoryName = holder!!.findViewById(R.id.tvMainCategoryName)
            parentHolder.cbMainCategory = holder.findViewById(R.id.cbMainCategory)
            parentHolder.ivCategory = holder.findViewById(R.id.ivCategory)
            holder.tag = parentHolder
        } else {
            parentHolder = holder.tag as ViewHolderParent
        }

        // A missing "is_checked" key gives null, which never equals "YES", so that group shows
        // unchecked. The comparison ignores case, so "yes" also counts as checked.
        if (parentItems[groupPosition]["is_checked"].equals("YES", ignoreCase = true)) {
            parentHolder.cbMainCategory!!.isChecked = true
            notifyDataSetChanged()
        } else {
            parentHolder.cbMainCategory!!.isChecked = false
            notifyDataSetChanged()
        }

        // The listener is set again on every bind, so it captures the current groupPosition of a
        // recycled row. By the time it runs, the click has already toggled isChecked, so the
        // branch follows the new state. For example, checking a group with three children marks
        // all three "YES".
        parentHolder.cbMainCategory!!.setOnClickListener {
            if (parentHolder.cbMainCategory!!.isChecked) {
                parentItems[groupPosition]["is_checked"] = "YES"
                for (t in childItems[groupPosition].indices) {
                    childItems[groupPosition][t]["is_checked"] = "YES"
                }
                notifyDataSetChanged()
            } else {
                parentItems[groupPosition]["is_checked"] = "NO"
                for (t in childItems[groupPosition].indices) {
                    childItems[groupPosition][t]["is_checked"] = "NO"
                }
                notifyDataSetChanged()
            }
        }

        // Both lists are pushed to ConstantManager on every group bind, not only after clicks.
        ConstantManager.setChildItems(childItems)
        ConstantManager.setParentItems(parentItems)
        parentHolder.tvMainCategoryName!!.text = parentItems[groupPosition]["category_name"]
        return holder!!
    }

    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, viewGroup: ViewGroup): View {
        var holder = convertView
        val viewHolder: ViewHolderChild

        child = childItems[groupPosition][childPosition]

        if (holder == null) {
            holder = inflater!!.inflate(R.layout.child_list_layout_choose_category, null)
            viewHolder = ViewHolderChild()
            viewHolder.tvSubCategoryName = holder!!.findViewById(R.id.tvSubCategoryName)
            viewHolder.cbSubCategory = holder.findViewById(R.id.cbSubCategory)
            viewHolder.viewDivider = holder.findViewById(R.id.viewDivider)
            holder.tag = viewHolder
        } else {
            viewHolder = holder.tag as ViewHolderChild
        }

        // Follows the same rule as the group row: only a case-insensitive "YES" shows as checked.
        if (childItems[groupPosition][childPosition]["is_checked"].equals("YES", ignoreCase = true)) {
            viewHolder.cbSubCategory!!.isChecked = true
            notifyDataSetChanged()
        } else {
            viewHolder.cbSubCategory!!.isChecked = false
            notifyDataSetChanged()
        }

        viewHolder.tvSubCategoryName!!.text = child!!["sub_category_name"]

        // Like the group listener, this is rebound on each bind so that it writes to the current
        // groupPosition and childPosition.
        viewHolder.cbSubCategory!!.setOnClickListener {
            if (viewHolder.cbSubCategory!!.isChecked) {
                count = 0
                childItems[groupPosition][childPosition]["is_checked"] = "YES"
                notifyDataSetChanged()
            } else {
                count = 0
                childItems[groupPosition][childPosition]["is_checked"] = "NO"
                notifyDataSetChanged()
            }

            // The group's state is recounted from all of its children. For example, if two of
            // three children are "YES", then 2 ≠ 3 and the group becomes "NO"; checking the third
            // makes it "YES". A group with no children counts 0 == 0 and is set to "YES".
            for (r in childItems[groupPosition].indices) {
                if (childItems[groupPosition][r]["is_checked"].equals("YES", ignoreCase = true))
                    count++
            }

            if (count == childItems[groupPosition].size) {
                parentItems[groupPosition]["is_checked"] = "YES"
                notifyDataSetChanged()
            } else {
                parentItems[groupPosition]["is_checked"] = "NO"
                notifyDataSetChanged()
            }

            ConstantManager.setChildItems(childItems)
            ConstantManager.setParentItems(parentItems)
        }

        return holder!!
    }

    /**
     * Rows are not selectable, so all interaction goes through the checkbox listeners.
     */
    override fun isChildSelectable(i: Int, i1: Int): Boolean {
        return false
    }

    /**
     * Caches the row's views in its tag so that recycled rows skip the lookups.
     */
    private inner class ViewHolderParent {
        var tvMainCategoryName: TextView? = null
        var cbMainCategory: CheckBox? = null
        var ivCategory: ImageView? = null
    }

    private inner class ViewHolderChild {
        var tvSubCategoryName: TextView? = null
        var cbSubCategory: CheckBox? = null
        var viewDivider: View? = null
    }

    override fun onGroupCollapsed(groupPosition: Int) {
        super.onGroupCollapsed(groupPosition)
    }

    override fun onGroupExpanded(groupPosition: Int) {
        super.onGroupExpanded(groupPosition)
    }
}
