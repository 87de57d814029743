/*
 * Builds the goal-pricing screen. Each sale-format code gets one PriceViewGoal row in
 * layoutPricesInDialog, prefilled from executionTemporal when the goal is not new. Save and clear
 * read the rows back into listDataSaving and executionTemporal in child order, so the next rebuild
 * prefills from those lists. Rows call back into this fragment through PricingViewListener to open
 * comment and info dialogs per code. The denied-goal dialog sets status and isFound, then posts a
 * runnable on the UI thread.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.forEachIndexed
import androidx.core.view.get
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.entities.ExecutionPricing.PriceItem
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.getLabelFromSaleFormat
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.navigation.wizard.CommentsDialog
import elterel.ciom.utils.Dialogs
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import java.math.BigDecimal
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {
    /**
     * Unknown codes fall back to the generic price_comments title. The dialog is read-only while
     * enabled is false, and edited text is written back into the same row through the listener.
     */
    override fun onShowCommentsGoal(priceView: PriceViewGoal, type: String) {
        val titleGoal = when (type) {
            "ASO" -> R.string.price_sale_title_associated
            "OFE" -> R.string.price_sale_title_ofe
            "BUL" -> R.string.price_sale_title_package
            "COM" -> R.string.price_sale_title_commerce
            "VOL" -> R.string.price_sale_title_volumen
            "AUTO" -> R.string.price_sale_title_auto
            "TAXI" -> R.string.price_sale_title_taxi
            "COMP" -> R.string.price_sale_title_comp
            "MIN" -> R.string.price_sale_title_min
            else -> R.string.price_comments
        }

        val dialog = CommentsDialog()
        dialog.arguments = Bundle()
        dialog.arguments?.putString("title", getString(titleGoal))
        dialog.arguments?.putString("comments", priceView.getComments())
        dialog.arguments?.putBoolean("allowEmptyComments", true)
        dialog.arguments?.putBoolean("read_only", !enabled)
        // The context must be a MainActivity, or this cast throws ClassCastException.
        dialog.show((context as MainActivity).supportFragmentManager, "CommentsDialog")
        dialog.setListener(object : CommentsDialog.Listener {
            override fun onCommentsUpdated(newComments: String) {
                priceView.setComments(newComments)
            }
        })
    }

    /**
     * TAXI shares the AUTO info text. R.string.blank marks a code with no info text.
     */
    override fun onShowInfoGoal(type: String) {
        val titleGoal = when (type) {
            "ASO" -> R.string.price_sale_info_associated
            "OFE" -> R.string.price_sale_info_ofe
            "BUL" -> R.string.price_sale_info_package
            "COM" -> R.string.price_sale_info_commerce
            "VOL" -> R.string.price_sale_info_volumen
            "AUTO" -> R.string.price_sale_info_auto
            "TAXI" -> R.string.price_sale_info_auto
            "COMP" -> R.string.price_sale_info_comp
            "MIN" -> R.string.price_sale_info_min
            else -> R.string.blank
        }

        // An unknown code shows no dialog at all.
        if (titleGoal != R.string.blank) {
            // The alert is kept in the dAlert field so its own click handler can hide it.
            dAlert = Dialogs.basicDialog(requireActivity(), 999999, titleGoal, object : DialogCallback() {
                override fun onClick() {
                    super.onClick()
                    dAlert.hide()
                }
            })
            dAlert.show()
        }
    }

    private fun openDialog(titlePopup: String, obs: String) {
        // The dialog is not cancelable, so only the OK view closes it. The transparent window
        // background leaves only the layout's own drawing visible.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_message_price)
        dialog.setCancelable(false)
        val title = dialog.findViewById(R.id.txv_title_price_status_goal) as TextView
        val obsGoal = dialog.findViewById(R.id.txv_detail_obs_goal) as TextView
        val finish = dialog.findViewById(R.id.txv_price_OK) as TextView

        title.text = titlePopup
        obsGoal.text = obs


        finish.onClick {
            dialog.dismiss()
        }

        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()

    }

    // Prices Dialog
    private fun configPriceViewGoal(saleFormat: String, isNewGoal: Boolean = false, isCustom: Boolean = false, priceItem: PriceItem? = null): PriceViewGoal {
        val context = this@GoalPricingFragment.layoutInflater.context
        val newPriceFormat = PriceViewGoal(context, saleFormat, isCustom)

        var label: BigDecimal? = null
        var comments = ""
        // A new goal starts empty. An explicit priceItem wins over everything else. Otherwise
        // executionTemporal is searched for an entry whose type equals either the raw code (for
        // example "OFE") or its label from getLabelFromSaleFormat, and the first match supplies
        // both values.
        if (!isNewGoal) {
            if (priceItem != null) {
                label = priceItem.getPrice()
                comments = priceItem.getComments()
            } else {
                val executions = executionTemporal?.find { (it.getType() == saleFormat) || (it.getType() == getLabelFromSaleFormat(saleFormat,requireContext())) }
                if (executions != null) {
                    label = executions.getPrice()
                    comments = executions.getComments()
                }
            }
        }

        if ("$label" == "null") {
            label = null
        }

        val item = PriceItem(saleFormat, label, comments)

        if (isCustom) {
            newPriceFormat.setupGoal(item, true)
        } else {
            newPriceFormat.setupChangeGoal(item)
        }
        // Callbacks from the row come back to onShowCommentsGoal and onShowInfoGoal here.
        newPriceFormat.setListener(this@GoalPricingFragment)
        return newPriceFormat
    }

    private fun setPricesInDialog() {
        // Existing rows are removed first so repeated calls never duplicate them. If the fragment
        // is not added, the layout is left empty.
        layoutPricesInDialog?.let { layout ->
            layout.removeAllViews()
            if (!isAdded) return
            // With no saleFormats in goalPricing, rows come from tempPriceGoal as new goals
            // without prefill. Otherwise each format is prefilled from executionTemporal.
            if (goalPricing?.saleFormats.isNullOrEmpty()) {
                tempPriceGoal?.forEach { sale ->
                    val view = configPriceViewGoal(sale, true, false, null)
                    layoutPricesInDialog?.addView(view)
                }
            } else {
                goalPricing?.saleFormats?.forEach { sale ->
                    val view = configPriceViewGoal(sale, false, false, null)
                    layoutPricesInDialog?.addView(view)
                }
            }
        }
    }

    private fun savePricesFromDialog() {
        // Each list is cleared if present, or created if null, so later adds always have a target.
        listDataSaving?.clear() ?: run { listDataSaving = ArrayList() }
        executionTemporal?.clear() ?: run { executionTemporal = ArrayList() }

        layoutPricesInDialog?.let { layout ->
            layout.forEachIndexed { index, _ ->
                val view = layoutPricesInDialog!![index] as PriceViewGoal
                val type = view.getType()
                // Empty text becomes a null price. Other text is parsed as BigDecimal, so "12.50"
                // gives 12.50, while non-numeric text throws NumberFormatException.
                val price = if (view.edtPriceGoal.text.toString().isEmpty()) null else BigDecimal(view.edtPriceGoal.text.toString())
                // cost holds the comment field's text.
                val cost = view.edtPriceCommentGoal.text.toString()
                listDataSaving?.add(PriceItem(type, price, cost))
                // Refilling executionTemporal makes the next setPricesInDialog prefill rows with
                // these values.
                executionTemporal?.add(PriceItemTemporal(type, price, cost))
            }
        }
    }

    /**
     * Same pass as savePricesFromDialog, but each row keeps its type while its price becomes null
     * and its comment empty.
     */
    private fun clearPrices() {
        listDataSaving?.clear() ?: run { listDataSaving = ArrayList() }
        executionTemporal?.clear() ?: run { executionTemporal = ArrayList() }

        layoutPricesInDialog?.let { layout ->
            layout.forEachIndexed { index, _ ->
                val view = layoutPricesInDialog!![index] as PriceViewGoal
                val type = view.getType()
                listDataSaving?.add(PriceItem(type, null, ""))
                executionTemporal?.add(PriceItemTemporal(type, null, ""))
            }
        }
    }

    private fun viewDialogGoalDenied(){
        // Unlike openDialog, this dialog can be cancelled, and cancelling leaves status unchanged.
        val dialog = Dialog(requireContext())
        dialog.setContentView(R.layout.dialog_goal_denied)
        dialog.setCancelable(true)

        val btnNotOK = dialog.findViewById(R.id.notDoButton) as LinearLayout
        val btnPhoto = dialog.findViewById(R.id.takePhotoButton) as LinearLayout

        btnNotOK.setOnClickListener {
            dialog.dismiss()
            // isFound is recomputed from the new status before the runnable runs.
            status = GoalStatus.NOT_HAVE_RELEVATE
            isFound = isFoundFromStatus()
            requireActivity().runOnUiThread(NotHaveRelevateRunnable(this))
        }

        btnPhoto.setOnClickListener {
            dialog.dismiss()
            val gpsResult = getGpsResult()
            // Only an explicit false distanceInRange counts as out of range. A missing GPS result
            // or a null flag is treated as in range.
            val inRange = gpsResult?.distanceInRange != false
            if (inRange) {
                status = GoalStatus.PRODUCT_NOT_FOUND
                requireActivity().runOnUiThread(ProductNotFoundRunnable(this))
            } else {
                // Out of range, the found runnable runs and status is left as it was.
                requireActivity().runOnUiThread(ProductFoundRunnable(this))
            }
        }
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
    }

    /**
     * Holds the rows read back by save or clear, in layout order.
     */
    private var listDataSaving: ArrayList<PriceItem>? = ArrayList()
    /**
     * Supplies the sale formats used for new-goal rows when goalPricing has none.
     */
    private var tempPriceGoal: ArrayList<String>? = ArrayList()
    /**
     * Supplies prefill values that configPriceViewGoal matches by type or label.
     */
    private var executionTemporal: ArrayList<PriceItemTemporal>? = ArrayList()
    private var dialog: Dialog? = null
    private var goalPricing: GoalPricing? = null
    private var layoutPricesInDialog: LinearLayout? = null
    private var type: String? = null
    /**
     * When false, the comments dialog opens read-only.
     */
    private var enabled: Boolean = true
    /**
     * Assigned only in onShowInfoGoal, so any use before that call throws.
     */
    private lateinit var dAlert: AlertDialog
    private var status: GoalStatus? = null
    private var isFound:Boolean? = null

    /**
     * Outcome of a goal visit. The denied-goal dialog sets NOT_HAVE_RELEVATE or PRODUCT_NOT_FOUND
     * from it.
     */
    enum class GoalStatus {
        PRODUCT_FOUND,
        PRODUCT_NOT_FOUND,
        NOT_HAVE_RELEVATE,
        RELEVATE_NOT_PRICE,
        RELEVATE_NOT_STOCK
    }
}
