/*
 * Shows a full-screen dialog where a product goal's price and stock availability are switched on
 * or off, optional similar-product details are entered, and the result is saved. The one method
 * copies the fragment's status and price, stock and similarity flags into locals, fills in product
 * name, brand, code and image, then wires the switches, info icons, scan button and save button. A
 * nested function recomputes section visibility and enablement from those locals and runs again on
 * every switch change, so the switches, the visible sections and the save handler all read the
 * same captured state.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import elterel.ciom.R
import elterel.ciom.entities.GoalPricing
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {

    /**
     * Gates editing. When false, both switches, the five similar-product text fields and the scan
     * text are disabled each time the controls are refreshed.
     */
    internal var enabled = true

    /**
     * Goal being priced. It must be non-null before the dialog opens, because name, brand, code
     * and media are read through non-null assertions.
     */
    private var goalPricing: GoalPricing? = null
    /**
     * Shared by all five info icons. Each tap assigns a new alert here, and its callback dismisses
     * whatever alert the field holds at that moment.
     */
    lateinit var dAlert: AlertDialog
    /**
     * Created on the first call and reused afterwards, so later openings find the same Dialog
     * instead of building a new one.
     */
    internal var dialog: Dialog? = null

    internal var status: GoalStatus? = null
    internal var hasPrice: Boolean? = null
    internal var hasStock: Boolean? = null

    internal var isSimilar: Boolean? = null
    private var brand: String? = null
    /**
     * When null or empty, the measure spinner is populated through setDataListMeasure before
     * setupData runs.
     */
    internal var measureSelected: String? = null

    /**
     * Builds and shows the pricing dialog. State is copied into locals first, so toggling a switch
     * changes only these copies and never the fragment fields; the save button acts on the copies.
     */
    private fun showDialogPricesConfiguration() {
        // Crear una copia local del estado, de hasStock y de hasPrice
        val localStatus = status
        var localHasStock = hasStock()
        var localHasPrice = hasPrice()
        // A null similarity flag counts as not similar, both here and for the value passed to the
        // save calls.
        val localIsSimilar = isSimilar ?: false

        if (dialog == null) {
            dialog = Dialog(requireContext())
        }
        dialog?.let { dialog ->

            val close = dialog.findViewById<ImageView>(R.id.closeButton)
            val txvSheetNameProduct = dialog.findViewById<TextView>(R.id.txvSheetNameProduct)
            val txvSheetMarkProduct = dialog.findViewById<TextView>(R.id.txvSheetMarkProduct)
            val txvSheetCodeProduct = dialog.findViewById<TextView>(R.id.txvSheetCodeProduct)
            val txvPriceStatus = dialog.findViewById<TextView>(R.id.txvPriceStatus)
            val imgDetailProductPrice = dialog.findViewById<ImageView>(R.id.priceImgDetailProduct)
            val scrsPrice = dialog.findViewById<ScrollView>(R.id.scrsPrice)

            val layoutHasPriceSimilar = dialog.findViewById<RelativeLayout>(R.id.layoutHasPriceSimilar)
            val switchHasPrice = dialog.findViewById<SwitchCompat>(R.id.switchHasPrice)
            val layoutHasStockSimilar = dialog.findViewById<RelativeLayout>(R.id.layoutHasStockSimilar)
            val switchHasStock = dialog.findViewById<SwitchCompat>(R.id.switchHasStock)
            val scanCodeDialog = dialog.findViewById<RelativeLayout>(R.id.layoutScanCode)
            val txvScanCodeDialog = dialog.findViewById<TextView>(R.id.scanCodeText)
            val btnScanCodeDialog = dialog.findViewById<ImageView>(R.id.scanCodeButton)

            val layoutDataDialog = dialog.findViewById<LinearLayout>(R.id.layoutDataGoal)
            val btnSaveDialog = dialog.findViewById<Button>(R.id.saveButton)
            val edtBrandDialog = dialog.findViewById<EditText>(R.id.edtBrandSimilar)
            val imgInfoBrandDialog = dialog.findViewById<ImageView>(R.id.imgInfoBrandSimilar)
            val edtPackingDialog = dialog.findViewById<EditText>(R.id.edtPackingSimilar)
            val imgInfoPackingDialog = dialog.findViewById<ImageView>(R.id.imgInfoPackingSimilar)
            val edtContentDialog = dialog.findViewById<EditText>(R.id.edtContentSimilar)
            val spinDialog = dialog.findViewById<Spinner>(R.id.spnMeasureSimilar)
            val imgInfoMeasureDialog = dialog.findViewById<ImageView>(R.id.imgInfoMeasureSimilar)
            val edtTypeDialog = dialog.findViewById<EditText>(R.id.edtTypeSimilar)
            val imgInfoTypeDialog = dialog.findViewById<ImageView>(R.id.imgInfoTypeSimilar)
            val edtQuantityDialog = dialog.findViewById<EditText>(R.id.edtQuantitySimilar)
            val imgInfoQuantityDialog = dialog.findViewById<ImageView>(R.id.imgInfoQuantitySimilar)

            // Initial visibility depends only on isSimilar(); it is recalculated by
            // validateChangeControls once the price and stock flags are known.
            val visible = if (isSimilar()) View.VISIBLE else View.GONE
            layoutDataDialog?.visibility =  visible
            scanCodeDialog?.visibility =  visible


            switchHasPrice?.isEnabled = enabled
            switchHasStock?.isEnabled = enabled

            // Evaluar las condiciones solo una vez
            val shouldUpdateSwitchHasPrice = localHasPrice || !canNotPrice()
            // A switch starts checked if the flag is already true or the matching canNot check is
            // false. For example, with localHasPrice false and canNotPrice() true, the price
            // switch starts unchecked; with either condition reversed, it starts checked.
            val shouldUpdateSwitchHasStock = localHasStock || !canNotStock()

            // Establecer los valores de los switches
            switchHasPrice?.isChecked = shouldUpdateSwitchHasPrice
            switchHasStock?.isChecked = shouldUpdateSwitchHasStock

            // Missing name, brand or code shows as an empty string rather than the text "null".
            txvSheetNameProduct?.text = goalPricing!!.name ?: ""
            txvSheetMarkProduct?.text = goalPricing!!.brand ?: ""
            txvSheetCodeProduct?.text = goalPricing!!.code ?: ""

            if (imgDetailProductPrice != null) {
                // Only the first related media item is shown. A failed load falls back to
                // ic_download, and an empty media list loads ic_download directly.
                if (goalPricing!!.relatedMedia.isNotEmpty()) {
                    Glide.with(requireContext())
                        .load((goalPricing!!.relatedMedia[0]).url)
                        .apply(RequestOptions().error(R.drawable.ic_download))
                        .into(imgDetailProductPrice)
                } else {
                    Glide.with(requireContext())
                        .load(R.drawable.ic_download)
                        .into(imgDetailProductPrice)
                }
            }

            dialog.window!!.apply {
                // Clearing these two flags lets the dialog's edit texts take focus and bring up
                // the soft keyboard.
                clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

                // With ADJUST_RESIZE, the full-screen layout shrinks when the keyboard opens, so
                // the scroll view can still reach fields beneath it.
                setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            dialog.show()

            // Ajusta los controles del diálogo según el precio, el stock y el estado actuales
            fun validateChangeControls() {
                // The price scroll view is shown only while the price switch is on.
                scrsPrice?.visibility = if (localHasPrice) View.VISIBLE else View.GONE

                // The similar-product form and scan row need both a similar goal and at least one
                // switch on. For example, similar with price off and stock on is VISIBLE, while
                // not similar with both on is GONE.
                val dataVisible = if (isSimilar() && (localHasPrice || localHasStock)) View.VISIBLE else View.GONE
                layoutDataDialog?.visibility = dataVisible
                scanCodeDialog?.visibility = dataVisible

                // The status text is hidden unless pricing awaits approval; in that case its
                // wording depends on whether the goal is a similar product.
                if (localStatus == GoalStatus.PRICE_AWAITING_APPROVAL) {
                    if (isSimilar == true) txvPriceStatus?.text = getString(R.string.text_wait_approve_price_similar)
                    else txvPriceStatus?.text = getString(R.string.text_view_wait_approve_price)
                } else {
                    txvPriceStatus?.visibility = View.GONE
                }

                listOf(
                    edtBrandDialog,
                    edtPackingDialog,
                    edtContentDialog,
                    edtTypeDialog,
                    edtQuantityDialog
                ).forEach { it?.isEnabled = enabled }
                txvScanCodeDialog?.isEnabled = enabled
            }

            // First run after show(), so the initial sections match the switches' starting state.
            validateChangeControls()

            if (measureSelected.isNullOrEmpty()) {
                spinDialog?.let { spn ->
                    setDataListMeasure(this, spn)
                }
            }
            setupData(
                txvScanCodeDialog,
                edtBrandDialog,
                edtContentDialog,
                edtQuantityDialog,
                edtTypeDialog,
                edtPackingDialog,
                spinDialog)

            setPricesInDialog()

            // The scan starts on ACTION_DOWN, and the event is then passed to the view's own
            // onTouchEvent, so normal touch handling is kept.
            btnScanCodeDialog?.setOnTouchListener { view, motionEvent ->
                val action = motionEvent?.action
                if (action == MotionEvent.ACTION_DOWN) {
                    scan()
                }
                view?.onTouchEvent(motionEvent) ?: true
            }

            // Each switch writes its local flag and then refreshes the controls. The flag must be
            // updated first, since the refresh reads it.
            switchHasPrice?.setOnCheckedChangeListener { _, isChecked ->
                localHasPrice = isChecked
                validateChangeControls()
            }


            val switchStockListener = CompoundButton.OnCheckedChangeListener { _, isChecked ->
                localHasStock = isChecked
                validateChangeControls()
            }

            switchHasStock?.setOnCheckedChangeListener(switchStockListener)


            imgInfoBrandDialog?.onClick {
                dAlert = Dialogs.basicDialog(
                    requireActivity(),
                    999999,
                    R.string.txt_info_brand,
                    object : DialogCallback {
                        override fun onDialogSuccess(dialog: AlertDialog) {
                            dAlert.dismiss()
                        }
                    })
                dAlert.show()
            }

            imgInfoPackingDialog?.onClick {
                dAlert = Dialogs.basicDialog(
                    requireActivity(),
                    999999,
                    R.string.txt_info_package,
                    object : DialogCallback {
                        override fun onDialogSuccess(dialog: AlertDialog) {
                            dAlert.dismiss()
                        }
                    })
                dAlert.show()
            }

            imgInfoTypeDialog?.onClick {
                dAlert = Dialogs.basicDialog(
                    requireActivity(),
                    999999,
                    R.string.txt_info_type,
                    object : DialogCallback {
                        override fun onDialogSuccess(dialog: AlertDialog) {
                            dAlert.dismiss()
                        }
                    })
                dAlert.show()
            }

            imgInfoQuantityDialog?.onClick {
                dAlert = Dialogs.basicDialog(
                    requireActivity(),
                    999999,
                    R.string.txt_info_quantity,
                    object : DialogCallback {
                        override fun onDialogSuccess(dialog: AlertDialog) {
                            dAlert.dismiss()
                        }
                    })
                dAlert.show()
            }

            imgInfoMeasureDialog?.onClick {
                dAlert = Dialogs.basicDialog(
                    requireActivity(),
                    999999,
                    R.string.txt_info_measure,
                    object : DialogCallback {
                        override fun onDialogSuccess(dialog: AlertDialog) {
                            dAlert.dismiss()
                        }
                    })
                dAlert.show()
            }

            // Set from localIsSimilar on each save tap, so the price and stock saves in one tap
            // use the same similarity value.
            var similar = false

            btnSaveDialog?.onClick {
                similar = localIsSimilar

                // Price and stock are saved independently. With both switches on, one tap saves
                // price first and then stock; with both off, the tap does nothing.
                if (localHasPrice) {
                    savePriceData(
                        goalPricing?.validate() ?: "",
                        similarText = if (similar) getString(R.string.txt_similar) else "",
                        similar = similar
                    )

                }

                if (localHasStock) {
                    // Stock is saved only while the fragment still holds the dialog, which is
                    // passed along with the quantity text.
                    this@GoalPricingFragment.dialog?.let { dialog ->
                        saveStockData(edtQuantityDialog?.text.toString(), dialog, similar)
                    }
                }
            }

            close?.onClick {
                // Dismissal keeps the Dialog instance, so the next call reuses it.
                this@GoalPricingFragment.dialog!!.dismiss()
            }
        }
    }
}
