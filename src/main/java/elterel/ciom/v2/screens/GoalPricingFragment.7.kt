/*
 * Holds the pricing/availability goal screen of a multimedia wizard step: it captures a photo or
 * video and runs a dialog where the user marks whether a product has a price and stock. The two
 * dialog toggles write into shared Ref holders and both call validateChangeControls, which picks a
 * GoalStatus, shows or hides the price and similar-product sections and sets a coloured result
 * message. The measure spinner, the text fields and setSimilarData copy the entered product
 * details into the fragment's fields. The multimedia callbacks keep only the latest medium and
 * then refresh the edit mode, show the pricing dialog or advance to the next goal, depending on
 * the goal type and the showDialog flag.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import elterel.ciom.R
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.WizardItemType
import elterel.ciom.navigation.wizard.WizardFragment
import elterel.ciom.utils.Constants
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import java.io.File
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.textColorResource

/**
 * Extends MultimediaGoalFragment for capture and playback and implements PricingViewListener;
 * onShowOptionsGoal is left empty.
 */
class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {

    /**
     * Must be set before either dialog toggle fires, because validateChangeControls dereferences
     * it with !! in every branch.
     */
    private var layoutPricesInDialog: LinearLayout? = null
    /**
     * Both fields are reset whenever a medium is captured or deleted; multimediaType then holds
     * the Constants media type of the latest capture, or null after a delete.
     */
    private var useMultimediaGroup = false
    private var multimediaType: String? = null

    // region Data Product Found
    private var scanCode: String? = null
    /**
     * Product details filled by setSimilarData from the dialog fields; scanCode is also written
     * directly by onScanSuccess.
     */
    private var brand: String? = null
    private var type: String? = null
    private var packing: String? = null
    private var quantity: String? = null
    private var measure: String? = null
    private var content: String? = null
    // endregion

    // region Measure Spinner
    private var listMeasure: ArrayList<String> = ArrayList()
    /**
     * Set by the spinner listener to the text of the picked entry, and cleared to an empty string
     * by hideSetDataGoal.
     */
    var measureSelected: String? = null
    // endregion

    // region isSimilar Product Configuration

    var isSimilar: Boolean? = null
    /**
     * Recomputed from the current status each time a photo or video capture succeeds.
     */
    var isFound: Boolean? = null

    /**
     * Result chosen by validateChangeControls from the two toggles: both on is PRODUCT_FOUND,
     * price only is RELEVATE_NOT_STOCK, stock only is RELEVATE_NOT_PRICE, neither is
     * PRODUCT_NOT_FOUND; NOT_HAVE_RELEVATE is never chosen there.
     */
    enum class GoalStatus {
        PRODUCT_FOUND, // Product Found
        PRODUCT_NOT_FOUND, // Details Product not found
        NOT_HAVE_RELEVATE,
        RELEVATE_NOT_PRICE, // Has Relevate not price
        RELEVATE_NOT_STOCK // Has Relevate not stock
    }

    /**
     * Blanks the product-detail views passed in and clears the selected measure, so a later
     * checkProductPricingSimilar returns false until a measure is picked again.
     */
    private fun hideSetDataGoal(
        hasStock: TextView?,
        scanCodeText: EditText?,
        brandText: EditText?,
        typeText: EditText?,
        packingText: EditText?,
        content: EditText?,
        goalPricingFragment: GoalPricingFragment
    ) {
        hasStock?.text = ""
        scanCodeText?.setText("")
        brandText?.setText("")
        typeText?.setText("")
        packingText?.setText("")
        content?.setText("")
        goalPricingFragment.measureSelected = ""
    }

    /**
     * Fills the measure spinner and binds its selection to measureSelected; position 0 holds the
     * R.string.title_measure entry, so selecting it stores that entry's text like any other unit.
     */
    private fun setDataListMeasure(goalPricingFragment: GoalPricingFragment, spinner: Spinner) {
        // Clearing first keeps repeated calls from appending the ten entries again.
        goalPricingFragment.listMeasure.clear()
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_measure))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_inch))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_cm))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_meter))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_grams))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_kilo))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_liter))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_mil_liter))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_centimer_cub))
        goalPricingFragment.listMeasure.add(goalPricingFragment.getString(R.string.title_pieces))

        // The adapter is built on the activity's application context and reads the shared
        // listMeasure, so that list must not change while the spinner is shown.
        val adapter = ArrayAdapter(goalPricingFragment.requireActivity().applicationContext, R.layout.spinner_item_custom, goalPricingFragment.listMeasure)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the string itself rather than the index, which is what setSimilarData
                // copies into measure.
                goalPricingFragment.measureSelected = goalPricingFragment.listMeasure[position]
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    // Updates the dialog controls and the shared status holder from the price/stock toggles
    private fun validateChangeControls(
        goalPricingFragment: GoalPricingFragment,
        layoutPricing: LinearLayout?,
        layoutSimilarDetail: RelativeLayout?,
        hasPrice: Ref.BooleanRef,
        hasStock: Ref.BooleanRef,
        goalStatus: Ref.ObjectRef<GoalStatus>,
        similarDetail: ScrollView?,
        textResultSimilar: TextView?,
        scanCodeText: TextView?,
        brandText: EditText?,
        typeText: EditText?,
        packingText: EditText?,
        quantityText: EditText?,
        contentText: EditText?
    ) {

        // displayColor is a val assigned exactly once in every branch below, so each new branch
        // must assign it or the code won't compile.
        var displayMessage = ""
        val displayColor: Int

        // The similar branch shows layoutPricing and layoutSimilarDetail up front and hides them
        // again only when neither toggle is on.
        if (goalPricingFragment.isSimilar()) {
            layoutPricing?.visibility = View.VISIBLE
            layoutSimilarDetail?.visibility = View.VISIBLE
            // Price decides whether the price list and similarDetail are visible; stock alone only
            // changes the message and status. For example, price on and stock off gives
            // RELEVATE_NOT_STOCK with prices still shown.
            if (hasPrice.element && hasStock.element) {
                displayMessage = goalPricingFragment.getString(R.string.title_similar_product_found)
                displayColor = R.color.success
                goalStatus.element = GoalStatus.PRODUCT_FOUND
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.VISIBLE
                similarDetail?.visibility = View.VISIBLE
            } else if (hasPrice.element && !hasStock.element) {
                displayMessage = goalPricingFragment.getString(R.string.title_similar_product_relevate_not_stock)
                displayColor = R.color.success
                goalStatus.element = GoalStatus.RELEVATE_NOT_STOCK
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.VISIBLE
                similarDetail?.visibility = View.VISIBLE
            } else if (!hasPrice.element && hasStock.element) {
                displayMessage = goalPricingFragment.getString(R.string.title_similar_product_relevate_not_price)
                displayColor = R.color.success
                goalStatus.element = GoalStatus.RELEVATE_NOT_PRICE
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.GONE
                similarDetail?.visibility = View.GONE
            } else {
                // When neither toggle is on, canNotPrice() picks between the orange not-found
                // message and the dark-red cannot-be-found message; the status is
                // PRODUCT_NOT_FOUND either way.
                if (goalPricingFragment.canNotPrice()) {
                    displayMessage = goalPricingFragment.getString(R.string.title_product_not_found)
                    displayColor = R.color.paletteOrange
                } else {
                    displayMessage = goalPricingFragment.getString(R.string.message_similar_product_cannot_not_found)
                    displayColor = R.color.red_dark
                }
                goalStatus.element = GoalStatus.PRODUCT_NOT_FOUND
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.GONE
                similarDetail?.visibility = View.GONE
                // Unlike the non-similar case, this path hides the similar layouts but leaves the
                // typed product details in place.
                layoutPricing?.visibility = View.GONE
                layoutSimilarDetail?.visibility = View.GONE
            }
        } else {
            // Same toggle-to-status mapping as the similar branch, using the non-similar message
            // strings.
            if (hasPrice.element && hasStock.element) {
                displayMessage = goalPricingFragment.getString(R.string.title_product_found)
                displayColor = R.color.success
                goalStatus.element = GoalStatus.PRODUCT_FOUND
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.VISIBLE
                similarDetail?.visibility = View.VISIBLE
            } else if (hasPrice.element && !hasStock.element) {
                displayMessage = goalPricingFragment.getString(R.string.title_product_relevate_not_stock)
                displayColor = R.color.success
                goalStatus.element = GoalStatus.RELEVATE_NOT_STOCK
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.VISIBLE
                similarDetail?.visibility = View.VISIBLE
            } else if (!hasPrice.element && hasStock.element) {
                displayMessage = goalPricingFragment.getString(R.string.title_product_relevate_not_price)
                displayColor = R.color.success
                goalStatus.element = GoalStatus.RELEVATE_NOT_PRICE
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.GONE
                similarDetail?.visibility = View.GONE
            } else {
                if (goalPricingFragment.canNotPrice()) {
                    displayMessage = goalPricingFragment.getString(R.string.title_product_not_found)
                    displayColor = R.color.paletteOrange
                } else {
                    displayMessage = goalPricingFragment.getString(R.string.message_product_cannot_not_found)
                    displayColor = R.color.red_dark
                }
                goalStatus.element = GoalStatus.PRODUCT_NOT_FOUND
                goalPricingFragment.layoutPricesInDialog!!.visibility = View.GONE
                similarDetail?.visibility = View.GONE
                // Only the non-similar not-found case blanks the passed text fields and resets
                // measureSelected.
                hideSetDataGoal(scanCodeText, brandText, typeText, packingText, quantityText, contentText, goalPricingFragment)
            }
        }

        // The message and colour are written after branching, so every toggle change replaces the
        // previous result text.
        textResultSimilar?.text = displayMessage
        textResultSimilar?.textColorResource = displayColor

    }

    /**
     * Handler for the price toggle: it records the new state in the shared holder before
     * revalidating, so validateChangeControls sees it together with the latest stock value; button
     * is not used.
     */
    private fun onPriceToggleHasPrice(
        hasPrice: Ref.BooleanRef,
        goalPricingFragment: GoalPricingFragment,
        layoutPricing: LinearLayout?,
        layoutSimilarDetail: RelativeLayout?,
        hasStock: Ref.BooleanRef,
        goalStatus: Ref.ObjectRef<GoalStatus>,
        similarDetail: ScrollView?,
        textResultSimilar: TextView?,
        scanCodeText: TextView?,
        brandText: EditText?,
        typeText: EditText?,
        packingText: EditText?,
        quantityText: EditText?,
        contentText: EditText?,
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        // Writing through the Ref makes the change visible to the stock handler, which holds the
        // same BooleanRef.
        hasPrice.element = isChecked
        validateChangeControls(
            goalPricingFragment,
            layoutPricing,
            layoutSimilarDetail,
            hasPrice,
            hasStock,
            goalStatus,
            similarDetail,
            textResultSimilar,
            scanCodeText,
            brandText,
            typeText,
            packingText,
            quantityText,
            contentText
        )
    }

    /**
     * Mirror of the price handler for the stock toggle; the two share the same holders, so their
     * order of firing doesn't matter.
     */
    private fun onPriceToggleHasStock(
        hasStock: Ref.BooleanRef,
        goalPricingFragment: GoalPricingFragment,
        layoutPricing: LinearLayout?,
        layoutSimilarDetail: RelativeLayout?,
        hasPrice: Ref.BooleanRef,
        goalStatus: Ref.ObjectRef<GoalStatus>,
        similarDetail: ScrollView?,
        textResultSimilar: TextView?,
        scanCodeText: TextView?,
        brandText: EditText?,
        typeText: EditText?,
        packingText: EditText?,
        quantityText: EditText?,
        contentText: EditText?,
        button: CompoundButton?,
        isChecked: Boolean
    ) {
        hasStock.element = isChecked
        validateChangeControls(
            goalPricingFragment,
            layoutPricing,
            layoutSimilarDetail,
            hasPrice,
            hasStock,
            goalStatus,
            similarDetail,
            textResultSimilar,
            scanCodeText,
            brandText,
            typeText,
            packingText,
            quantityText,
            contentText
        )
    }

    /**
     * Returns false when the brand or type field exists and is empty, or when measureSelected is
     * an empty string. A null view or a null measure passes, so a measure that was never picked
     * (null) passes, while one cleared by hideSetDataGoal ("") fails.
     */
    private fun checkProductPricingSimilar(
        brandText: EditText?, typeText: EditText?, goalPricingFragment:
        GoalPricingFragment
    ): Boolean {
        if (brandText != null && brandText.text.isNullOrEmpty()) {
            return false
        }
        if (typeText != null && typeText.text.isNullOrEmpty()) {
            return false
        }
        val measureSelected = goalPricingFragment.measureSelected
        if (measureSelected != null && measureSelected.isEmpty()) {
            return false
        }
        return true
    }

    /**
     * Copies the dialog's current field texts into the fragment's product fields; any missing view
     * becomes an empty string.
     */
    private fun setSimilarData(
        goalPricingFragment: GoalPricingFragment,
        scanCodeText: TextView?,
        brandText: EditText?,
        typeText: EditText?,
        packingText: EditText?,
        quantityText: EditText?,
        contentText: EditText?
    ) {
        goalPricingFragment.scanCode = scanCodeText?.text?.toString() ?: ""
        goalPricingFragment.brand = brandText?.text?.toString() ?: ""
        goalPricingFragment.type = typeText?.text?.toString() ?: ""
        goalPricingFragment.packing = packingText?.text?.toString() ?: ""
        goalPricingFragment.quantity = quantityText?.text?.toString() ?: ""
        goalPricingFragment.content = contentText?.text?.toString() ?: ""
        // Unlike the text fields, measure is copied as is and stays null if no spinner item was
        // ever picked.
        goalPricingFragment.measure = goalPricingFragment.measureSelected
    }

    // endregion

    private var goalPricing: GoalPricing? = null

    /**
     * showDialog is the request to open the pricing dialog once a capture succeeds; the permission
     * callbacks clear it for availability goals.
     */
    var dialog: Dialog? = null
    private var showDialog = false
    private var photoFile: File? = null

    private var listener: WizardFragment.Listener? = null

    /**
     * Defaults to true; when false, a single delete skips forceUpdate and then sets the flag back
     * to true.
     */
    private var deleteRequiresUpdate = true

    /**
     * Builds a blank ExecutionPricing stamped with the current time, with no images and every flag
     * set to true.
     */
    private fun getEmptyExecutionPricing(): ExecutionPricing {
        return ExecutionPricing(
            `similar?` = true,
            updatedAt = System.currentTimeMillis(),
            images = emptyList(),
            `hasPicture?` = true,
            `isValid?` = true,
            `hasInventory?` = true
        )
    }

    /**
     * Opens the photo in dialog mode, passing true for both trailing player flags of the inherited
     * initPhotoPlayer.
     */
    private fun initPhotoPlayer(filePath: String) {
        initPhotoPlayer(binding.photoPlayerView, filePath, MultimediaPlayerViewOpenMethod.DIALOG, true, true)
    }

    /**
     * The three permission callbacks below clear the pending dialog request, but only for
     * ELEMENT_AVAILABILITY goals; other goal types keep it.
     */
    override fun onDeleteMultimediaAllowed() {
        super.onDeleteMultimediaAllowed()

        if (goalPricing?.type == WizardItemType.ELEMENT_AVAILABILITY) {
            showDialog = false
        }
    }

    override fun onTakePhotoAllowed() {
        super.onTakePhotoAllowed()
        if (goalPricing?.type == WizardItemType.ELEMENT_AVAILABILITY) {
            showDialog = false
        }
    }

    override fun onRecordVideoAllowed() {
        super.onRecordVideoAllowed()
        if (goalPricing?.type == WizardItemType.ELEMENT_AVAILABILITY) {
            showDialog = false
        }
    }

    /**
     * Deleting any existing video keeps only the newly taken photo before the shared success
     * handling runs.
     */
    override fun onTakePhotoSuccess() {
        super.onTakePhotoSuccess()

        if (videoFile != null && videoFile!!.exists()) {
            videoFile!!.delete()
        }

        onMultimediaSuccess(Constants.MEDIA_TYPE_PHOTO)
    }

    /**
     * Likewise discards a stored photo so the new video is the only medium kept.
     */
    override fun onRecordVideoSuccess() {
        super.onRecordVideoSuccess()

        if (photoFile != null) {
            if (photoFile!!.exists()) {
                photoFile!!.delete()
            }
        }

        onMultimediaSuccess(Constants.MEDIA_TYPE_VIDEO)
    }

    override fun onShowOptionsGoal(priceView: PriceViewGoal, type: String) {

    }


    /**
     * This screen shows no goal toolbar and no header.
     */
    override fun getGoalToolbar(): Nothing? {
        return null
    }

    override fun getHeader(): Nothing? {
        return null
    }

    /**
     * Keeps the scanned code and shows it in the open dialog's scanCodeText; with no dialog only
     * the field changes, and a null code displays as the text "null" because toString() on a
     * nullable returns that.
     */
    override fun onScanSuccess(code: String?) {
        scanCode = code
        dialog?.findViewById<TextView?>(R.id.scanCodeText)?.text = scanCode.toString()
    }

    /**
     * Trimming changes the stored video, so the edit mode is rebuilt to show it.
     */
    override fun onTrimVideoSuccess() {
        super.onTrimVideoSuccess()

        configureEditMode()
    }

    /**
     * After a delete the multimedia state is reset and the video player destroyed before the edit
     * mode is rebuilt.
     */
    override fun onDeleteMultimediaSuccess() {
        super.onDeleteMultimediaSuccess()
        useMultimediaGroup = false
        multimediaType = null
        destroyVideoPlayer(binding.videoPlayerView)
        configureEditMode()

        // Skips one forceUpdate when deleteRequiresUpdate is false and rearms the flag for the
        // next delete.
        if (deleteRequiresUpdate) {
            getListener()?.forceUpdate()
        } else {
            deleteRequiresUpdate = true
        }
    }

    /**
     * Common end of a photo or video capture: records the media type, then either advances the
     * wizard or refreshes the screen and opens the pending pricing dialog.
     */
    private fun onMultimediaSuccess(type: String) {
        isFound = isFoundFromStatus()
        useMultimediaGroup = false
        multimediaType = type

        // An availability goal with a pending dialog moves straight to the next goal and never
        // opens the dialog.
        if (goalPricing?.type == WizardItemType.ELEMENT_AVAILABILITY && showDialog) {
            showDialog = false
            getListener()?.goToNextGoal()
        } else {
            // The UI refresh runs on the main thread because it rebuilds views and may open a
            // dialog.
            requireActivity().runOnUiThread {
                configureEditMode()
                getListener()?.forceUpdate()
                // The flag is cleared before the dialog opens, so one request shows it only once.
                if (showDialog) {
                    showDialog = false
                    showDialogPricesConfiguration()
                }
            }
        }
    }

}
