/*
 * Drives a product pricing goal screen. It shows the product held in goalPricing and switches
 * between an init layout with the found, not-found and deny buttons and an edit layout with
 * multimedia and product details. setMode sets the enabled state and visibility, and configureMode
 * picks init or edit depending on whether isFound is still null. Multimedia choices come back from
 * a dialog callback into takePhoto, takeVideo or useMultimediaGroup. useMultimediaGroup moves to
 * the group execution's media and rebuilds the edit view, and the lifecycle callbacks set
 * removeThread and destroy the video player whenever the screen leaves view.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.core.view.get
import elterel.ciom.R
import elterel.ciom.entities.Execution
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.JsonUtils
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import org.jetbrains.anko.runOnUiThread

class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {

    /**
     * isFoundFromStatus counts only PRODUCT_NOT_FOUND and NOT_HAVE_RELEVATE as not found, so every
     * other value counts as found.
     */
    enum class GoalStatus {
        PRODUCT_FOUND,
        PRODUCT_NOT_FOUND,
        NOT_HAVE_RELEVATE,
        RELEVATE_NOT_PRICE,
        RELEVATE_NOT_STOCK
    }

    /**
     * A null status also counts as found in isFoundFromStatus, because null differs from both
     * not-found values.
     */
    var status: GoalStatus? = null

    private var multimediaType: String? = null
    private var photoFile: File? = null
    private var photoDir: File? = null
    private var groupExecution: Execution? = null
    /**
     * Read by takePhoto and takeVideo, so either call throws UninitializedPropertyAccessException
     * until this is assigned.
     */
    private lateinit var requestedQuality: MultimediaQuality
    private var urlMultimediaGroup: String? = null
    /**
     * Only callUseMultimediaGroup sets this to true. While it is true, the edit view hides the
     * delete button when media exists, and a delete request in useMultimediaGroup skips the
     * deletion.
     */
    private var useMultimediaGroup: Boolean = false
    private var scanCode: String? = null
    private var brand: String? = null
    private var packing: String? = null
    private var type: String? = null
    private var quantity: String? = null
    private var content: String? = null
    private var measure: String? = null
    /**
     * setupData sets this to measure or an empty string, and the spinner entry that matches it is
     * selected.
     */
    var measureSelected: String? = null
    /**
     * One-shot flag: callUseMultimediaGroup clears it before opening the prices dialog, so the
     * dialog opens once per request.
     */
    var showDialog = false
    /**
     * Holds the PriceViewGoal rows that validateRequiredFieldsPrice scans; when it is null or
     * empty, validation passes.
     */
    private var layoutPricesInDialog: LinearLayout? = null

    /**
     * True while the screen is paused, hidden or destroyed, and reset to false by onResume.
     */
    private var removeThread: Boolean = false

    /**
     * A null value keeps the screen in init mode, because isInitMode tests only for null.
     */
    var isFound: Boolean? = null

    /**
     * Applied to the action buttons each time the init or edit layout is configured.
     */
    var enabled = true

    /**
     * Cleared just before a deletion started from useMultimediaGroup.
     */
    private var deleteRequiresUpdate = true

    private var goalPricing: GoalPricing? = null

    // List of measure
    private lateinit var listMeasure: ArrayList<String>

    /**
     * Returns false when any OFE, BUL or VOL row has a price but a comment that is empty after
     * trailing whitespace is trimmed; rows of other types are never checked. For example, an OFE
     * row with price 10 and comment "  " gives false, while the same row with comment "x" passes.
     */
    internal fun validateRequiredFieldsPrice(): Boolean {
        var allFieldsComplete = true

        // The else branch returns true from the whole function, so a missing or childless
        // container counts as complete.
        val mChildCount = if (layoutPricesInDialog != null && layoutPricesInDialog!!.childCount != 0) {
            layoutPricesInDialog!!.childCount
        } else {
            return allFieldsComplete
        }

        if (mChildCount > 0) {
            for (i in 0 until mChildCount) {
                layoutPricesInDialog!!.getChildAt(i)

                // Every child must be a PriceViewGoal, because the cast throws ClassCastException
                // for any other view.
                val priceViewGoal = layoutPricesInDialog!![i] as PriceViewGoal

                // A price entered without a comment leaves the form incomplete
                when (priceViewGoal.type) {
                    "OFE" -> {
                        if (priceViewGoal.edtPriceGoal.text.toString().isNotEmpty() && priceViewGoal.edtPriceCommentGoal.text.toString().trimEnd().isEmpty())
                            allFieldsComplete = false
                    }
                    "BUL" -> {
                        if (priceViewGoal.edtPriceGoal.text.toString().isNotEmpty() && priceViewGoal.edtPriceCommentGoal.text.toString().trimEnd().isEmpty())
                            allFieldsComplete = false
                    }
                    "VOL" -> {
                        if (priceViewGoal.edtPriceGoal.text.toString().isNotEmpty() && priceViewGoal.edtPriceCommentGoal.text.toString().trimEnd().isEmpty())
                            allFieldsComplete = false
                    }
                }

                if(i + 1 == mChildCount) return allFieldsComplete
            }
        }

        return allFieldsComplete

    }

     /**
      * Opens the price multimedia dialog and passes it whether urlMultimediaGroup is set and the
      * current useMultimediaGroup flag. The callback built from the dialog, this fragment and
      * changeMultimedia handles the chosen action.
      */
     fun multimediaActions(changeMultimedia: Boolean? = null) {
        val builder = Dialog(requireContext())
        Dialogs.materialMultimediaActionsPrice(
                builder,
                null,
                multimediaType,
                null,
                urlMultimediaGroup != null,
                useMultimediaGroup,
                multimediaActionsCallback(builder, this, changeMultimedia)
        )
     }

    /**
     * Copies the stored product fields into the dialog views, turning each null field into an
     * empty string so the view is cleared rather than left unchanged. Null views are skipped. The
     * spinner ends on the last listMeasure entry equal to measureSelected; if none matches, its
     * selection stays as it was.
     */
    private fun setupData(
            txvScanCodeDialog: TextView?,
            edtBrandDialog: EditText?,
            edtContentDialog: EditText?,
            edtQuantityDialog: EditText?,
            edtTypeDialog: EditText?,
            edtPackingDialog: EditText?,
            spinDialog: Spinner?
    ) {

        val brand = brand ?: ""
        val packing = packing ?: ""
        val type = type ?: ""
        val quantity = quantity ?: ""
        val code = scanCode ?: ""
        val content = content ?: ""

        edtBrandDialog?.setText(brand)
        edtPackingDialog?.setText(packing)
        edtTypeDialog?.setText(type)
        edtQuantityDialog?.setText(quantity)
        txvScanCodeDialog?.setText(code)
        edtContentDialog?.setText(content)
        measureSelected = measure ?: ""

        spinDialog?.let {
            listMeasure.forEachIndexed { index, o  ->
                if (o == measureSelected) spinDialog.setSelection(index)
            }
        }
    }

    /**
     * Starts from goalPricing.name and lets a name inside the JSON string stored under the data's
     * template key replace it. For example, name "A" plus a template whose name is "B" gives "B",
     * and a null goalPricing gives "".
     */
    private fun getProductName(): String {
        var name = ""
        if (goalPricing != null) {
            if (goalPricing?.name != null) {
                name = goalPricing?.name!!
            }
            // A name inside the template data overrides the plain name
            val template = JsonUtils.getStringFromJson(JsonUtils.parseJson(goalPricing?.data), "template")
            if (template != null) {
                JsonUtils.getStringFromJson(JsonUtils.parseJson(template), "name")?.let { name = it }
            }
        }

        return  name
    }

    /**
     * Returns early unless the fragment is visible and has a view, a context and goalPricing. The
     * text fields are filled on the UI thread, and the first related media is loaded only when
     * missionId is set and its url and mimetype are not blank; a failed load shows ic_download.
     */
    private fun configureProductInitView() {
        if (!isVisible || view == null || context == null || goalPricing == null) {
            return
        }

        requireContext().runOnUiThread {
            val binding = getBinding()

            binding.priceNameProduct.text = getProductName()
            binding.priceMark.text = goalPricing?.brand ?: ""
            binding.priceCode.text = goalPricing?.code ?: ""

            if (goalPricing!!.relatedMedia.isNotEmpty() && goalPricing!!.missionId != null) {
                val url = goalPricing!!.relatedMedia[0].url
                val file = goalPricing!!.relatedMedia[0]

                if (file.url.isNotBlank() && file.mimetype.isNotBlank()) {
                    // Load image
                    Glide.with(requireContext())
                            .load(url)
                            .apply(
                                    RequestOptions()
                                            .error(R.drawable.ic_download)
                            )
                            .into(binding.priceImageProduct)
                }
            }
        }
    }

    /**
     * Both capture helpers pass handleThroughGroup = true and the shared requestedQuality, so this
     * fragment's own photo or video target is used.
     */
    internal fun takePhoto(){
        takePhoto(photoDir, photoFile, requestedQuality, handleThroughGroup = true)
    }

    internal fun takeVideo(){
        recordVideo(videoDir, videoFile, requestedQuality, handleThroughGroup = true)
    }

    /**
     * When deleteMultimedia is true and group media is not yet in use, the current media is
     * deleted first, with useMultimediaGroupCallback passed as the completion callback and
     * deleteRequiresUpdate cleared beforehand. A null or false argument, or group media already in
     * use, switches at once.
     */
    internal fun useMultimediaGroup(deleteMultimedia: Boolean? = null) {
        if (deleteMultimedia == true && !useMultimediaGroup) {
            deleteRequiresUpdate = false
            deleteMultimedia(useMultimediaGroupCallback(this))
        } else {
            callUseMultimediaGroup()
        }
    }

    /**
     * A photo needs non-null photoDir and photoFile, because the !! operators throw otherwise. Any
     * other multimediaType deletes nothing and never runs the callback.
     */
    private fun deleteMultimedia(callback: (() -> Unit)? = null) {
        if (multimediaType == Constants.MEDIA_TYPE_PHOTO) {
            deleteMultimedia(photoDir!!, photoFile!!, Constants.MEDIA_TYPE_PHOTO, callback, handleGroupExecution = true)
        } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO) {
            deleteMultimedia(videoDir, videoFile, Constants.MEDIA_TYPE_VIDEO, callback, handleGroupExecution = true)
        }
    }

    /**
     * The order matters: configureEditMode reads useMultimediaGroup and multimediaType, so the
     * flag, the group execution's variables and the type must be set before the edit view is
     * rebuilt. The prices dialog opens last, only when showDialog was set.
     */
    internal fun callUseMultimediaGroup() {
        useMultimediaGroup = true
        initMultimediaVariables(groupExecution)
        setMultimediaType()
        listener?.forceUpdate()
        configureEditMode()
        if (showDialog) {
            showDialog = false
            showDialogPricesConfiguration()
        }
    }

    private fun isFoundFromStatus() =
        status != GoalStatus.PRODUCT_NOT_FOUND &&
                status != GoalStatus.NOT_HAVE_RELEVATE

    /**
     * Refreshes the multimedia preview on the UI thread each time the screen is shown.
     */
    override fun onShown() {
        super.onShown()
        requireActivity().runOnUiThread {
            configureAvatarMultimedia()
        }
    }

    /**
     * Each path that leaves the screen marks removeThread and releases the video player, so
     * playback does not outlive the visible screen; onHidden does this without calling super.
     */
    override fun onDestroy() {
        super.onDestroy()
        removeThread = true
        destroyVideoPlayer(getBinding().videoPlayerView)
    }

    override fun onPause() {
        super.onPause()
        removeThread = true
        destroyVideoPlayer(getBinding().videoPlayerView)
    }

    override fun onResume() {
        super.onResume()
        removeThread = false
    }

    override fun onHidden() {
        removeThread = true
        destroyVideoPlayer(getBinding().videoPlayerView)
    }

    /**
     * Mode 0 enables and mode 2 disables, both through configureMode. Mode 1 forces the init
     * layout with the change button shown and the found switch enabled. Mode 4 only enables and
     * shows the change and delete buttons without switching layouts. Any other value reaches only
     * super.setMode.
     */
    override fun setMode(mode: Int) {
        super.setMode(mode)
        when (mode) {
            0 -> configureMode(true)
            2 -> {
                configureMode(false)
            }
            1 -> {
                enabled = true
                getBinding().txvPriceProductValidate.visibility = View.GONE
                getBinding().instructionsSimilarTextView.visibility = View.GONE
                getBinding().layoutInitMode.visibility = View.VISIBLE
                getBinding().layoutEditMode.visibility = View.GONE
                getBinding().pricesScrollView.visibility = View.GONE
                getBinding().changeMultimediaButton.visibility = View.VISIBLE
                getBinding().switchFoundProduct.isEnabled = true
            }
            4 -> {
                enabled = true
                getBinding().changeMultimediaButton.visibility = View.VISIBLE
                getBinding().deleteMultimediaButton.visibility = View.VISIBLE
                getBinding().switchFoundProduct.isEnabled = true
            }
        }
    }

    private fun isInitMode(): Boolean {
        return isFound == null
    }

    internal fun configureMode(value: Boolean) {
        enabled = value
        if (isInitMode())
            configureInitMode()
        else
            configureEditMode()
    }

    /**
     * Hides every section first and then shows the init layout. The not-found and deny buttons
     * appear only when canNotFound and canNotApply allow them, and the prices scroll view stays
     * hidden.
     */
    private fun configureInitMode() {
        if (getBinding().layoutInitMode == null)
            return

        getBinding().layoutInitMode.visibility = View.GONE
        getBinding().layoutEditMode.visibility = View.GONE
        getBinding().pricesScrollView.visibility = View.GONE
        getBinding().notFoundButton.isEnabled = enabled
        getBinding().foundExactlyButton.isEnabled = enabled
        getBinding().foundSimilarButton.isEnabled = enabled
        getBinding().denyButton.isEnabled = enabled
        getBinding().notFoundButton.visibility = if (canNotFound()) View.VISIBLE else View.GONE
        getBinding().denyButton.visibility = if (canNotApply()) View.VISIBLE else View.GONE
        getBinding().instructionsSimilarTextView.visibility = View.VISIBLE
        getBinding().layoutInitMode.visibility = View.VISIBLE
        getBinding().layoutEditMode.visibility = View.GONE
        getBinding().pricesScrollView.visibility = View.GONE
        getBinding().txvPriceProductValidate.visibility = View.GONE
    }

    /**
     * Rebuilds the multimedia area, the product area and the product info before making the edit
     * layout visible. The prices scroll view stays hidden here.
     */
    internal fun configureEditMode() {

        if (getBinding().layoutEditMode == null)
            return

        getBinding().layoutInitMode.visibility = View.GONE
        getBinding().layoutEditMode.visibility = View.GONE
        getBinding().pricesScrollView.visibility = View.GONE

        configureEditModeMultimediaView()
        configureEditModeProductView()
        refreshInfoProductView()

        getBinding().instructionsSimilarTextView.visibility = View.GONE
        getBinding().layoutInitMode.visibility = View.GONE
        getBinding().layoutEditMode.visibility = View.VISIBLE
    }

    /**
     * The multiple-option layout appears only when getUrlMultimedia returns a URL; otherwise the
     * single-option layout appears. The delete button is hidden only when media exists and group
     * media is in use.
     */
    private fun configureEditModeMultimediaView() {
        val hasMediaFiles = getUrlMultimedia() != null
        getBinding().layoutOptionMultiple.visibility = if (hasMediaFiles) View.VISIBLE else View.GONE
        getBinding().layoutOptionSingle.visibility = if (hasMediaFiles) View.GONE else View.VISIBLE
        getBinding().changeMultimediaButton.isEnabled = enabled
        getBinding().deleteMultimediaButton.isEnabled = enabled
        getBinding().takeMultimediaButton.isEnabled = enabled

        if (getBinding().layoutOptionMultiple.visibility == View.VISIBLE && useMultimediaGroup)
            getBinding().deleteMultimediaButton.visibility = View.GONE
        else
            getBinding().deleteMultimediaButton.visibility = View.VISIBLE

        configureAvatarMultimedia()
    }

    /**
     * By default only the photo area is shown, with no zoom. A photo URL is passed to the photo
     * player and enables zoom. A video plays in the video player only when item, its parent and
     * missionId are all set, and then the photo area is hidden. The visibilities are applied even
     * when the fragment is not added.
     */
    private fun configureAvatarMultimedia(){
        var urlMultimedia: String? = null
        var zoomVisibility = View.GONE
        var photoVisibility = View.VISIBLE
        var videoVisibility = View.GONE

        if (multimediaType != null) {
            getUrlMultimedia()?.let {

                if (multimediaType == Constants.MEDIA_TYPE_PHOTO) {
                    urlMultimedia = it
                    videoVisibility = View.GONE
                    photoVisibility = View.VISIBLE
                    zoomVisibility = View.VISIBLE
                } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO && item != null && item?.parent != null && item?.missionId != null) {
                    initVideoPlayer(
                            getBinding().videoPlayerView,
                            it,
                            MultimediaPlayerViewOpenMethod.FULL_SCREEN,
                            true,
                            false
                    )
                    urlMultimedia = null
                    photoVisibility = View.GONE
                    videoVisibility = View.VISIBLE
                }
            }
        }

        // url is either the first related media URL string or the ic_download drawable id, and
        // Glide loads either form into the reference image.
        val url = if (goalPricing?.relatedMedia?.isNotEmpty() == true) {
            goalPricing?.relatedMedia!![0].url
        }
        else {
            R.drawable.ic_download
        }

        if (isAdded && context != null) {
            // Load image
            Glide.with(requireContext())
                    .load(url)
                    .apply(
                            RequestOptions()
                                    .error(R.drawable.ic_download)
                    )
                    .into(getBinding().imgReference)

            initPhotoPlayer(urlMultimedia)
        }

        getBinding().zoomButton.visibility = zoomVisibility
        getBinding().layoutPhoto.visibility = photoVisibility
        getBinding().layoutVideo.visibility = videoVisibility
    }

}
