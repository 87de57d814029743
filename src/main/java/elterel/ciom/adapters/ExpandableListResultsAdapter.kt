/*
 * Drives an expandable list where each group row is a chapter from chapterList and its children
 * are the topics stored in topicsList under that chapter's name. Rows reuse a recycled view or
 * inflate one, then show the item's name and its effectivess with at most two decimals. Filtering
 * narrows only the groups: it matches against a snapshot taken at construction and rewrites
 * chapterList in place, so every position-based method then reads the filtered chapters.
 */
package elterel.ciom.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import elterel.ciom.CiomApplication
import elterel.ciom.R
import elterel.ciom.navigation.ChapterToTopicList
import java.text.NumberFormat

class ExpandableListResultsAdapter(context: Context,
                                   var chapterList: ArrayList<ChapterToTopicList>,
                                   private val topicsList: HashMap<String, List<ChapterToTopicList>>) : BaseExpandableListAdapter(), Filterable {
    /**
     * Copied once so each filter starts from the full chapter set, even after an earlier filter
     * has emptied or shrunk chapterList.
     */
    private var originalList: ArrayList<ChapterToTopicList> = ArrayList(chapterList)

    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    override fun getGroupCount(): Int {
        return chapterList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // Every chapter name in chapterList must be a key of topicsList, or the !! throws here and
        // in getChild.
        return topicsList[chapterList[groupPosition].name]!!.size
    }

    override fun getGroup(groupPosition: Int): Any {
        return chapterList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return topicsList[chapterList[groupPosition].name]!![childPosition]

    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup?): View {
        val chapterName = getGroup(groupPosition) as ChapterToTopicList
        var newView = convertView
        // Only runs when no recycled row is given; reused rows skip inflation and just get new
        // text.
        if (convertView == null) {
            val layoutInflater = CiomApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            newView = layoutInflater.inflate(R.layout.chapter_list, null)
        }
        val chapterListTextView: TextView = newView!!.findViewById(R.id.chapter_tv)
        val chapterValue: TextView = newView.findViewById(R.id.txv_value_chapter)
        chapterListTextView.text = chapterName.name
        // Uses the default locale's grouping and separators, so 1234.567 shows as "1,234.57" in a
        // US-English locale.
        val formatCP = NumberFormat.getInstance()
        formatCP.maximumFractionDigits = 2
        chapterValue.text = formatCP.format(chapterName.effectivess)
        return newView
    }


    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return true
    }


    override fun getChildView(groupPosition: Int, childPosition: Int, isLastChild: Boolean, convertView: View?, parent: ViewGroup?): View {
        val topicName = getChild(groupPosition, childPosition) as ChapterToTopicList
        var newView3 = convertView
        if (convertView == null) {
            val layoutInflater = CiomApplication.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            newView3 = layoutInflater.inflate(R.layout.topics_list_result, null)

        }
        val topicsListTextView: TextView = newView3!!.findViewById(R.id.topics_tv)
        val topicValue: TextView = newView3.findViewById(R.id.txv_value_topics)
        topicsListTextView.text = topicName.name
        val formatCP = NumberFormat.getInstance()
        formatCP.maximumFractionDigits = 2
        topicValue.text = formatCP.format(topicName.effectivess)
        return newView3
    }


    /**
     * Ids are plain positions, which shift whenever a filter changes chapterList, so they are
     * declared unstable.
     */
    override fun hasStableIds(): Boolean {
        return false
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()
                val filterResultsData = ArrayList<ChapterToTopicList>()


                // The emptiness check runs before trimming, so a constraint of only spaces trims
                // to an empty prefix that every name starts with, and all chapters are kept.
                if (constraint != null && constraint.isNotEmpty()) {
                    val filterPattern = constraint.toString().trim()
                    for(s in originalList){
                        // The prefix match is case-sensitive, so "Alg" keeps "Algebra" but "alg"
                        // does not.
                        if(s.name.startsWith(filterPattern)){
                            filterResultsData.add(s)
                        }
                    }
                }else{
                    filterResultsData.addAll(originalList)
                }
                results.values = filterResultsData
                return results
            }
            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults
            ) {
                // Clearing and refilling the same list object keeps any outside reference to
                // chapterList in step; notifyDataSetChanged then redraws the rows from their new
                // positions.
                chapterList.clear()
                chapterList.addAll(results.values as ArrayList<ChapterToTopicList>)
                notifyDataSetChanged()
            }
        }
    }

}
