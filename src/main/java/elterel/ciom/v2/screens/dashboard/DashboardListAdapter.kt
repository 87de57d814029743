/*
 * Shows dashboard entries in a RecyclerView, with a text filter and a forwarding path for item
 * actions. Entries come in through addItems, or through addRows, which first turns each Rows
 * record into a Dashboard. They are kept in two lists: itemsTotal holds every entry added, and
 * items holds what is shown. The filter always rebuilds items from itemsTotal. Each row view
 * reports selection and export or pin actions back to this adapter, which redraws the previous
 * selection or passes the action to the outer listener.
 */
package elterel.ciom.v2.screens.dashboard

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import elterel.ciom.models.BattleDashboard
import elterel.ciom.models.Chart
import elterel.ciom.models.CompanyDashboard
import elterel.ciom.models.Dashboard
import elterel.ciom.models.GroupDashboard
import elterel.ciom.models.LocationBattle
import elterel.ciom.models.MatchDashboard
import elterel.ciom.models.MissionsAmmount
import elterel.ciom.models.QuestDashboard
import elterel.ciom.models.QuestTypeDashboard
import elterel.ciom.models.RangeZoneDashboard
import elterel.ciom.models.Rows
import java.util.Locale

class DashboardListAdapter(private val context: Context, var listener: Listener? = null) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable,
    DashboardItemView.Listener {

    /**
     * Receives the export and pin actions raised by a row. The adapter passes the row's
     * identifiers through unchanged.
     */
    interface Listener {
        fun generateExcel(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun generatePdf(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun pinItem(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun unpinItem(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
    }

    /**
     * Every entry ever added, duplicates included. The filter always starts from this list, so
     * entries hidden by one query come back with the next.
     */
    private var itemsTotal: ArrayList<Dashboard> = arrayListOf()
    /**
     * The entries currently bound to rows. The filter and clear() replace or empty it in place,
     * and positions refer to this list.
     */
    var items: ArrayList<Dashboard> = arrayListOf()
    /**
     * The _id of the row last reported as selected, or null when there is none. It is used only to
     * find and redraw that row when the selection moves.
     */
    private var selectedItem: String? = null

    /**
     * There is only one row type, so viewType is ignored. Every row view gets this adapter as its
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DashboardItemViewHolder(
            DashboardItemView(context, this)
        )
    }

    /**
     * The cast holds because onCreateViewHolder only creates DashboardItemView rows.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val dashboardItem = items[position]
        (holder.itemView as DashboardItemView).refreshViewModel(
            generateDashboardItemViewModel(dashboardItem)
        )
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            /**
             * Runs off the main thread and reads itemsTotal. An empty or null query returns every
             * entry. Either way, the result is reduced to the first entry for each _id.
             */
            override fun performFiltering(charSequence: CharSequence?): FilterResults {
                val filteredList: ArrayList<Dashboard> = arrayListOf()
                val source: ArrayList<Dashboard> = synchronized(itemsTotal) { ArrayList(itemsTotal) }
                if (source.isEmpty() || charSequence.isNullOrEmpty()) {
                    filteredList.addAll(source)
                } else {
                    // Strips leading and trailing spaces and control characters. Matching is then
                    // a case-insensitive substring test on the name in the default locale. For
                    // example, " sales " becomes "sales", which matches "Weekly SALES Report".
                    val query = charSequence.toString().trim { it <= ' ' }
                    source.forEach { item ->
                        if (item.name.lowercase(Locale.getDefault()).contains(
                                query.lowercase(Locale.getDefault())
                            )
                        ) {
                            filteredList.add(item)
                        }
                    }
                }
                val filterResults = FilterResults()
                filterResults.values = filteredList.distinctBy { it._id }
                return filterResults
            }

            /**
             * Runs on the main thread and swaps the shown list in place. A full data-set change is
             * signalled because rows can be removed or reordered anywhere.
             */
            override fun publishResults(
                charSequence: CharSequence?,
                filterResults: FilterResults
            ) {
                items.clear()
                items.addAll(filterResults.values as ArrayList<Dashboard>)
                notifyDataSetChanged()
            }

        }
    }

    /**
     * Appends to both lists without removing duplicates. Duplicates only collapse the next time
     * the filter runs.
     */
    fun addItems(items: ArrayList<Dashboard>) {
        this.items.addAll(items)
        synchronized(this.itemsTotal) { this.itemsTotal.addAll(items) }
        notifyDataSetChanged()
    }

    /**
     * Turns server rows into Dashboard entries. A missing quest, quest type or battle becomes
     * empty-string ids and names, and a missing location becomes an empty LocationBattle. Company
     * and rangeZone are read without null checks.
     */
    fun addRows(rows: ArrayList<Rows>) {
        val newItems: ArrayList<Dashboard> = arrayListOf<Dashboard>().apply {
            rows.forEach {
                val rowId = it._id
                val questId = it.quest?._id ?: ""
                val questName = it.quest?.name ?: ""
                val questTypeName: String = it.quest?.questtype?.name ?: ""
                val questTypeKey: String = it.quest?.questtype?.key ?: ""
                val questTypeLogo: String = it.quest?.questtype?.logo ?: ""
                val questTypeLogoThumbnail: String = it.quest?.questtype?.logoThumbnail ?: ""

                val questTypeDashboard = QuestTypeDashboard(
                    questTypeName, questTypeKey, questTypeLogo, questTypeLogoThumbnail
                )
                val questDashboard = QuestDashboard(questId, questName, questTypeDashboard)

                val companyDashboard = CompanyDashboard(it.company.name)
                val rowName = it.name
                val battleId = it.battle?._id ?: ""
                val battleName = it.battle?.name ?: ""
                val battleDashboard = BattleDashboard(battleId, battleName)
                val status = it.status
                val effectiveness = it.effectiveness
                // Mission counts, match data and chart are not in a Rows record, so each entry
                // gets fixed values: zero counts, a null match, and a chart with one blank group.
                val ammount = MissionsAmmount(0, 0)
                val locationsPerBattle = it.locationsPerBattle
                val goalsPerLocation = it.goalsPerLocation
                val section = it.section
                val rangeZoneDashboard = RangeZoneDashboard(
                    it.rangeZone.minValue,
                    it.rangeZone.maxValue
                )
                val allowReportXLS = it.allowReportXLS
                val allowReportPDF = it.allowReportPDF
                val salesFormats = it.salesFormats
                val pinned = it.pinned
                val matchDashboard = MatchDashboard(null, null)
                val groupDashboard: List<GroupDashboard> = listOf(
                    GroupDashboard(
                        "", "", "", 0f, 0f, 0
                    )
                )
                val chart = Chart("", "", "", groupDashboard, "", "", false)
                val repetitionsPerQuest = it.repetitionsPerQuest
                val location: LocationBattle = it.location
                    ?: LocationBattle("", "")

                // Arguments are positional and must follow the Dashboard constructor order. The
                // empty string sits between pinned and the match data.
                val item = Dashboard(rowId, questDashboard, companyDashboard, rowName, battleDashboard, status, effectiveness, ammount,
                    locationsPerBattle, goalsPerLocation, section, rangeZoneDashboard, allowReportXLS, allowReportPDF, salesFormats,
                    pinned, "", matchDashboard, chart, repetitionsPerQuest, location)
                add(item)
            }
        }

        addItems(newItems)
    }

    /**
     * Empties only the shown list. itemsTotal keeps its entries, so the next filter call publishes
     * them again.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    class DashboardItemViewHolder(view: DashboardItemView) : RecyclerView.ViewHolder(view)

    /**
     * Flattens a Dashboard into the row's view model. A null company name is shown as "-", and the
     * displayed type is the quest type key.
     */
    private fun generateDashboardItemViewModel(dashboardItem: Dashboard): DashboardItemViewModel {
        val id = dashboardItem._id
        val missionName = dashboardItem.name
        val quest = dashboardItem.quest
        val battle = dashboardItem.battle
        val location = dashboardItem.location
        val company = dashboardItem.company.name ?: "-"
        val repetitionsPerQuest = dashboardItem.repetitionsPerQuest
        val locationsPerBattle = dashboardItem.locationsPerBattle
        val goalsPerLocation = dashboardItem.goalsPerLocation
        val section = dashboardItem.section
        val status = dashboardItem.status
        val type = dashboardItem.quest.questtype.key
        val effectiveness = dashboardItem.effectiveness
        val chart = dashboardItem.chart
        val pinned = dashboardItem.pinned
        return DashboardItemViewModel(id, missionName,
            quest, battle, location,
            company, repetitionsPerQuest, locationsPerBattle, goalsPerLocation,
            section, status, type, effectiveness, null, chart, pinned = pinned)
    }

    /**
     * Before storing the new id, rebinds the row that held the previous selection so it can
     * redraw. Only the first entry with that _id is refreshed, and nothing happens if it has been
     * filtered out.
     */
    override fun onSelectedItem(id: String?) {
        if (selectedItem.isNullOrEmpty().not()) {
            // clear previously selected item
            items.firstOrNull { it._id == selectedItem }?.let {
                notifyItemChanged(items.indexOf(it))
            }
        }
        selectedItem = id
    }

    /**
     * Same redraw as onSelectedItem, but afterwards no row is marked as selected.
     */
    override fun onUnselectedItem() {
        if (selectedItem.isNullOrEmpty().not()) {
            // clear previously selected item
            items.firstOrNull { it._id == selectedItem }?.let {
                notifyItemChanged(items.indexOf(it))
            }
        }
        selectedItem = null
    }

    /**
     * This and the three methods below forward a row action to the outer listener unchanged. They
     * do nothing while the listener is null.
     */
    override fun generateExcel(
        section: String?,
        missionId: String?,
        questId: String?,
        battleId: String?,
        locationId: String?
    ) {
        listener?.generateExcel(section, missionId, questId, battleId, locationId)
    }

    override fun generatePdf(
        section: String?,
        missionId: String?,
        questId: String?,
        battleId: String?,
        locationId: String?
    ) {
        listener?.generatePdf(section, missionId, questId, battleId, locationId)
    }

    override fun pinItem(
        section: String?,
        missionId: String?,
        questId: String?,
        battleId: String?,
        locationId: String?
    ) {
        listener?.pinItem(section, missionId, questId, battleId, locationId)
    }

    override fun unpinItem(
        section: String?,
        missionId: String?,
        questId: String?,
        battleId: String?,
        locationId: String?
    ) {
        listener?.unpinItem(section, missionId, questId, battleId, locationId)
    }
}
