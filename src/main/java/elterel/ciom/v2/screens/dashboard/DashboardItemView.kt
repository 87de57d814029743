/*
 * A dashboard card that binds a DashboardItemViewModel into a fixed layout, tints it with the
 * signed-in user's company colors, and shows or hides rows, export icons, a pin toggle, a pie
 * chart and three action tiles based on the item's section (QUEST, BATTLE or LOCATION), status and
 * role actions. initView runs once at construction to inflate the layout and look up the child
 * views. refreshViewModel must be called before anything is bound, because configureView and every
 * click handler it installs read the lateinit viewModel. Each refresh resets every visibility and
 * handler, so one view can be reused for another item. Pin, export and selection clicks are
 * reported to the optional Listener, while the chart, level and result tiles start an activity or
 * navigate on their own.
 */
package elterel.ciom.v2.screens.dashboard

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.navigation.findNavController

import elterel.ciom.R
import elterel.ciom.activitys.Graphics
import elterel.ciom.entities.MissionTypeData
import elterel.ciom.utils.PreferencesProfileUser
import elterel.ciom.utils.UtilsPieChart
import elterel.ciom.utils.getStatus
import elterel.ciom.utils.getTypeObject
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowView
import elterel.ciom.v2.screens.missionListView.missionInfoRowView.MissionInfoRowViewModel

import com.github.mikephil.charting.charts.PieChart
import com.google.android.material.card.MaterialCardView

import org.jetbrains.anko.sdk27.coroutines.onClick

/**
 * When listener is null, clicks still change local UI state (pin icon, options panel), but nothing
 * is reported outward.
 */
class DashboardItemView(context: Context, val listener: Listener? = null) : RelativeLayout(context) {

    private lateinit var txtCompanyNameDashboard: TextView
    private lateinit var txvCompanyDashboard: TextView
    private lateinit var imgTypeDashboard: ImageView
    private lateinit var imTypeDataDashboard: ImageView
    private lateinit var layoutTypeDashboard: LinearLayout
    private lateinit var questRow: MissionInfoRowView
    private lateinit var battleRow: MissionInfoRowView
    private lateinit var locationRow: MissionInfoRowView
    private lateinit var txtLabelStatusDashboard: TextView
    private lateinit var imgDashboardExcel: ImageView
    private lateinit var imgDashboardPDF: ImageView
    private lateinit var imgPinchDashboard: ImageView
    private lateinit var piechartDashboard: PieChart
    private lateinit var txtStatusDashboard: TextView
    private lateinit var txtStatusPercentage: TextView
    private lateinit var optionsLayout: LinearLayout

    private lateinit var cardHistoryMissionDashboard: LinearLayout
    private lateinit var txvCloseDashboard: TextView
    private lateinit var lytChartsDashboard: MaterialCardView
    private lateinit var lytNivelDashboard: MaterialCardView
    private lateinit var titleNivelDashboard: TextView
    private lateinit var iconNivelDashboard: ImageView
    private lateinit var lytResultDashboard: MaterialCardView

    private lateinit var lytChartsDashboardIcon: ImageView
    private lateinit var lytResultDashboardIcon: ImageView
    private lateinit var lytChartsDashboardTitle: TextView
    private lateinit var lytResultDashboardTitle: TextView

    /**
     * Assigned only in refreshViewModel. The click handlers read this property each time they
     * fire, not a copy, so they always act on the most recently bound item.
     */
    private lateinit var viewModel: DashboardItemViewModel

    init {
        initView(context)
    }

    private fun initView(context: Context){
        // Attaches the layout as children of this RelativeLayout, which is why the findViewById
        // lookups below resolve against it.
        inflate(context, R.layout.dashboard_item_view, this)

        txtCompanyNameDashboard = findViewById(R.id.txtCompanyNameDashboard)
        txvCompanyDashboard = findViewById(R.id.txvCompanyDashboard)
        imgTypeDashboard = findViewById(R.id.imgTypeDashboard)
        layoutTypeDashboard = findViewById(R.id.layoutTypeDashboard)
        questRow = findViewById(R.id.questRow)
        battleRow = findViewById(R.id.battleRow)
        locationRow = findViewById(R.id.locationRow)
        txtLabelStatusDashboard = findViewById(R.id.txtLabelStatusDashboard)
        imgDashboardExcel = findViewById(R.id.imgDashboardExcel)
        imgDashboardPDF = findViewById(R.id.imgDashboardPDF)
        imgPinchDashboard = findViewById(R.id.imgPinchDashboard)
        piechartDashboard = findViewById(R.id.piechartDashboard)
        imTypeDataDashboard = findViewById(R.id.imTypeDataDashboard)
        txtStatusDashboard = findViewById(R.id.txtStatusDashboard)
        txtStatusPercentage = findViewById(R.id.txtStatusPercentage)
        optionsLayout = findViewById(R.id.optionsLayout)
        cardHistoryMissionDashboard = findViewById(R.id.cardHistoryMissionDashboard)
        txvCloseDashboard = findViewById(R.id.txvCloseDashboard)
        lytChartsDashboard = findViewById(R.id.lytChartsDashboard)
        lytNivelDashboard = findViewById(R.id.lytNivelDashboard)
        titleNivelDashboard = findViewById(R.id.titleNivelDashboard)
        iconNivelDashboard = findViewById(R.id.iconNivelDashboard)
        lytResultDashboard = findViewById(R.id.lytResultDashboard)

        lytChartsDashboardIcon = findViewById(R.id.lytChartsDashboardIcon)
        lytResultDashboardIcon = findViewById(R.id.lytResultDashboardIcon)
        lytChartsDashboardTitle = findViewById(R.id.lytChartsDashboardTitle)
        lytResultDashboardTitle = findViewById(R.id.lytResultDashboardTitle)
    }

    /**
     * Replaces the bound item and rebuilds the whole card from it. Call this each time the view is
     * shown for a different item.
     */
    fun refreshViewModel(viewModel: DashboardItemViewModel){
        this.viewModel = viewModel
        configureView()
    }

    /**
     * Resolves the theme colors first, then binds each area in turn. Each area starts from a fixed
     * default, such as GONE, and is then enabled by the item's data, so nothing from a previous
     * item remains.
     */
    private fun configureView(){
        // Each entry in the list carries a company, a corporate, and a rol with actions. The first
        // entry supplies the colors, and the full list is scanned later for export permissions.
        val companyStyle = PreferencesProfileUser.getsRolByCompany()
        var primaryColor: String? = null
        var primaryTextColor: String? = null

        var primaryButtonColor: String? = null
        var primaryButtonTextColor: String? = null

        if(!companyStyle.isNullOrEmpty()){
            val companyFind = companyStyle[0]

            // Company style takes precedence over the corporate one; colors stay null from the first failure on
            try {
                val style = companyFind.company.style ?: companyFind.corporate.style
                // With no style, all four colors stay null, every `?.let` tint below is skipped,
                // and the layout's own colors remain.
                if (style != null) {
                    primaryColor = style.primary_color
                    primaryTextColor = style.primary_text_color

                    primaryButtonColor = style.primary_button_color
                    primaryButtonTextColor = style.primary_button_text_color
                }
            } catch (ignored: NullPointerException) { }
        }

        txtCompanyNameDashboard.text = viewModel.name
        // Colors must be strings that Color.parseColor accepts, such as "#RRGGBB" or "#AARRGGBB".
        primaryTextColor?.let{
            txtCompanyNameDashboard.setTextColor(Color.parseColor(it))
        }

        txvCompanyDashboard.text = viewModel.companyName

        // A null questTypeKey is passed on as an empty string.
        val questType = getTypeObject(viewModel.questTypeKey ?: "")
        val questTypeData = MissionTypeData.build(questType)
        imgTypeDashboard.setImageResource(questTypeData.iconResource)

        primaryColor?.let {
            layoutTypeDashboard.setBackgroundColor(Color.parseColor(primaryColor))
        }

        var imgTypeResource = questTypeData.iconResource
        when(viewModel.section){
            "QUEST" -> {
                imgTypeResource = R.drawable.ic_desk_quest
            }
            "BATTLE" -> {
                imgTypeResource = R.drawable.ic_desk_repetition
            }
            "LOCATION" -> {
                imgTypeResource = R.drawable.ic_location
            }
        }

        imgTypeDashboard.setImageResource(imgTypeResource)

        //******** AQUI SE COLOCA EL LAYOUT QUE SE HABILITA Y LAS VERIFICADOERS
        if (viewModel.section != "BATTLE" && viewModel.section != "LOCATION" && viewModel.repetitionsPerQuest != null && viewModel.repetitionsPerQuest ?: 0 > 0) {
            val title = "${viewModel.repetitionsPerQuest} ${context?.getString(R.string.title_desk_repeat_for_quest)}"
            questRow.refreshViewModel(
                    MissionInfoRowViewModel(
                    R.drawable.ic_repeat_original,
                            title, R.color.black85, null, null)
            )
            questRow.visibility = View.VISIBLE
        } else {
            questRow.visibility = View.GONE
        }

        // Hidden only for LOCATION, so QUEST and BATTLE items can both show the
        // locations-per-repetition row when the count is above zero.
        if (viewModel.section != "LOCATION" && viewModel.locationsPerBattle != null && viewModel.locationsPerBattle ?: 0 > 0) {
            val title = "${viewModel.locationsPerBattle} ${context?.getString(R.string.title_desk_locations_for_repeat)}"
            battleRow.refreshViewModel(
                    MissionInfoRowViewModel(
                    R.drawable.ic_location,
                            title, R.color.black85, null, null)
            )
            battleRow.visibility = View.VISIBLE
        } else {
            battleRow.visibility = View.GONE
        }

        // Shown for any section whenever goalsPerLocation is above zero.
        if (viewModel.goalsPerLocation != null && viewModel.goalsPerLocation ?: 0 > 0) {
            val title = "${viewModel.goalsPerLocation} ${context?.getString(R.string.title_desk_goals_for_location)}"
            locationRow.refreshViewModel(
                    MissionInfoRowViewModel(
                    R.drawable.ic_goal_location,
                            title, R.color.black85, null, null)
            )
            locationRow.visibility = View.VISIBLE
        } else {
            locationRow.visibility = View.GONE
        }

        // All three action icons share the button color.
        primaryButtonColor?.let {
            imgDashboardExcel.setColorFilter(Color.parseColor(primaryButtonColor))
            imgDashboardPDF.setColorFilter(Color.parseColor(primaryButtonColor))
            imgPinchDashboard.setColorFilter(Color.parseColor(primaryButtonColor))
        }

        // Both export icons start hidden, and only a matching role action below can reveal them.
        // Repeated or duplicate actions only set VISIBLE again.
        imgDashboardExcel.visibility = View.GONE
        imgDashboardPDF.visibility = View.GONE

        // Both sides are upper-cased, so "pricing" and "Pricing" also match. A null key gives
        // false.
        val isPricing = viewModel.questTypeKey?.toUpperCase() == "PRICING".toUpperCase()
        // Only entries whose company name equals the item's companyName contribute actions. The
        // `!!` assumes the list exists here, even though the color lookup above allowed for null.
        companyStyle!!.forEach { dashboardItemViewModel ->

            if (viewModel.companyName == dashboardItemViewModel.company.name) {
                dashboardItemViewModel.rol.actions.forEach { action ->
                    when(action.name){
                        "EXPORT_XLS" -> {
                            // Excel is hidden only for a pricing item in the QUEST section. A
                            // pricing BATTLE or LOCATION item, or any non-pricing item, still gets
                            // the icon.
                            if(!isPricing || viewModel.section != "QUEST") {
                                imgDashboardExcel.visibility = View.VISIBLE
                            }
                        }
                        "EXPORT_PDF" -> {
                            // PDF needs both conditions: the item is not pricing and its status is
                            // exactly "COMPLETED".
                            if(!isPricing){
                                if(viewModel.status == "COMPLETED") {
                                    imgDashboardPDF.visibility = View.VISIBLE
                                }
                            }
                        }
                    }
                }
            }
        }

        // The pin toggle exists only for QUEST and BATTLE items, and its icon reflects the current
        // pinned flag.
        imgPinchDashboard.visibility = View.GONE

        if(viewModel.section == "QUEST" || viewModel.section == "BATTLE"){
            if(viewModel.pinned) imgPinchDashboard.setImageResource(R.drawable.ic_desk_pinned)
            else imgPinchDashboard.setImageResource(R.drawable.ic_desk_unpinned)
            imgPinchDashboard.visibility = View.VISIBLE
        }

        // Handlers are set again on every bind and replace the earlier ones. Each passes the
        // section, the item's own _id, and the parent ids, which are null when that parent is
        // absent.
        imgDashboardExcel.onClick {
            listener?.generateExcel(viewModel.section, viewModel._id, viewModel.quest?._id, viewModel.battle?._id, viewModel.location?._id)
        }

        imgDashboardPDF.onClick {
            listener?.generatePdf(viewModel.section, viewModel._id, viewModel.quest?._id, viewModel.battle?._id, viewModel.location?._id)
        }

        // The icon and the flag flip at once after the listener is told, without waiting for any
        // result. Because viewModel.pinned is changed in place, rebinding the same instance keeps
        // the new state.
        imgPinchDashboard.onClick {
            if(viewModel.pinned){
                listener?.unpinItem(viewModel.section, viewModel._id, viewModel.quest?._id, viewModel.battle?._id, viewModel.location?._id)
                imgPinchDashboard.setImageResource(R.drawable.ic_desk_unpinned)
                viewModel.pinned = false
            } else {
                listener?.pinItem(viewModel.section, viewModel._id, viewModel.quest?._id, viewModel.battle?._id, viewModel.location?._id)
                imgPinchDashboard.setImageResource(R.drawable.ic_desk_pinned)
                viewModel.pinned = true
            }
        }

        // Without effectiveness, the label is removed and the chart is made INVISIBLE, so it keeps
        // its space in the layout.
        if (viewModel.effectiveness != null) {
            txtLabelStatusDashboard.visibility = View.VISIBLE
            piechartDashboard.visibility = View.VISIBLE
            primaryColor?.let {
                txtLabelStatusDashboard.setTextColor(Color.parseColor(primaryColor))
            }

            UtilsPieChart.setupPieChart(piechartDashboard)
            UtilsPieChart.loadPieChartData(piechartDashboard, viewModel.effectiveness ?: 0f, false)

        } else {
            txtLabelStatusDashboard.visibility = View.GONE
            piechartDashboard.visibility = View.INVISIBLE
        }

        imTypeDataDashboard.setImageResource(questTypeData.iconResource)

        // A null status is passed on as an empty string.
        txtStatusDashboard.text = getStatus(context, viewModel.status ?: "")
        primaryColor?.let {
            txtStatusDashboard.setTextColor(Color.parseColor(primaryColor))
        }

        txtStatusPercentage.visibility = View.GONE // Oculta por defecto

        // The percentage appears only while IN_PROGRESS with a known value. toInt truncates, so
        // 42.9 shows as "42%".
        if(viewModel.status == "IN_PROGRESS"){
            if(viewModel.progressPercentage != null){
                txtStatusPercentage.text = "${viewModel.progressPercentage?.toInt()}%"
                txtStatusPercentage.visibility = View.VISIBLE
            }
        }

        // The options panel closes on every bind. Tapping the card opens it and reports the item
        // id, and the close text hides it and reports the deselection.
        optionsLayout.visibility = View.GONE

        cardHistoryMissionDashboard.onClick {
            listener?.onSelectedItem(viewModel._id)
            optionsLayout.visibility = View.VISIBLE
        }

        txvCloseDashboard.onClick {
            listener?.onUnselectedItem()
            optionsLayout.visibility = View.GONE
        }

        // The charts tile appears only for the three known sections.
        lytChartsDashboard.visibility = View.GONE

        if(viewModel.section == "QUEST" || viewModel.section == "BATTLE" || viewModel.section == "LOCATION"){
            lytChartsDashboard.visibility = View.VISIBLE
        }


        // The extras depend on the level. entityId is quest._id for QUEST, battle._id for BATTLE,
        // and the item's own _id for LOCATION, and name joins the parent names with " / ". The
        // activity is started inside each branch, so any other section starts nothing.
        lytChartsDashboard.setOnClickListener {
            Intent()
                .setClass(context, Graphics::class.java)
                .apply {
                    when(viewModel.section){
                        "QUEST" -> {
                            putExtra("level", "quest")
                            putExtra("entityId", viewModel.quest?._id)
                            putExtra("questId", viewModel.quest?._id)
                            putExtra("name", viewModel.quest?.name)
                            context.startActivity(this)
                        }
                        "BATTLE" -> {
                            putExtra("level", "battle")
                            putExtra("entityId", viewModel.battle?._id)
                            putExtra("questId", viewModel.quest?._id)
                            putExtra("battleId", viewModel.battle?._id)
                            putExtra("name", "${viewModel.quest?.name} / ${viewModel.battle?.name}")
                            context.startActivity(this)
                        }
                        "LOCATION" -> {
                            putExtra("level", "location")
                            putExtra("entityId", viewModel._id)
                            putExtra("questId", viewModel.quest?._id)
                            putExtra("battleId", viewModel.battle?._id)
                            putExtra("locationId", viewModel.location?._id)
                            putExtra("name", "${viewModel.quest?.name} / ${viewModel.battle?.name} / ${viewModel.location?.name}")
                            context.startActivity(this)
                        }
                    }
                }
        }

        // The level tile drills down one level: repetitions for a QUEST item and locations for a
        // BATTLE item.
        lytNivelDashboard.visibility = View.GONE

        if(viewModel.section == "QUEST" || viewModel.section == "BATTLE"){

            lytNivelDashboard.visibility = View.VISIBLE

            var title = context?.getString(R.string.title_repetitions)
            var imgLeveView = R.drawable.ic_desk_repetition
            if(viewModel.section == "BATTLE"){
                title = context?.getString(R.string.title_locations)
                imgLeveView = R.drawable.ic_location
            }

            titleNivelDashboard.text = title
            iconNivelDashboard.setImageResource(imgLeveView)
        }

        // findNavController is called on the clicked view, so the card must sit inside a
        // navigation host. For QUEST, the item's own _id is sent as questID. For BATTLE, it is
        // sent as battleID and the parent quest id is sent as questID.
        lytNivelDashboard.setOnClickListener {
            when(viewModel.section){
                "QUEST" -> {
                    val bundle = Bundle()
                    bundle.putString("desk_section", "battle")
                    bundle.putString("questID", viewModel._id)
                    bundle.putString("nameQuest", viewModel.name)
                    it.findNavController().navigate(R.id.deskListFragment, bundle)
                }
                "BATTLE" -> {
                    val bundle = Bundle()
                    bundle.putString("desk_section", "location")
                    bundle.putString("questID", viewModel.quest?._id)
                    bundle.putString("battleID", viewModel._id)
                    bundle.putString("nameBattle", viewModel.name)
                    it.findNavController().navigate(R.id.deskListFragment, bundle)

                }
            }
        }

        lytResultDashboard.visibility = View.GONE
        if(viewModel.section == "QUEST" || viewModel.section == "BATTLE" || viewModel.section == "LOCATION"){
            lytResultDashboard.visibility = View.VISIBLE
        }

        // Unlike the charts tile, navigation happens outside the when. An unmatched section would
        // navigate with an empty bundle, though the tile is hidden in that case.
        lytResultDashboard.setOnClickListener {
            val bundle = Bundle()
            when(viewModel.section){
                "QUEST" -> {
                    bundle.putString("level", "quest")
                    bundle.putString("entityId", viewModel._id)
                    bundle.putString("name", viewModel.quest?.name)
                }
                "BATTLE" -> {
                    bundle.putString("level", "battle")
                    bundle.putString("entityId", viewModel.battle?._id)
                    bundle.putString("name", "${viewModel.quest?.name} / ${viewModel.battle?.name}")
                }
                "LOCATION" -> {
                    bundle.putString("level", "location")
                    bundle.putString("entityId", viewModel.location?._id)
                    bundle.putString("battleId", viewModel.battle?._id)
                    bundle.putString("name", "${viewModel.quest?.name} / ${viewModel.battle?.name} / ${viewModel.location?.name}")
                }
            }
            // entityId here is the item's own _id for QUEST, but battle._id and location._id for
            // the other two levels.
            it.findNavController().navigate(R.id.resultsScreen, bundle)
        }

        // An empty color string is skipped as well as null. SRC_IN replaces each icon's color
        // while keeping its shape and alpha.
        if (primaryButtonTextColor.isNullOrEmpty().not()){

            lytChartsDashboardIcon.setColorFilter( PorterDuffColorFilter( Color.parseColor( primaryButtonTextColor), PorterDuff.Mode.SRC_IN))
            iconNivelDashboard.setColorFilter( PorterDuffColorFilter( Color.parseColor( primaryButtonTextColor), PorterDuff.Mode.SRC_IN))
            lytResultDashboardIcon.setColorFilter( PorterDuffColorFilter( Color.parseColor( primaryButtonTextColor), PorterDuff.Mode.SRC_IN))

            lytChartsDashboardTitle.setTextColor( Color.parseColor( primaryButtonTextColor))
            titleNivelDashboard.setTextColor( Color.parseColor( primaryButtonTextColor))
            lytResultDashboardTitle.setTextColor( Color.parseColor( primaryButtonTextColor))

            lytChartsDashboard.setStrokeColor( Color.parseColor( primaryButtonTextColor))
            lytNivelDashboard.setStrokeColor( Color.parseColor( primaryButtonTextColor))
            lytResultDashboard.setStrokeColor( Color.parseColor( primaryButtonTextColor))

            txvCloseDashboard.setTextColor( Color.parseColor( primaryButtonTextColor))
        }

    }

    /**
     * Pin, unpin and export callbacks all take the same parameters: the section, the item's _id,
     * and the quest, battle and location ids, which may be null. onSelectedItem and
     * onUnselectedItem follow the options panel opening and closing.
     */
    interface Listener {
        fun pinItem(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun unpinItem(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun onSelectedItem(id: String?)
        fun generatePdf(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun generateExcel(section: String?, missionId: String?, questId: String?, battleId: String?, locationId: String?)
        fun onUnselectedItem()
    }
}
