/*
 * Drives one pricing goal of a wizard. It reads the goal's settings and any earlier execution JSON
 * into the nullable fields below: the found, price and stock flags, a status, and the reference
 * product attributes. It then shows or hides fragment buttons and parts of a non-cancelable dialog
 * based on the goal's can-not flags. onViewCreated creates the dialog and inflates its layout
 * before the configure methods look up views in it. getValue reads the same shared fields, plus
 * listDataSaving, to build the ExecutionPricing result, and it also resets the reference
 * attributes of a non-similar execution.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.forEachIndexed
import androidx.core.view.get
import elterel.ciom.MainActivity
import elterel.ciom.R
import elterel.ciom.databinding.FragmentGoalPriceSimilarBinding
import elterel.ciom.entities.Execution
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.ExecutionPricing.PriceItem
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.entities.getLabelFromSaleFormat
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.interfaces.MultimediaPriceActionsCallback
import elterel.ciom.navigation.wizard.CommentsDialog
import elterel.ciom.navigation.wizard.GoalCommentsView
import elterel.ciom.navigation.wizard.WizardFragment
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.Constants
import elterel.ciom.utils.Dialogs
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.JsonUtils
import elterel.ciom.utils.toISO8601
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import elterel.ciom.v2.viewComponents.multimediaPlayers.MultimediaPlayerViewOpenMethod
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColorResource
import org.json.JSONObject
import java.io.File
import java.math.BigDecimal
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Extends MultimediaGoalFragment for capture and playback and implements PricingViewListener;
 * onShowOptionsGoal is left empty.
 */
class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {
    private var _mBinding: FragmentGoalPriceSimilarBinding? = null
    /**
     * Non-null only after buildView assigns _mBinding; any access before that throws a
     * NullPointerException.
     */
    private val binding get() = _mBinding!!

    override var listener: WizardFragment.Listener? = null

    override fun getListener_(): WizardFragment.Listener? {
        return listener
    }

    /**
     * Null means not yet known; setInitVariables fills these from the execution data, or defaults
     * them to true when multimedia group mode is on.
     *
     * A null status also counts as found in isFoundFromStatus, because null differs from both
     * not-found values.
     */
    internal var status: GoalStatus? = null
    /**
     * Null means not yet answered; isFound() reads null as true and isSimilar() reads it as false.
     *
     * A null value keeps the screen in init mode, because isInitMode tests only for null.
     *
     * Recomputed from the current status each time a photo or video capture succeeds.
     */
    internal var isFound: Boolean? = null
    internal var isSimilar: Boolean? = null
    /**
     * While null, hasPrice() and hasStock() both report true.
     */
    internal var hasPrice: Boolean? = null
    internal var hasStock: Boolean? = null

    // region Data Product Found
    /* Variables for similar data */
    /**
     * Product details filled by setSimilarData from the dialog fields; scanCode is also written
     * directly by onScanSuccess.
     */
    private var brand: String? = null
    private var packing: String? = null
    private var type: String? = null
    private var quantity: String? = null
    internal var scanCode: String? = null //Barcode
    private var content: String? = null
    private var measure: String? = null
    // endregion

    /**
     * Filled from the "mission_id" argument in onViewCreated, and left empty when that argument is
     * absent.
     */
    private var missionID = ""
    private var photoFile: File? = null
    private var photoDir: File? = null
    /**
     * Created on the first call and reused afterwards, so later openings find the same Dialog
     * instead of building a new one.
     */
    internal var dialog: Dialog? = null
    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException; status
     * is assigned only by the listeners below.
     *
     * Assigned only in onShowInfoGoal, so any use before that call throws.
     *
     * Shared by all five info icons. Each tap assigns a new alert here, and its callback dismisses
     * whatever alert the field holds at that moment.
     */
    lateinit var dAlert: AlertDialog
    /**
     * Read by takePhoto and takeVideo, so either call throws UninitializedPropertyAccessException
     * until this is assigned.
     */
    private var requestedQuality: MultimediaQuality? = null
    /**
     * True while the screen is paused, hidden or destroyed, and reset to false by onResume.
     */
    private var removeThread = false
    /**
     * While null, the safe calls below skip the instruction dialog, take the non-availability
     * branch of the found switch, and let the not-found button clear showDialog.
     *
     * Goal being priced. It must be non-null before the dialog opens, because name, brand, code
     * and media are read through non-null assertions.
     */
    private var goalPricing: GoalPricing? = null
    /**
     * Only callUseMultimediaGroup sets this to true. While it is true, the edit view hides the
     * delete button when media exists, and a delete request in useMultimediaGroup skips the
     * deletion.
     *
     * When true, getUrlMultimedia returns the parent group's url and does not look at the local
     * photo or video files.
     *
     * Both fields are reset whenever a medium is captured or deleted; multimediaType then holds
     * the Constants media type of the latest capture, or null after a delete.
     */
    private var useMultimediaGroup = false
    private var multimediaType: String? = null
    private var urlMultimediaGroup: String? = null
    private var groupExecution: Execution? = null
    /**
     * Applied to the action buttons each time the init or edit layout is configured.
     *
     * Sets isEnabled on both switches and the change-prices button the next time
     * configureEditModeProductView runs.
     *
     * When false, the comments dialog opens read-only.
     *
     * Gates editing. When false, both switches, the five similar-product text fields and the scan
     * text are disabled each time the controls are refreshed.
     */
    internal var enabled: Boolean = true
    /**
     * Copied into getValue's price list only when the product is found or similar and has a price;
     * otherwise getValue builds empty items from the sale formats.
     *
     * Holds one PriceItem per sale format, in saleFormats order. It is rebuilt on every
     * configureGoalData call and read by the price views and hasPricesRelieved.
     *
     * Holds the rows read back by save or clear, in layout order.
     */
    private var listDataSaving: ArrayList<ExecutionPricing.PriceItem> =
        arrayListOf()
    /**
     * Cleared just before a deletion started from useMultimediaGroup.
     *
     * Defaults to true; when false, a single delete skips forceUpdate and then sets the flag back
     * to true.
     */
    private var deleteRequiresUpdate: Boolean = true
    /**
     * Both price checks dereference this with !!, so they throw NullPointerException while it is
     * null.
     *
     * Holds the PriceViewGoal rows that validateRequiredFieldsPrice scans; when it is null or
     * empty, validation passes.
     *
     * Must be set before either dialog toggle fires, because validateChangeControls dereferences
     * it with !! in every branch.
     */
    private var layoutPricesInDialog: LinearLayout? = null
    private var showMultimediaConfirmation: Boolean = true

    /**
     * Default when the goal gives no list; initMultimediaTypeAllowed replaces it with the goal's
     * list when that list is non-empty.
     */
    private var multimediaTypeAllowed = listOf("PHOTO")

    /**
     * Supplies the sale formats used for new-goal rows when goalPricing has none.
     */
    private var tempPriceGoal: ArrayList<String> = arrayListOf()
    /**
     * Holds PriceItemTemporal copies of the listDataSaving entries. It is cleared and refilled
     * together with that list, so both keep the same length and order.
     *
     * Supplies prefill values that configPriceViewGoal matches by type or label.
     */
    private var executionTemporal: ArrayList<PriceItemTemporal> = arrayListOf()

    // region Measure Spinner
    // List of measure
    private var listMeasure: ArrayList<String> = arrayListOf()
    /**
     * setupData sets this to measure or an empty string, and the spinner entry that matches it is
     * selected.
     *
     * When null or empty, the measure spinner is populated through setDataListMeasure before
     * setupData runs.
     *
     * Set by the spinner listener to the text of the picked entry, and cleared to an empty string
     * by hideSetDataGoal.
     */
    internal var measureSelected: String? = null
    // endregion

    /**
     * Set true by the found-exactly and found-similar buttons; set false by the not-found button
     * only for non-availability goals.
     *
     * One-shot flag: callUseMultimediaGroup clears it before opening the prices dialog, so the
     * dialog opens once per request.
     *
     * showDialog is the request to open the pricing dialog once a capture succeeds; the permission
     * callbacks clear it for availability goals.
     */
    internal var showDialog = false

    /**
     * Built once, on first access, from the "mission_id" and "goal_id" arguments, using empty
     * strings for absent ones. Arguments must therefore be set before first use.
     */
    internal val videoFile by lazy {
        FileUtils.getInstance().buildVideoFile(
            arguments?.getString("mission_id") ?: "",
            arguments?.getString("goal_id") ?: ""
        )
    }

    internal val videoDir by lazy {
        videoFile.parentFile
    }

    /**
     * Only PRODUCT_FOUND and PRODUCT_NOT_FOUND are assigned by the listeners above.
     *
     * isFoundFromStatus counts only PRODUCT_NOT_FOUND and NOT_HAVE_RELEVATE as not found, so every
     * other value counts as found.
     *
     * Outcome of a goal visit. The denied-goal dialog sets NOT_HAVE_RELEVATE or PRODUCT_NOT_FOUND
     * from it.
     *
     * Result chosen by validateChangeControls from the two toggles: both on is PRODUCT_FOUND,
     * price only is RELEVATE_NOT_STOCK, stock only is RELEVATE_NOT_PRICE, neither is
     * PRODUCT_NOT_FOUND; NOT_HAVE_RELEVATE is never chosen there.
     */
    enum class GoalStatus {
        PRODUCT_FOUND, // Product Found
        PRODUCT_NOT_FOUND, // Details Product not found
        NOT_HAVE_RELEVATE,
        RELEVATE_NOT_PRICE, // Has Relevate not price
        RELEVATE_NOT_STOCK, // Has Relevate not stock
        PRICE_AWAITING_APPROVAL
    }

    override fun getUrlMultimediaGroup(): String? {
        return urlMultimediaGroup
    }

    override val enterMultimedia: Boolean
        get() = true

    /**
     * Completion depends only on the base class's init-mode check.
     */
    override fun isCompleted(): Boolean = !isInitMode()

    override fun getAgreementReaded(): Boolean = true

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View? {
        _mBinding = FragmentGoalPriceSimilarBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The comments view starts hidden.
        binding.comments.setCommentsVisible(View.GONE)

        arguments?.getString("mission_id").orEmpty().also { missionID = it }
        // A fresh dialog replaces any earlier one each time the view is created, so
        // initBottonSheetPrincipal never reaches its own creation branch from here.
        this.dialog = Dialog(requireContext())

        initBottonSheetPrincipal()
        btnListener()
    }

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
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onPause() {
        super.onPause()
        removeThread = true
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun onResume() {
        super.onResume()
        removeThread = false
    }

    override fun onHidden() {
        removeThread = true
        destroyVideoPlayer(binding.videoPlayerView)
    }

    override fun initHeader() {
        super.initHeader()
        configureProductInitView()
    }


    override fun getComments(): GoalCommentsView {
        return binding.comments
    }

    override fun goalChanged(goal: WizardItem) {
        super.goalChanged(goal)
        configureGroupData(goal)

    }

    override fun getDurationMultimedia(): String {
        return ""
    }

    /**
     * Does nothing unless goalPricing is set. It first fills in the multimedia and allowed-type
     * settings, then reads the previous execution's flags and reference attributes. Finally it
     * picks the group-multimedia mode from either the goal data or the execution data.
     */
    private fun setInitVariables() {
        if (goalPricing != null) {
            initMultimediaVariables(goalPricing!!.execution)
            showMultimediaConfirmation = goalPricing?.type != WizardItemType.ELEMENT_AVAILABILITY
            showDialog = true
            initMultimediaTypeAllowed()
            // org.json throws JSONException here if the goal's data is not a valid JSON object.
            val data = JSONObject(goalPricing!!.data)
            val pool = JsonUtils.getBooleanFromJson(data, "useMultimediaGroup")
            var pool1 = false
            if (goalPricing?.execution != null && goalPricing?.execution?.data != null && !goalPricing?.execution?.data!!.isJsonNull ){
                val jsonObjectExecutionData: JSONObject? =
                    JsonUtils.parseJson(goalPricing?.execution?.data.toString())
                if (jsonObjectExecutionData != null) {
                    val jsonArrItems = jsonObjectExecutionData


                    // org.json getBoolean throws when a key is missing or not a boolean, so
                    // useMultimediaGroup, found, price and stock must all be present in existing
                    // execution data.
                    pool1 =  jsonArrItems.getBoolean("useMultimediaGroup")

                    isFound = jsonArrItems.getBoolean("found")
                    hasPrice = jsonArrItems.getBoolean("price")
                    hasStock = jsonArrItems.getBoolean("stock")

                    // isFound was just set from a non-null getBoolean result, so a status is
                    // always derived at this point.
                    if (isFound != null) {
                        status =
                            if (isFound!!) GoalStatus.PRODUCT_FOUND else GoalStatus.PRODUCT_NOT_FOUND
                    }

                    // A key missing from "ref" (stored nulls are dropped) or a JSON null value
                    // becomes a Kotlin null field.
                    val jsonRef = goalPricing?.execution?.data?.asJsonObject?.get("ref")?.asJsonObject
                    isSimilar = isSimilarExecution(jsonRef)
                    if (jsonRef != null) {
                        brand = if (jsonRef.get("brand")?.isJsonNull == false) jsonRef.get("brand").asString else null
                        packing = if (jsonRef.get("package")?.isJsonNull == false) jsonRef.get("package").asString else null
                        type = if (jsonRef.get("type")?.isJsonNull == false) jsonRef.get("type").asString else null
                        quantity = if (jsonRef.get("quantity")?.isJsonNull == false) jsonRef.get("quantity").asString else null
                        scanCode = if (jsonRef.get("code")?.isJsonNull == false) jsonRef.get("code").asString else null
                        content = if (jsonRef.get("content")?.isJsonNull == false) jsonRef.get("content").asString else null
                        measure = if (jsonRef.get("measure")?.isJsonNull == false) jsonRef.get("measure").asString else null
                    }



                }
            }
            // For example, a NOT_STARTED goal whose data has useMultimediaGroup true uses group
            // mode whatever the execution holds; any other status takes the execution's own flag,
            // or false if it had no data.
            useMultimediaGroup = if (goalPricing!!.status == WizardItemStatus.NOT_STARTED) pool else pool1

            // In group mode any flag still unknown counts as true, so getValue reports found,
            // price and stock unless the execution said otherwise.
            if (useMultimediaGroup) {
                isFound = isFound ?: true
                hasPrice = hasPrice ?: true
                hasStock = hasStock ?: true
            }

        }
    }

    /**
     * Uses the given ref, or else the execution data's "ref" object. It counts as similar when at
     * least one of quantity, content or measure is non-null. For example, {quantity: null,
     * content: "500", measure: null} gives true.
     */
    private fun isSimilarExecution(jsonRef: JsonObject? = null): Boolean {
        val jsonRefElement =
            jsonRef ?: if (JsonUtils.parseJson(goalPricing?.execution?.data.toString()) != null) goalPricing?.execution?.data?.asJsonObject?.get(
                "ref"
            )?.asJsonObject else null

        return jsonRefElement != null && (jsonRefElement.get("quantity")?.isJsonNull == false || jsonRefElement.get(
            "content"
        )?.isJsonNull == false || jsonRefElement.get("measure")?.isJsonNull == false)
    }

    /**
     * Takes the text from the last dot of the goal's URL: ".jpg" selects photo and ".mp4" selects
     * video. Any other ending, or none, leaves multimediaType unchanged.
     */
    private fun setMultimediaType() {
        val multimediaUrl = getUrlMultimedia()
        if (multimediaUrl != null) {
            val type = if (multimediaUrl.lastIndexOf(".") >= 0)
                multimediaUrl.substring(multimediaUrl.lastIndexOf(".")) else ""
            if (type == ".jpg") {
                multimediaType = Constants.MEDIA_TYPE_PHOTO
            } else if (type == ".mp4") {
                multimediaType = Constants.MEDIA_TYPE_VIDEO
            }
        }
    }

    override fun setUpdateUI(): GoalCommentsView {
        return binding.comments
    }

    /**
     * With no goal loaded, this defaults to true, which shows the deny button.
     */
    private fun canNotApply(): Boolean {
        return goalPricing?.canNotApply ?: true
    }

    internal fun configureCanNotApplyView() {

        if (binding.denyButton != null) {
            if (canNotApply()) {
                binding.denyButton.visibility = View.VISIBLE
            } else {
                binding.denyButton.visibility = View.GONE
            }
        }
    }

    internal fun canNotFound(): Boolean {
        return goalPricing?.canNotFound ?: true
    }


    /**
     * The find-product layout and the not-found button follow the same flag, so they always appear
     * or hide together.
     */
    internal fun configureCanNotFoundView() {

        if (binding.findProductLayout != null) {
            binding.findProductLayout.visibility = if (canNotFound()) View.VISIBLE else View.GONE
        }

        if (binding.notFoundButton != null) {


            binding.notFoundButton.visibility = if (canNotFound()) View.VISIBLE else View.GONE

        }

    }

    private fun canNotPrice(): Boolean {
        return goalPricing?.canNotPrice ?: true
    }

    /**
     * Looks up views inside the dialog's content, so it only has an effect after
     * initBottonSheetPrincipal has set that content. A missing view leaves everything unchanged.
     */
    internal fun configureCanNotPriceView() {

        if (dialog != null) {
            val layoutHasPriceSimilar: RelativeLayout? =
                dialog?.findViewById(R.id.layoutHasPriceSimilar)

            if (layoutHasPriceSimilar != null) {
                layoutHasPriceSimilar.visibility = if (canNotPrice()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun canNotStock(): Boolean {
        return goalPricing?.canNotStock ?: true
    }

    internal fun configureCanNotStockView() {

        if (dialog != null) {
            val layoutHasStockSimilar: RelativeLayout? =
                dialog?.findViewById(R.id.layoutHasStockSimilar)

            if (layoutHasStockSimilar != null) {
                layoutHasStockSimilar.visibility = if (canNotStock()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun canFoundSimilar(): Boolean {
        return goalPricing?.canFoundSimilar ?: true
    }

    /**
     * The same flag drives the fragment's button and layout and the dialog's own
     * foundSimilarButton.
     */
    internal fun configureCanFoundSimilarView() {

        if (binding.foundSimilarButton != null) {
            binding.foundSimilarButton.visibility = if (canFoundSimilar()) View.VISIBLE else View.GONE
        }
        if (binding.findSimilarLayout != null) {
            binding.findSimilarLayout.visibility =
                if (canFoundSimilar()) View.VISIBLE else View.GONE
        }
        if (dialog != null) {
            val foundSimilarButton: LinearLayout? =
                dialog?.findViewById(R.id.foundSimilarButton)

            if (foundSimilarButton != null) {
                foundSimilarButton.visibility = if (canFoundSimilar()) View.VISIBLE else View.GONE
            }
        }

    }

    private fun initMultimediaTypeAllowed() {
        if (goalPricing != null) {
            if (!goalPricing?.multimediaTypeAllowed.isNullOrEmpty()) {
                multimediaTypeAllowed =
                    goalPricing?.multimediaTypeAllowed!!
            }
        }

    }


    /**
     * setContentView must run before layoutPricesInDialog is looked up and before the configure
     * calls, since both search the dialog's content. The dialog cannot be dismissed with back or
     * by an outside touch.
     */
    private fun initBottonSheetPrincipal() {

        if (dialog == null) dialog = Dialog(requireContext())

        dialog?.setContentView(R.layout.dialog_price_similar)
        dialog?.setCancelable(false)
        layoutPricesInDialog = dialog!!.findViewById<View>(R.id.layoutPricesInDialog) as LinearLayout


        configureCanNotPriceView()
        configureCanNotStockView()
    }


    /**
     * The path comes from whichever local file matches multimediaType, and the time is that file's
     * last-modified date in ISO-8601. When there is no file, the time is an empty string.
     */
    override fun getValue(): JsonElement {
        var path: String? = null
        if (multimediaType == Constants.MEDIA_TYPE_PHOTO && photoFile != null && photoFile!!.exists()) {
            path = photoFile?.absolutePath
        } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO &&  videoFile.exists()) {
            path = videoFile.absolutePath
        }

        val iso8601Date: String =  path?.let {
            Date(File(it).lastModified()).toISO8601()
        } ?: ""

        val listPriceData: MutableList<ExecutionPricing.PriceItem> = mutableListOf()

        // For example, when the product is not found and the saleFormats are ["unit", "box"], two
        // PriceItems are produced, each with a null value and an empty string.
        if ((isFound() || isSimilar()) && hasPrice()) {
            listPriceData.addAll(listDataSaving)

        } else {
            goalPricing?.saleFormats?.let {
                it.forEach {
                    listPriceData.add(ExecutionPricing.PriceItem(it, null, ""))
                }
            }
        }

        // Group mode sends no local path, but the time taken from the file above is kept.
        if (useMultimediaGroup) path = ""

        // Reference data is only kept for executions of a similar product
        if (isSimilar != true) clearSimilarData(null)

        // When neither found nor similar, price and stock are also sent as false, whatever
        // hasPrice() and hasStock() return.
        val isSimilarExecution = (isFound() || isSimilar())

        // Group mode is reported only once a group URL is known.
        val canUse = useMultimediaGroup && urlMultimediaGroup != null

        return ExecutionPricing.build(
            url = path,
            epoch = iso8601Date,
            scanCode = scanCode,
            brand = brand,
            content = content,
            measure = measure,
            quantity = quantity,
            type = type,
            packing = packing,
            found = isSimilarExecution,
            price = isSimilarExecution && hasPrice(),
            stock = isSimilarExecution && hasStock(),
            prices = listPriceData,
            useMultimediaGroup = canUse
        )
    }


    override fun getFragment(): WizardFragment {
        return this
    }

    //MULTIMEDIA

    /**
     * When group mode is off, the photo wins over the video. For example, if only the video file
     * exists, its absolute path is returned, and if neither exists the result is null.
     */
    private fun getUrlMultimedia() = if (useMultimediaGroup) urlMultimediaGroup else when {
        photoFile != null && photoFile!!.exists() -> photoFile!!.absolutePath
        videoFile.exists() -> videoFile.absolutePath
        else -> null
    }

    /**
     * True only when a local photo or video file exists for the current multimediaType.
     */
    override fun uploadedOnRepeat(): Boolean {
        var path: String? = null
        if (multimediaType == Constants.MEDIA_TYPE_PHOTO && photoFile != null && photoFile!!.exists()) {
            path = photoFile?.absolutePath
        } else if (multimediaType == Constants.MEDIA_TYPE_VIDEO && videoFile!=null && videoFile.exists()) {
            path = videoFile.absolutePath
        }
        return path != null
    }

    override fun setTypeMultimedia(): String {
        return getTypeMultimediaAllowed()
    }

    /**
     * Picks one allowed type at random on each call. With the default ["PHOTO"] the result is
     * always "PHOTO"; with ["PHOTO", "VIDEO"] either may come back.
     */
    internal fun getTypeMultimediaAllowed(): String {
        return multimediaTypeAllowed.random()
    }

    data class PriceItemTemporal(
        val type: String,
        val price: BigDecimal?,
        val comments: String
    )

    internal enum class UploadType {
        BOTTON,
        DENY_BOTTON,
        NOT_FOUND_BOTTON,
        DIALOG_BOTTON
    }

    /**
     * Reads count_upload from the execution data, counting an absent or JSON null value as 0, and
     * adds 1; for example, 2 becomes 3. The execution is then replaced by one with the same
     * applies flag, comment and place, stamped now, and a copy of the data holding the new count. The existing data must parse
     * as a JSON object, or asJsonObject throws.
     */
    internal fun incrementItemSelected(uploadType: UploadType){
        var count = (goalPricing?.execution?.data?.asJsonObject?.get("count_upload")
            ?.let {  if (it.isJsonNull) 0 else it.asInt } ?: 0) + 1

        goalPricing?.execution = Execution(goalPricing?.execution?.applies ?: true, goalPricing?.execution?.comments ?: "", System.currentTimeMillis(), goalPricing?.execution?.gps, JsonParser.parseString(goalPricing?.execution?.data.toString()).asJsonObject.apply {
            addProperty("count_upload", count)

        })
    }

    /*
     * Holds the pricing screen's found, similar, price and stock answers as nullable flags read
     * through defaulting accessors. Each button and switch listener updates these flags and the shared
     * status, then refreshes views or posts a runnable on the UI thread. The switches and the found,
     * not-found and similar buttons all write status and isFound, so the last action wins. The price
     * checks walk the dialog's price rows, so layoutPricesInDialog must be set before either check is
     * called.
     */

    // State flags and status enum of GoalPricingFragment, their accessors, the
    // listener wiring for the pricing screen's buttons and switches, and the price
    // checks over the dialog.
    // Members used here but declared elsewhere in the class:
    //   private fun getBinding(): FragmentGoalPriceSimilarBinding
    //   fun getVideoFile(): File
    //   fun deleteMultimedia(function: (() -> Unit)? = null)
    //   private fun isFoundFromStatus(): Boolean
    //   private fun getUrlMultimedia(): String?
    //   fun configureEditModeProductView()
    //   fun refreshInfoProductView()
    //   private fun viewDialogGoalDenied()
    //   fun openDialog(title: String, message: String)
    //   fun clearPrices()
    //   private fun showDialogPricesConfiguration()
    //   class PriceViewGoal : ConstraintLayout

    internal fun isFound(): Boolean {
        return isFound ?: true
    }

    internal fun isSimilar(): Boolean {
        return isSimilar ?: false
    }

    internal fun hasPrice(): Boolean {
        return hasPrice ?: true
    }

    internal fun hasStock(): Boolean {
        return hasStock ?: true
    }

    /**
     * Called with "" when the similar switch turns on, leaving blank fields, and with null when it
     * turns off.
     */
    internal fun clearSimilarData(value: String?) {
        scanCode = value
        brand = value
        type = value
        packing = value
        quantity = value
        content = value
        measure = value
    }

    private fun btnListener() {
        binding.instructionsSimilarTextView.onClick {
            // An empty or missing instruction opens nothing.
            if (!goalPricing?.instruction.isNullOrEmpty()) {
                dAlert = Dialogs.basicDialog(
                    requireActivity(), 999999,
                    goalPricing?.instruction ?: "",
                    object : DialogCallback() {
                        override fun onClick() {}
                    })
                dAlert.show()
            }
        }

        binding.takeMultimediaButton.setOnClickListener { requireActivity().runOnUiThread(TakeMultimediaRunnable(this)) }

        binding.txvPriceProductValidate.setOnClickListener {
            // The dialog opens only while the label shows exactly the not-relieved title text.
            if (this.binding.txvPriceProductValidate.text.toString() ==
                getString(R.string.title_product_not_relieve)) {
                val title = getString(R.string.title_product_not_relieve)
                val message = getString(R.string.label_product_not_releave)
                openDialog(title, message)
            }
        }

        binding.changeMultimediaButton.setOnClickListener { requireActivity().runOnUiThread(ChangeMultimediaRunnable(this)) }

        binding.deleteMultimediaButton.setOnClickListener { deleteMultimedia() }

        binding.switchFoundProduct.setOnCheckedChangeListener { _, bool ->
            if (!binding.switchFoundProduct.isPressed) return@setOnCheckedChangeListener
            isFound = bool
            hasPrice = bool
            hasStock = bool
            status = if (isFound == true) GoalStatus.PRODUCT_FOUND else GoalStatus.PRODUCT_NOT_FOUND
            // Availability goals never open the price dialog; they run ProductFoundRunnable only
            // when no multimedia URL exists yet.
            if (goalPricing?.type == WizardItemType.ELEMENT_AVAILABILITY) {
                if (getUrlMultimedia() == null) {
                    requireActivity().runOnUiThread(ProductFoundRunnable(this))
                }
            } else {
                if (bool) {
                    isSimilar = false
                    binding.switchFoundSimilar.isChecked = false
                    showDialogPricesConfiguration()
                } else {
                    clearPrices()
                }
            }
            // Both switch listeners rebuild the edit view and product info after every flag
            // change.
            configureEditModeProductView()
            refreshInfoProductView()
        }

        binding.switchFoundSimilar.setOnCheckedChangeListener { _, bool ->
            if (!binding.switchFoundSimilar.isPressed) return@setOnCheckedChangeListener
            isSimilar = bool
            hasPrice = bool
            hasStock = bool
            status = if (isSimilar == true) GoalStatus.PRODUCT_FOUND else GoalStatus.PRODUCT_NOT_FOUND
            // Turning similar on unchecks the exact-found switch, so at most one of the two stays
            // checked.
            if (bool) {
                binding.switchFoundProduct.isChecked = false
                clearSimilarData("")
                showDialogPricesConfiguration()
            } else {
                // Turning similar off also marks the product as not found, in addition to clearing
                // the prices.
                isFound = false
                clearPrices()
                clearSimilarData(null)
            }
            configureEditModeProductView()
            refreshInfoProductView()
        }

        binding.changePricesButton.onClick {
            showDialogPricesConfiguration()
        }

        binding.foundExactlyButton.onClick {
            val gps = getGpsResult()
            // The action is denied only when a GPS result exists and distanceInRange is exactly
            // false; a missing result or a null range lets it proceed.
            if (gps == null || gps.distanceInRange != false) {
                status = GoalStatus.PRODUCT_FOUND
                isFound = isFoundFromStatus()
                showDialog = true
                requireActivity().runOnUiThread(FoundExactlyRunnable(this@GoalPricingFragment))
            } else {
                requireActivity().runOnUiThread(FoundExactlyDeniedRunnable(this@GoalPricingFragment))
            }
        }

        binding.notFoundButton.onClick {
            val gps = getGpsResult()
            if (gps == null || gps.distanceInRange != false) {
                status = GoalStatus.PRODUCT_NOT_FOUND
                isFound = isFoundFromStatus()
                // For availability goals, showDialog keeps whatever value it already had.
                if (goalPricing?.type != WizardItemType.ELEMENT_AVAILABILITY) {
                    showDialog = false
                }
                requireActivity().runOnUiThread(NotFoundRunnable(this@GoalPricingFragment))
            } else {
                requireActivity().runOnUiThread(NotFoundDeniedRunnable(this@GoalPricingFragment))
            }
        }

        binding.foundSimilarButton.onClick {
            val gps = getGpsResult()
            if (gps == null || gps.distanceInRange != false) {
                status = GoalStatus.PRODUCT_FOUND
                isFound = isFoundFromStatus()
                // This sets isSimilar directly, but the switches are left unchanged.
                isSimilar = true
                showDialog = true
                requireActivity().runOnUiThread(FoundSimilarRunnable(this@GoalPricingFragment))
            } else {
                requireActivity().runOnUiThread(FoundSimilarDeniedRunnable(this@GoalPricingFragment))
            }
        }

        binding.denyButton.onClick {
            viewDialogGoalDenied()
        }

        binding.imgTypePriceVideo.setOnClickListener {
            // The popup opens only when the video file exists on disk.
            if (videoFile.exists()) {
                val alertDialog = Dialogs.openImagePopUp(requireContext(), videoFile.absolutePath, true, object : DialogCallback() {
                    override fun onClick() {
                    }
                })
                alertDialog.show()
            }
        }
    }

    /**
     * Returns false as soon as any non-empty row equals zero by value. compareTo ignores scale, so
     * "0.00" counts as zero. Empty rows are skipped, so all-empty rows return true. Non-numeric
     * text throws NumberFormatException, and a child that is not a PriceViewGoal throws
     * ClassCastException.
     */
    internal fun checkPricesWithCero(): Boolean {
        (0 until layoutPricesInDialog!!.childCount).forEach {
            val priceView = layoutPricesInDialog!!.getChildAt(it) as PriceViewGoal
            if (priceView.edtPriceGoal.text.isNotEmpty()) {
                if (BigDecimal(priceView.edtPriceGoal.text.toString())
                        .compareTo(BigDecimal.valueOf(0)) == 0) {
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns true at the first non-empty row greater than zero. For example, rows "", "0" and
     * "12.5" return true at the third row. All-empty, zero or negative rows fall through to false.
     */
    internal fun checkPrices(): Boolean {

        (0 until layoutPricesInDialog!!.childCount).forEach {
            val priceView = layoutPricesInDialog!!.getChildAt(it) as PriceViewGoal
            if (priceView.edtPriceGoal.text.isNotEmpty()) {
                if (BigDecimal(priceView.edtPriceGoal.text.toString())
                    > BigDecimal.valueOf(0)) {
                    return true
                }
            }
        }

        return false
    }

    /*
     * Drives a product pricing goal screen. It shows the product held in goalPricing and switches
     * between an init layout with the found, not-found and deny buttons and an edit layout with
     * multimedia and product details. setMode sets the enabled state and visibility, and configureMode
     * picks init or edit depending on whether isFound is still null. Multimedia choices come back from
     * a dialog callback into takePhoto, takeVideo or useMultimediaGroup. useMultimediaGroup moves to
     * the group execution's media and rebuilds the edit view, and the lifecycle callbacks set
     * removeThread and destroy the video player whenever the screen leaves view.
     */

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
            val binding = this@GoalPricingFragment.binding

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
                binding.txvPriceProductValidate.visibility = View.GONE
                binding.instructionsSimilarTextView.visibility = View.GONE
                binding.layoutInitMode.visibility = View.VISIBLE
                binding.layoutEditMode.visibility = View.GONE
                binding.pricesScrollView.visibility = View.GONE
                binding.changeMultimediaButton.visibility = View.VISIBLE
                binding.switchFoundProduct.isEnabled = true
            }
            4 -> {
                enabled = true
                binding.changeMultimediaButton.visibility = View.VISIBLE
                binding.deleteMultimediaButton.visibility = View.VISIBLE
                binding.switchFoundProduct.isEnabled = true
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
        if (binding.layoutInitMode == null)
            return

        binding.layoutInitMode.visibility = View.GONE
        binding.layoutEditMode.visibility = View.GONE
        binding.pricesScrollView.visibility = View.GONE
        binding.notFoundButton.isEnabled = enabled
        binding.foundExactlyButton.isEnabled = enabled
        binding.foundSimilarButton.isEnabled = enabled
        binding.denyButton.isEnabled = enabled
        binding.notFoundButton.visibility = if (canNotFound()) View.VISIBLE else View.GONE
        binding.denyButton.visibility = if (canNotApply()) View.VISIBLE else View.GONE
        binding.instructionsSimilarTextView.visibility = View.VISIBLE
        binding.layoutInitMode.visibility = View.VISIBLE
        binding.layoutEditMode.visibility = View.GONE
        binding.pricesScrollView.visibility = View.GONE
        binding.txvPriceProductValidate.visibility = View.GONE
    }

    /**
     * Rebuilds the multimedia area, the product area and the product info before making the edit
     * layout visible. The prices scroll view stays hidden here.
     */
    internal fun configureEditMode() {

        if (binding.layoutEditMode == null)
            return

        binding.layoutInitMode.visibility = View.GONE
        binding.layoutEditMode.visibility = View.GONE
        binding.pricesScrollView.visibility = View.GONE

        configureEditModeMultimediaView()
        configureEditModeProductView()
        refreshInfoProductView()

        binding.instructionsSimilarTextView.visibility = View.GONE
        binding.layoutInitMode.visibility = View.GONE
        binding.layoutEditMode.visibility = View.VISIBLE
    }

    /**
     * The multiple-option layout appears only when getUrlMultimedia returns a URL; otherwise the
     * single-option layout appears. The delete button is hidden only when media exists and group
     * media is in use.
     */
    private fun configureEditModeMultimediaView() {
        val hasMediaFiles = getUrlMultimedia() != null
        binding.layoutOptionMultiple.visibility = if (hasMediaFiles) View.VISIBLE else View.GONE
        binding.layoutOptionSingle.visibility = if (hasMediaFiles) View.GONE else View.VISIBLE
        binding.changeMultimediaButton.isEnabled = enabled
        binding.deleteMultimediaButton.isEnabled = enabled
        binding.takeMultimediaButton.isEnabled = enabled

        if (binding.layoutOptionMultiple.visibility == View.VISIBLE && useMultimediaGroup)
            binding.deleteMultimediaButton.visibility = View.GONE
        else
            binding.deleteMultimediaButton.visibility = View.VISIBLE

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
                            binding.videoPlayerView,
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
                    .into(binding.imgReference)

            initPhotoPlayer(urlMultimedia)
        }

        binding.zoomButton.visibility = zoomVisibility
        binding.layoutPhoto.visibility = photoVisibility
        binding.layoutVideo.visibility = videoVisibility
    }

    /*
     * Shows a pricing goal in a multimedia wizard step. It turns the goal's sale formats into one
     * price entry each and keeps two lists of those entries in step. From the found, similar, stock
     * and price flags it sets switch states, which sections are visible and a colored status line.
     * configureGoalData fills the lists that configureEditModeProductView, hasPricesRelieved and
     * refreshPricesView read later, so it has to run before them. configureGroupData also loads the
     * parent goal's execution on a background thread to get a multimedia url, then refreshes the
     * status line on the UI thread.
     */

    private fun configureGroupData(goal: WizardItem?) {
        configureGoalData(goal)

        // The database read runs off the main thread, so the shared fields set here may change
        // after this method returns. Views are only touched inside runOnUiThread.
        doAsync {
            val executionDao = CIOMDatabase.getInstance().missionDao()
            val parentGoal = executionDao.getThisGoal(item!!.parent!!)
            requireActivity().runOnUiThread {
                groupExecution = parentGoal.execution

                if (parentGoal.execution != null) {
                    // The parent execution's data is parsed as JSON and only its "url" key is kept.
                    // With no parent execution the url is reset to null.
                    val data = JsonUtils.parseJson(parentGoal.execution?.data.toString())
                    urlMultimediaGroup = JsonUtils.getStringFromJson(data, "url")

                    if (useMultimediaGroup) initMultimediaVariables(groupExecution)
                } else {
                    urlMultimediaGroup = null
                }

                // Runs after urlMultimediaGroup has been set, so the multimedia type reflects the
                // parent's url.
                setMultimediaType()
                refreshInfoProductView()
            }
        }
    }

    private fun configureGoalData(goal: WizardItem?) {
        if (goal != null) {
            goalPricing = goal.toGoal()?.toPricing()
            // A goal with no quality of its own asks for MEDIUM.
            requestedQuality = goalPricing?.quality ?: MultimediaQuality.MEDIUM
            initHeader()
            setInitVariables()

            goalPricing?.apply {
                // The photo path is built from the goal's mission id and its own id, and the
                // folder holding it is kept as photoDir.
                photoFile = FileUtils.getInstance().buildPhotoFile(goal.missionId!!, goal._id)
                photoDir = photoFile?.parentFile

                val builder = SpannableStringBuilder()
                builder.append("${getString(R.string.price_code)}: $code")
                if (brand ?: "" > "") builder.append("\n${goalPricing!!.brand}")
            }

            // Fall back to an empty execution when the goal has none
            val execution = goalPricing?.execution?.toExecutionPricing(false) ?: getEmptyExecutionPricing()
            if (binding.lytPriceProduct != null)
                binding.lytPriceProduct!!.removeAllViews()
            // Both lists are cleared before the loop so that calling this method again rebuilds
            // them instead of adding duplicates.
            executionTemporal!!.clear()
            listDataSaving?.clear()

            if (goalPricing?.saleFormats?.isNotEmpty() == true) {
                for (price in goalPricing!!.saleFormats!!) {

                    val lytPrice = PriceViewGoal(layoutInflater.context, price, true)

                    // A stored price matches a sale format when its type equals either the raw
                    // format or that format's localized label. The first match wins.
                    val item = execution.prices?.firstOrNull {
                        it.type == price || it.type == getLabelFromSaleFormat(price, requireContext())
                    }
                    tempPriceGoal!!.add(price)
                    // A format with no stored price still gets an entry, with a null price and
                    // empty comments. hasPricesRelieved counts a null price as not yet recorded.
                    var itemRecycle = PriceItem(type = price, price = null, comments = "")
                    if (item != null) itemRecycle = PriceItem(
                        type = price,
                        price = item.price,
                        comments = item.comments
                    )
                    lytPrice.setupGoal(itemRecycle, true)
                    lytPrice.listener = this@GoalPricingFragment

                    listDataSaving!!.add(itemRecycle)
                    executionTemporal!!.add(
                        PriceItemTemporal(
                            type = itemRecycle.type,
                            price = itemRecycle.price,
                            comments = itemRecycle.comments
                        )
                    )

                }
            }
        } else goalPricing = null
    }

    fun configureEditModeProductView() {
        binding.switchFoundProduct.isEnabled = enabled
        binding.switchFoundSimilar.isEnabled = enabled
        binding.changePricesButton.isEnabled = enabled
        // The found switch is checked only when the product is found and not similar, so the two
        // switches are never both checked.
        binding.switchFoundProduct.isChecked = isFound() && !isSimilar()
        binding.switchFoundSimilar.isChecked = isSimilar()

        val isAvailabilityType = (goalPricing?.type ?: "") == WizardItemType.ELEMENT_AVAILABILITY

        // The price sections are hidden for availability goals. They are also hidden when
        // not-found is allowed, the product is not found, similar is allowed and similar is not
        // chosen. Example: canNotFound true, isFound false, canFoundSimilar true, isSimilar false
        // gives GONE.
        val bool = if (isAvailabilityType || (canNotFound() && !isFound() && canFoundSimilar() && !isSimilar())) View.GONE else View.VISIBLE
        binding.layoutPricesCompleted.visibility = bool
        binding.layoutPricesData.visibility = bool

        // The price list is shown only when prices are required, the list is not empty and at
        // least one price is set. Otherwise a placeholder appears when prices are required and the
        // goal is not an availability goal.
        if (hasPrice() && listDataSaving != null && listDataSaving!!.isNotEmpty() && hasPricesRelieved()) {
            refreshPricesView()
            binding.lytAnyProduct.visibility = View.GONE
            binding.lytPriceProduct.visibility = View.VISIBLE
        } else {
            binding.lytPriceProduct.visibility = View.GONE
            binding.lytAnyProduct.visibility =
                if (hasPrice() && !isAvailabilityType) View.VISIBLE
                else View.GONE
        }

        refreshSimilarView()
        if (isSimilar()) binding.layoutDataSimilar.visibility = View.VISIBLE
        else binding.layoutDataSimilar.visibility = View.GONE
        // The scroll view depends only on the found flag, whatever the similar flag is.
        binding.pricesScrollView.visibility = if (isFound()) View.VISIBLE else View.GONE
    }

    // True when at least one sale format already has a price
    private fun hasPricesRelieved(): Boolean {
        var hasPricesRelieved = false
        // Every entry is checked with no early exit, and a null or empty list gives false.
        listDataSaving?.forEachIndexed { index, _ ->
            if (listDataSaving!![index].price != null) hasPricesRelieved = true
        }

        return hasPricesRelieved
    }

    private fun refreshPricesView() {
        // Skipped while the fragment is detached. Otherwise the price views are removed and
        // rebuilt from listDataSaving in order.
        if (isAdded && listDataSaving != null && binding.lytPriceProduct != null) {
            binding.lytPriceProduct.removeAllViews()
            listDataSaving?.forEachIndexed { index, item ->
                val lytPrice =
                    configPriceViewGoal(listDataSaving!![index].type, priceItem = item)
                binding.lytPriceProduct.addView(lytPrice)
            }

        }
    }

    private fun refreshSimilarView() {
        // Null or empty values are shown as "-".
        val strScanCode = if (scanCode.isNullOrEmpty()) "-" else scanCode
        val strBrand = if (brand.isNullOrEmpty()) "-" else brand
        val strPacking = if (packing.isNullOrEmpty()) "-" else packing
        val strType = if (type.isNullOrEmpty()) "-" else type
        val strQuantity = if (quantity.isNullOrEmpty()) "-" else quantity
        val strContent = if (content.isNullOrEmpty()) "-" else content
        val strMeasure = if (measure.isNullOrEmpty()) "-" else measure

        binding.scanCodeTextView.text = strScanCode
        binding.brandText.text = strBrand
        binding.packingText.text = strPacking
        binding.typeText.text = strType
        binding.quantityText.text = strQuantity
        // Content and measure are joined only when both are present. For example "500" and "ml"
        // give "500 ml", while a missing measure gives "-".
        binding.contentText.text = if (strContent == "-" || strMeasure == "-") "-" else "$strContent $strMeasure"
    }

    fun refreshInfoProductView() {
        // The url check runs before the isAdded guard, so the file checks happen even when the
        // fragment is detached.
        val hasMultimedia = getUrlMultimedia() != null

        if (!isAdded) return

        // Each branch returns a message and a color resource as a pair, checked in order:
        // multimedia present, then found or similar, then whether not-found is allowed.
        val (text, color) = when {
            !hasMultimedia -> {
                // With no multimedia, a product that is not found on a goal that allows not
                // applying gets an orange not-relieved message. Every other case gets the red
                // missing-multimedia message.
                if (!isFound() && canNotApply())
                    getString(if (isSimilar()) R.string.title_similar_product_not_relevate else R.string.title_product_not_relieve) to R.color.paletteOrange
                else
                    getString(R.string.field_not_multimedia) to R.color.red_dark
            }
            isFound() || isSimilar() -> {
                when {
                    // Availability goals enter this branch even when prices are not required.
                    hasPrice() || (goalPricing?.type ?: "") == WizardItemType.ELEMENT_AVAILABILITY -> {
                        if (hasPricesRelieved()) {
                            // Missing stock is reported only for non-availability goals. It shows
                            // in the success color when the goal allows no stock, and in red
                            // otherwise.
                            if (!hasStock() && (goalPricing?.type ?: "") != WizardItemType.ELEMENT_AVAILABILITY) {
                                if (canNotStock())
                                    getString(if (isSimilar()) R.string.title_similar_product_relevate_not_stock else R.string.title_product_relevate_not_stock) to R.color.success
                                else
                                    getString(if (isSimilar()) R.string.message_similar_product_cannot_not_found else R.string.message_product_cannot_not_stock) to R.color.red_dark
                            } else {
                                getString(if (isSimilar()) R.string.title_similar_product_found else R.string.title_product_found) to R.color.success
                            }
                        } else if ((goalPricing?.type ?: "") == WizardItemType.ELEMENT_AVAILABILITY) {
                            getString(R.string.title_product_found) to R.color.success
                        } else {
                            getString(if (isSimilar()) R.string.title_similar_product_price_incomplete else R.string.title_price_incomplete) to R.color.red_dark
                        }
                    }
                    // Prices are not required here, so the success message depends only on whether
                    // the goal allows no price.
                    canNotPrice() ->
                        getString(if (isSimilar()) R.string.title_similar_product_relevate_not_price else R.string.title_product_relevate_not_price) to R.color.success
                    else ->
                        getString(if (isSimilar()) R.string.message_similar_product_cannot_not_price else R.string.message_product_cannot_not_price) to R.color.red_dark
                }
            }
            // Reached when the product is neither found nor similar. The message is orange when
            // not-found is allowed and red otherwise.
            canNotFound() ->
                getString(if (isSimilar()) R.string.title_similar_product_not_found else R.string.title_product_not_found) to R.color.paletteOrange
            else ->
                getString(if (isSimilar()) R.string.message_similar_product_cannot_not_found else R.string.message_product_cannot_not_found) to R.color.red_dark
        }

        binding.apply {
            // The status line is made visible on every call, so it stays shown once any message
            // has been set.
            txvPriceProductValidate.visibility = View.VISIBLE
            txvPriceProductValidate.text = text
            txvPriceProductValidate.setTextColorResource(color)
        }
    }

    /*
     * Builds the goal-pricing screen. Each sale-format code gets one PriceViewGoal row in
     * layoutPricesInDialog, prefilled from executionTemporal when the goal is not new. Save and clear
     * read the rows back into listDataSaving and executionTemporal in child order, so the next rebuild
     * prefills from those lists. Rows call back into this fragment through PricingViewListener to open
     * comment and info dialogs per code. The denied-goal dialog sets status and isFound, then posts a
     * runnable on the UI thread.
     */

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
        dialog.arguments?.putString("comments", priceView.comments)
        dialog.arguments?.putBoolean("allowEmptyComments", true)
        dialog.arguments?.putBoolean("read_only", !enabled)
        // The context must be a MainActivity, or this cast throws ClassCastException.
        dialog.show((context as MainActivity).supportFragmentManager, "CommentsDialog")
        dialog.listener = object : CommentsDialog.Listener {
            override fun onAccept(comments: String) {
                priceView.comments = comments
            }

            override fun onCancel(comments: String) {}
        }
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
            // The alert is kept in the dAlert field so its own click handler can dismiss it.
            dAlert = Dialogs.basicDialog(requireActivity(), 999999, titleGoal, object : DialogCallback() {
                override fun onClick() {
                    super.onClick()
                    dAlert.dismiss()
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
        val title = dialog.findViewById<TextView>(R.id.txv_title_price_status_goal)!!
        val obsGoal = dialog.findViewById<TextView>(R.id.txv_detail_obs_goal)!!
        val finish = dialog.findViewById<TextView>(R.id.txv_price_OK)!!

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
                label = priceItem.price
                comments = priceItem.comments
            } else {
                val executions = executionTemporal?.find { (it.type == saleFormat) || (it.type == getLabelFromSaleFormat(saleFormat,requireContext())) }
                if (executions != null) {
                    label = executions.price
                    comments = executions.comments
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
        newPriceFormat.listener = this@GoalPricingFragment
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
                val type = view.type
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
                val type = view.type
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

        val btnNotOK = dialog.findViewById<LinearLayout>(R.id.notDoButton)!!
        val btnPhoto = dialog.findViewById<LinearLayout>(R.id.takePhotoButton)!!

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

    /*
     * Shows a full-screen dialog where a product goal's price and stock availability are switched on
     * or off, optional similar-product details are entered, and the result is saved. The one method
     * copies the fragment's status and price, stock and similarity flags into locals, fills in product
     * name, brand, code and image, then wires the switches, info icons, scan button and save button. A
     * nested function recomputes section visibility and enablement from those locals and runs again on
     * every switch change, so the switches, the visible sections and the save handler all read the
     * same captured state.
     */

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
                    object : DialogCallback() {
                        override fun onClick() {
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
                    object : DialogCallback() {
                        override fun onClick() {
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
                    object : DialogCallback() {
                        override fun onClick() {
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
                    object : DialogCallback() {
                        override fun onClick() {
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
                    object : DialogCallback() {
                        override fun onClick() {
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
                hasPrice = localHasPrice
                hasStock = localHasStock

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

    // region isSimilar Product Configuration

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

    /**
     * Builds a blank ExecutionPricing stamped with the current time, with no images and every flag
     * set to true.
     */
    private fun getEmptyExecutionPricing(): ExecutionPricing {
        return ExecutionPricing(
            applies = true,
            epoch = System.currentTimeMillis(),
            prices = emptyList(),
            stock = true,
            price = true,
            found = true
        )
    }

    /**
     * Opens the photo in dialog mode, passing true for both trailing player flags of the inherited
     * initPhotoPlayer.
     */
    private fun initPhotoPlayer(filePath: String?) {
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
            listener?.forceUpdate()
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
            listener?.goToNextGoal()
        } else {
            // The UI refresh runs on the main thread because it rebuilds views and may open a
            // dialog.
            requireActivity().runOnUiThread {
                configureEditMode()
                listener?.forceUpdate()
                // The flag is cleared before the dialog opens, so one request shows it only once.
                if (showDialog) {
                    showDialog = false
                    showDialogPricesConfiguration()
                }
            }
        }
    }

    /*
     * Defines a wizard fragment that implements PricingViewListener, with a nested ConstraintLayout
     * that shows one price goal in either a read-only mode or an editable mode. The custom flag picks
     * the mode when the view is built. setupGoal fills the read-only texts, and setupChangeGoal fills
     * the edit fields and attaches watchers that enable the comment field or flag it as required for
     * the OFE, VOL and BUL codes. buildPriceItemGoal reads the edit fields back into a PriceItem. Text
     * is always set through View.post, so it is applied on a later UI-thread turn, after any code that
     * runs in the same call.
     */

    // Shows a price goal and wires up the editing and change behaviour of its fields.
    class PriceViewGoal(ctx: Context, val type: String,private val custom: Boolean) : ConstraintLayout(ctx) {
        internal var listener: PricingViewListener? = null
        var comments = ""
        val txvTitlePriceGoal: TextView
        val txvPriceGoal: TextView
        val txvPriceObservationGoal: TextView
        val edtPriceGoal: EditText
        val edtPriceCommentGoal: EditText

        init {
            // The layout must be inflated into this view before the findViewById calls below, or
            // they would find no children.
            LayoutInflater.from(ctx).inflate(R.layout.view_price_goal_detail, this)
            txvTitlePriceGoal = findViewById<TextView>(R.id.txvTitlePriceGoal)!!
            txvPriceGoal = findViewById<TextView>(R.id.txvPriceGoal)!!
            txvPriceObservationGoal = findViewById<TextView>(R.id.txvPriceObservationGoal)!!
            edtPriceGoal = findViewById<EditText>(R.id.edtPriceGoal)!!
            edtPriceCommentGoal = findViewById<EditText>(R.id.edtPriceCommentGoal)!!
            // Custom mode shows only the green title and the read-only price and observation
            // texts, with both edit fields GONE. The other mode shows a black title with the edit
            // fields and hides the read-only texts.
            if (custom){
                txvTitlePriceGoal.hint = getLabelFromSaleFormat(type, context)
                txvTitlePriceGoal.textColorResource = R.color.greenStatus
                txvTitlePriceGoal.setTypeface(null, Typeface.BOLD)
                txvTitlePriceGoal.setVisibility(View.VISIBLE)
                txvPriceGoal.hint = ""
                txvPriceGoal.setVisibility(View.VISIBLE)
                txvPriceObservationGoal.hint = ""
                txvPriceObservationGoal.setVisibility(View.VISIBLE)
                edtPriceGoal.hint = getLabelFromSaleFormat(type, context)
                edtPriceGoal.visibility = View.GONE
                edtPriceGoal.singleLine = true
                edtPriceCommentGoal.hint = context.getString(R.string.field_observations)
                edtPriceCommentGoal.visibility = View.GONE
                edtPriceCommentGoal.singleLine = true
            }else{
                txvTitlePriceGoal.hint = getLabelFromSaleFormat(type, context)
                txvTitlePriceGoal.textColorResource = R.color.black
                txvTitlePriceGoal.setTypeface(null, Typeface.BOLD)
                txvTitlePriceGoal.setVisibility(View.VISIBLE)
                txvPriceGoal.hint = ""
                txvPriceGoal.setVisibility(View.GONE)
                txvPriceObservationGoal.hint = ""
                txvPriceObservationGoal.setVisibility(View.GONE)
                edtPriceGoal.hint = getLabelFromSaleFormat(type, context)
                edtPriceGoal.visibility = View.VISIBLE
                edtPriceGoal.singleLine = true
                edtPriceCommentGoal.hint = context.getString(R.string.field_observations)
                edtPriceCommentGoal.visibility = View.VISIBLE
                edtPriceCommentGoal.singleLine = true
            }
        }

        fun setupGoal(item: ExecutionPricing.PriceItem, customView: Boolean) {
            // Each write is posted rather than done directly. A null price shows as empty text,
            // and a price of 12.50 shows as "12.50".
            txvTitlePriceGoal.post { txvTitlePriceGoal.text = "${resources.getString(R.string.label_title_price)} ${getLabelFromSaleFormat(item.type, context)}" }
            txvPriceGoal.post {
                txvPriceGoal.text = "${item.price?.toString() ?: ""}"
            }
            txvPriceObservationGoal.post {
                txvPriceObservationGoal.text = item.comments
            }
        }

        fun setupChangeGoal(item: ExecutionPricing.PriceItem) {
            txvTitlePriceGoal.post { txvTitlePriceGoal.text = "${resources.getString(R.string.label_title_price)} ${getLabelFromSaleFormat(item.type, context)}" }

            // A null or zero price leaves the box empty so the hint shows. BigDecimal equality
            // compares scale, so only a zero with scale 0 is blanked. A price of 0.00 is shown as
            // "0.00".
            if (item.price != null && item.price!!.toString().isNotEmpty()){
                if (item.price != BigDecimal.valueOf(0)){
                    edtPriceGoal.post { edtPriceGoal.setText(item.price!!.toString()) }
                }
                else{
                    edtPriceGoal.post { edtPriceGoal.setText("") }
                }
            }else{
                edtPriceGoal.post { edtPriceGoal.setText("") }
            }

            // The initial setText is posted, so this watcher is already attached when it runs and
            // also reacts to the loaded value. Each call to setupChangeGoal adds another watcher
            // to the same field.
            edtPriceGoal.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    // Runs after onTextChanged for the same edit. For OFE and VOL, a non-empty
                    // price marks the comment field as required, and clearing the price also
                    // clears the comment.
                    if(item.type == "OFE" || item.type == "VOL"){
                        if(edtPriceGoal.text.isNotEmpty()){
                            edtPriceCommentGoal.error = context.getString(R.string.field_obligatoried)
                        }else{
                            edtPriceCommentGoal.setText("")
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // A count of 0 means the edit inserted no characters, as in a deletion.
                    // Deleting from "12" to "1" clears the error and disables the comment here,
                    // then afterTextChanged sets the error again because the text is still
                    // non-empty.
                    if (count == 0){
                        edtPriceCommentGoal.error = null
                        if(item.type == "OFE" || item.type == "VOL" || item.type == "BUL"){
                            edtPriceCommentGoal.isEnabled = false
                        }
                    }
                    else{
                        if(item.type == "OFE" || item.type == "VOL" || item.type == "BUL"){
                            edtPriceCommentGoal.isEnabled = true
                        }
                    }
                }

            })

            // Posted after both watchers are attached, so the loaded comment passes through the
            // comment watcher.
            edtPriceCommentGoal.post {
                edtPriceCommentGoal.setText(item.comments)
            }

            edtPriceCommentGoal.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    val text = s.toString()
                    if(item.type == "OFE" || item.type == "VOL" || item.type == "BUL"){
                        // The error is raised only when a price is present and the comment has
                        // become empty.
                        if(edtPriceGoal.text.isNotEmpty() && text.isEmpty()){
                            edtPriceCommentGoal.error = context.getString(R.string.field_obligatoried)
                        }
                    }
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Any edit that inserts characters clears the required error, even if the
                    // result is whitespace.
                    if (count != 0) {
                        edtPriceCommentGoal.error = null
                    }
                }
            })
        }

        /**
         * Reads the current contents of the edit fields. The read-only texts filled by setupGoal
         * are not used here.
         */
        fun buildPriceItemGoal(): ExecutionPricing.PriceItem {
            var comments: String? = null
            var price : BigDecimal? = null
            try {
                // Empty or non-numeric text throws, and the catch leaves price null. For example,
                // "12.5" parses to 12.5, while "" or "12,5" gives null.
                price = BigDecimal(edtPriceGoal.text.toString())
            } catch (e: Exception) {}
            try {
                comments = edtPriceCommentGoal.text.toString()
            } catch (e: Exception) {}
            // The type comes from the constructor argument, not from the item given to
            // setupChangeGoal.
            return ExecutionPricing.PriceItem(type = type, price = price, comments = comments!!)
        }
    }

    /**
     * Saves the prices of the dialog's rows; a missing or zero price or a required comment refuses
     * them. The goal's validation message, if any, is shown. A similar product also keeps the
     * dialog's product details.
     */
    private fun savePriceData(validation: String, similarText: String, similar: Boolean) {
        if (!checkPrices() || !checkPricesWithCero() || !validateRequiredFieldsPrice()) {
            Toast.makeText(requireContext(), R.string.dialog_field_required, Toast.LENGTH_SHORT).show()
            return
        }
        if (validation.isNotEmpty()) Toast.makeText(requireContext(), validation, Toast.LENGTH_SHORT).show()
        val dialog = dialog ?: return
        if (similar) {
            if (!checkProductPricingSimilar(dialog.findViewById(R.id.edtBrandSimilar), dialog.findViewById(R.id.edtTypeSimilar), this)) return
            setSimilarData(this, dialog.findViewById(R.id.scanCodeText), dialog.findViewById(R.id.edtBrandSimilar),
                dialog.findViewById(R.id.edtTypeSimilar), dialog.findViewById(R.id.edtPackingSimilar),
                dialog.findViewById(R.id.edtQuantitySimilar), dialog.findViewById(R.id.edtContentSimilar))
        }
        savePricesFromDialog()
        isSimilar = similar
        status = if (hasStock()) GoalStatus.PRODUCT_FOUND else GoalStatus.RELEVATE_NOT_STOCK
        binding.txvPriceProductValidate.text = similarText
        dialog.dismiss()
        configureEditMode()
        listener?.forceUpdate()
    }

    /** Saves that the product is in stock, with the quantity of a similar product; prices refused keep the dialog open. */
    private fun saveStockData(quantity: String, dialog: Dialog, similar: Boolean) {
        if (dialog.isShowing && dialog.findViewById<SwitchCompat>(R.id.switchHasPrice)?.isChecked == true) return
        if (similar) this.quantity = quantity
        hasStock = true
        if (!hasPrice()) status = GoalStatus.RELEVATE_NOT_PRICE
        dialog.dismiss()
        configureEditMode()
        listener?.forceUpdate()
    }

    /** Shown when the user is out of the mission's range. */
    private fun showOutOfRange() {
        dAlert = Dialogs.basicDialog(requireContext(), R.string.dialog_title_user_out_of_range, R.string.dialog_user_out_of_range_multimedia, object : DialogCallback() {
            override fun onClick() {
                dAlert.dismiss()
            }
        })
        dAlert.show()
    }

    /** A found product first gets its media; with media the prices dialog opens at once. */
    private fun askMultimediaOrPrices() {
        if (getUrlMultimedia() == null) {
            multimediaActions()
        } else if (showDialog) {
            showDialog = false
            showDialogPricesConfiguration()
        }
    }

    class TakeMultimediaRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.multimediaActions()
    }

    class ChangeMultimediaRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.multimediaActions(true)
    }

    /** Found, or out of range when denying: the product's media is taken. */
    class ProductFoundRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.multimediaActions()
    }

    class FoundExactlyRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.askMultimediaOrPrices()
    }

    class FoundSimilarRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.askMultimediaOrPrices()
    }

    /** Not found: the user says why, or takes a photo of the empty place. */
    class NotFoundRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.viewDialogGoalDenied()
    }

    class ProductNotFoundRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.multimediaActions()
    }

    /** The product is not relevant here: nothing to capture, the goal is saved as it is. */
    class NotHaveRelevateRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() {
            fragment.configureEditMode()
            fragment.listener?.forceUpdate()
        }
    }

    class FoundExactlyDeniedRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.showOutOfRange()
    }

    class NotFoundDeniedRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.showOutOfRange()
    }

    class FoundSimilarDeniedRunnable(private val fragment: GoalPricingFragment) : Runnable {
        override fun run() = fragment.showOutOfRange()
    }
}

/** The row of a price format tells its comments, info and menu requests. */
interface PricingViewListener {
    fun onShowCommentsGoal(priceView: GoalPricingFragment.PriceViewGoal, type: String)
    fun onShowInfoGoal(type: String)
    fun onShowOptionsGoal(priceView: GoalPricingFragment.PriceViewGoal, type: String)
}

/** What the price capture dialog's choices do on the pricing page; each closes the dialog. */
fun multimediaActionsCallback(builder: Dialog, fragment: GoalPricingFragment, changeMultimedia: Boolean?) =
    object : MultimediaPriceActionsCallback() {
        override fun onTakePhoto() {
            builder.dismiss()
            fragment.takePhoto()
        }

        override fun onTakeVideo() {
            builder.dismiss()
            fragment.takeVideo()
        }

        override fun onTakeMultimediaGroup() {
            builder.dismiss()
            fragment.useMultimediaGroup(changeMultimedia)
        }

        override fun onTrimVideo() {
            builder.dismiss()
            fragment.trimVideo(fragment.videoFile.parentFile, fragment.videoFile)
        }

        override fun onCancel() = builder.dismiss()
        override fun onSuccess() = builder.dismiss()
        override fun onTakeAudio() = builder.dismiss()
    }

/** After the own media is deleted, the page switches to the group's media. */
fun useMultimediaGroupCallback(fragment: GoalPricingFragment): () -> Unit = { fragment.callUseMultimediaGroup() }
