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
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import elterel.ciom.R
import elterel.ciom.databinding.FragmentGoalPriceSimilarBinding
import elterel.ciom.entities.Execution
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.navigation.wizard.GoalCommentsView
import elterel.ciom.navigation.wizard.WizardFragment
import elterel.ciom.utils.Constants
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.JsonUtils
import elterel.ciom.utils.toISO8601
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject
import java.io.File
import java.util.Date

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
     */
    internal var status: GoalStatus? = null
    internal var isFound: Boolean? = null
    internal var isSimilar: Boolean? = null
    internal var hasPrice: Boolean? = null
    internal var hasStock: Boolean? = null
    private var brand: String? = null
    private var packing: String? = null
    private var type: String? = null
    private var quantity: String? = null
    internal var scanCode: String? = null //Barcode
    private var content: String? = null
    private var measure: String? = null

    private var multimediaType: String? = null

    /**
     * Filled from the "mission_id" argument in onViewCreated, and left empty when that argument is
     * absent.
     */
    private var missionID = ""
    private var photoFile: File? = null
    private var photoDir: File? = null
    internal var dialog: Dialog? = null
    internal var dAlert: AlertDialog? = null
    private var requestedQuality: MultimediaQuality? = null
    private var removeThread = false
    private var goalPricing: GoalPricing? = null
    private var useMultimediaGroup = false
    private var urlMultimediaGroup: String? = null
    private var groupExecution: Execution? = null
    internal var enabled: Boolean = true
    /**
     * Copied into getValue's price list only when the product is found or similar and has a price;
     * otherwise getValue builds empty items from the sale formats.
     */
    private var listDataSaving: ArrayList<ExecutionPricing.PriceItem> =
        arrayListOf()
    private var deleteRequiresUpdate: Boolean = true
    private var layoutPricesInDialog: LinearLayout? = null
    private var showMultimediaConfirmation: Boolean = true

    /**
     * Default when the goal gives no list; initMultimediaTypeAllowed replaces it with the goal's
     * list when that list is non-empty.
     */
    private var multimediaTypeAllowed = listOf("PHOTO")

    private var tempPriceGoal: ArrayList<String> = arrayListOf()
    private var executionTemporal: ArrayList<PriceItemTemporal> = arrayListOf()

    private var listMeasure: ArrayList<String> = arrayListOf()
    internal var measureSelected: String = ""

    enum class GoalStatus {
        PRODUCT_FOUND,
        PRODUCT_NOT_FOUND,
        NOT_HAVE_RELEVATE,
        RELEVATE_NOT_PRICE,
        RELEVATE_NOT_STOCK
    }

    override fun getUrlMultimediaGroup(): String? {
        return urlMultimediaGroup
    }

    override val enterMultimedia: Boolean
        get() = true

    /**
     * Completion depends only on the base class's init-mode check.
     */
    override val isCompleted: Boolean
        get() = !isInitMode()

    internal var showDialog = false
    override val agreementReaded: Boolean
        get() = true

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

                    // Every attribute key must exist in "ref"; a JSON null value becomes a Kotlin
                    // null field.
                    val jsonRef = goalPricing?.execution?.data?.asJsonObject?.get("ref")?.asJsonObject
                    isSimilar = isSimilarExecution(jsonRef)
                    if (jsonRef != null) {
                        brand = if (!jsonRef.get("brand").isJsonNull) jsonRef.get("brand").asString else null
                        packing = if (!jsonRef.get("package").isJsonNull) jsonRef.get("package").asString else null
                        type = if (!jsonRef.get("type").isJsonNull) jsonRef.get("type").asString else null
                        quantity = if (!jsonRef.get("quantity").isJsonNull) jsonRef.get("quantity").asString else null
                        scanCode = if (!jsonRef.get("code").isJsonNull) jsonRef.get("code").asString else null
                        content = if (!jsonRef.get("content").isJsonNull) jsonRef.get("content").asString else null
                        measure = if (!jsonRef.get("measure").isJsonNull) jsonRef.get("measure").asString else null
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
     * Sets every reference attribute to the same value and marks the execution as not similar.
     * isFound must already be non-null, because the status is recomputed from it with !!.
     */
    fun clearSimilarData(value: String?) {
        brand = value
        packing = value
        type = value
        quantity = value
        scanCode = value
        content = value
        measure = value
        isSimilar = false
        status = if (isFound!!) GoalStatus.PRODUCT_FOUND else GoalStatus.PRODUCT_NOT_FOUND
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

        return jsonRefElement != null && (!jsonRefElement.get("quantity").isJsonNull || !jsonRefElement.get(
            "content"
        ).isJsonNull || !jsonRefElement.get("measure").isJsonNull)
    }

    /**
     * Takes the text from the last dot of the goal's URL: ".jpg" selects photo and ".mp4" selects
     * video. Any other ending leaves multimediaType unchanged.
     */
    private fun setMultimediaType() {
        val multimediaUrl = getUrlMultimedia()
        if (multimediaUrl != null) {
            val type =
                multimediaUrl.substring(multimediaUrl.lastIndexOf("."))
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
            path = path,
            time = iso8601Date,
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
            priceData = listPriceData,
            useMultimediaGroup = canUse
        )
    }


    override fun getFragment(): WizardFragment {
        return this
    }

    //MULTIMEDIA

    private fun getUrlMultimedia(): String? {
        return goalPricing?.multimediaUrl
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
        var priceType: String = ""
    )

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

    internal enum class UploadType {
        BOTTON,
        DENY_BOTTON,
        NOT_FOUND_BOTTON,
        DIALOG_BOTTON
    }

    /**
     * Reads count_upload from the execution data, counting an absent or JSON null value as 0, and
     * adds 1; for example, 2 becomes 3. The execution is then replaced by one with a null path,
     * the same comment, and a copy of the data holding the new count. The existing data must parse
     * as a JSON object, or asJsonObject throws.
     */
    public fun incrementItemSelected(uploadType: UploadType){
        var count = (goalPricing?.execution?.data?.asJsonObject?.get("count_upload")
            ?.let {  if (it.isJsonNull) 0 else it.asInt } ?: 0) + 1

        goalPricing?.execution = Execution(path = null, comment = goalPricing?.execution?.comment ?: "", data = JsonParser.parseString(goalPricing?.execution?.data.toString()).asJsonObject.apply {
            addProperty("count_upload", count)

        }.toString())
    }



}
