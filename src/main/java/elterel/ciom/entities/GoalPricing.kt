/*
 * Holds a pricing goal's template settings and checks the pricing execution recorded for it.
 * buildDataField rewrites the stored JSON template. It swaps the location id for the matching
 * mission location, and the shareMultimedia flag for the ids of photo and multimedia wizard items.
 * getExecutionErrors turns the execution into user-facing messages. isExecutionValid passes when
 * there are no such messages, data is present when the goal applies, and the product switches
 * agree with the flags. isExecutionEmpty looks only at null prices and at sale format comments.
 */
package elterel.ciom.entities

import android.content.res.Resources
import elterel.ciom.R
import elterel.ciom.utils.JsonUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import org.json.JSONArray
import java.math.BigDecimal

/**
 * The unnamed parameters go straight to Goal. The three canNot flags default to true. A null
 * canFoundSimilar skips the similar-product rule in switchesVerified.
 */
class GoalPricing(
    _id: String,
    parent: String?,
    type: WizardItemType,
    missionid: String?,
    data: String,
    execution: Execution?,
    status: WizardItemStatus,
    mandatory: Boolean,
    instruction: String,
    relatedMedia: List<RelatedMedia>,
    canNotApply: Boolean,
    template: String,
    name: String?,

    val quality: MultimediaQuality,
    val nameHeader: String?,
    val entity: PriceEntity,
    val location: Location?,
    val code: String?,
    val brand: String?,
    val company: String?,
    val description: String?,
    val question: String,
    val saleFormats: List<String>?,
    val shareMultimedia: List<String>,
    val mandatoryMultimedia: Boolean,
    val canNotStock: Boolean? = true,
    val canNotPrice: Boolean? = true,
    val canNotFound: Boolean? = true,
    val canFoundSimilar: Boolean? = null,
    val multimediaTypeAllowed: List<String>?
) : Goal(_id, parent, type, missionid, data, execution, status, name, mandatory, instruction, relatedMedia, canNotApply, template) {

    override fun buildDataField(mission: Mission, wizardItems: List<WizardItem>): String {
        // The data must hold a "template" object, or the !! throws.
        val dataObject = JsonParser().parse(data).asJsonObject
        val templateObject = dataObject.getAsJsonObject("template")!!
        // A missing id reads as "". When no mission location matches, firstOrNull gives null and
        // Gson stores a JSON null under the key.
        val locationId = templateObject.getString(KEY_LOCATION, "")
        val locationObject = mission.locations.firstOrNull { it.id == locationId }
        templateObject.add(KEY_LOCATION, Gson().toJsonTree(locationObject))

        // Items are kept in wizard order. For example, PHOTO a, TEXT b, MULTIMEDIA c gives
        // ["a","c"]. When the flag is false the array stays empty.
        val shareMultimedia = templateObject.getBoolean(KEY_SHARE_MULTIMEDIA, false)
        val arrayIds = JsonArray()

        if (shareMultimedia) {
            wizardItems.filter { it.type == WizardItemType.MULTIMEDIA || it.type == WizardItemType.PHOTO }.forEach {
                arrayIds.add(it._id)
            }
        }

        // Afterwards the key holds an array rather than the boolean it was read as.
        templateObject.remove(KEY_SHARE_MULTIMEDIA)
        templateObject.add(KEY_SHARE_MULTIMEDIA, arrayIds)

        dataObject.add("template", templateObject)

        return dataObject.toString()
    }

    override fun getExecutionErrors(res: Resources?, needBeComplete: Boolean): ArrayList<CharSequence> {
        // A null execution yields no errors.
        val execution = execution?.toExecutionPricing()

        val errors = mutableListOf<CharSequence>()

        if (execution != null) {
            // A photo is needed when the goal can't be skipped, or when multimedia is mandatory
            // and the product was found. In both cases there must be no shared multimedia ids. For
            // example, canNotApply true, mandatoryMultimedia true, found true and no shared ids
            // gives true.
            val isPhotoMandatory = (!canNotApply || (mandatoryMultimedia && execution.found)) && shareMultimedia.isEmpty()

            // Check if url picture have to be enabled.
            if (execution.useMultimediaGroup != true && isPhotoMandatory) {
                // A blank url counts only when full completion is asked for or the item is
                // ELEMENT_AVAILABILITY.
                if (execution.url.isNullOrBlank() && (needBeComplete || type == WizardItemType.ELEMENT_AVAILABILITY)) {
                    // With res null, as isExecutionValid passes it, a fixed code string is added
                    // instead.
                    errors.add(res?.getString(R.string.price_validation_photo) ?: "NO_PHOTO")
                }
            }

            // Check if every price is not zero
            val zeroPrice = execution.prices?.firstOrNull { it.price?.compareTo(BigDecimal.ZERO) == 0 }
            // compareTo treats 0.00 as zero too, which BigDecimal equals would not.
            if (zeroPrice != null) {
                errors.add(res?.getString(R.string.price_validation_price_not_zero) ?: "PRICE_ZERO")
            }

            // Check all the prices observation when there is a price
            var hasPrices = execution.prices?.firstOrNull { it.price != null } != null
            // Any non-null price turns on the observation checks below.
            if (hasPrices) {
                // An OFE, VOL or BUL entry with a price and "" comments adds a message. With res
                // null the message is the text "null", which still makes the list non-empty.
                execution.prices?.forEach { price ->
                    if (price.type == "OFE" && price.comments == "" && price.price != null){
                        errors.add(res?.getString(R.string.price_validation_observation_ofe).toString())
                    }
                    if (price.type == "VOL" && price.comments == "" && price.price != null) {
                        errors.add(res?.getString(R.string.price_validation_observation_vol).toString())
                    }
                    if (price.type == "BUL" && price.comments == "" && price.price != null) {
                        errors.add(res?.getString(R.string.price_validation_observation_package).toString())
                    }
                }
            }

            // Check if there is no prices in the execution
            if (execution.price && !hasPrices && execution.found && needBeComplete) {
                // The same message can also be added by the data check below, so it may appear
                // twice.
                errors.add(res?.getString(R.string.price_validation_prices) ?: "NO_PRICES")
            }
            // Check if there is no prices in the execution
            if (execution.data!=null){
                // Here a missing price is reported only when data is a JSON object whose "price"
                // field is true.
                if (!hasPrices && execution.found && execution.data.isJsonObject && execution.data.asJsonObject.get("price")!=null && execution.data.asJsonObject.get("price").asBoolean && needBeComplete) {
                    errors.add(res?.getString(R.string.price_validation_prices) ?: "NO_PRICES")
                }
            }else{
                // Without data, a found product with no prices is enough.
                if (!hasPrices && execution.found && needBeComplete) {
                    errors.add(res?.getString(R.string.price_validation_prices) ?: "NO_PRICES")
                }
            }

            // Check if some similar product field was left empty
            if (execution.quantity?.isEmpty() == true || execution.content?.isEmpty() == true || execution.measure?.isEmpty() == true) {
                // Only fields that are present but empty fail; null fields pass.
                errors.add(res?.getString(R.string.title_similar_field_mandatory) ?: "SIMILAR_DATA_INCOMPLETE")
            }
        }

        // Copied into the ArrayList type the override returns.
        return ArrayList(errors)
    }

    /** The first message getExecutionErrors gives for the recorded execution, or "" when none. */
    fun validate(): String = getExecutionErrors(null, false).firstOrNull()?.toString() ?: ""

    override fun isExecutionEmpty(): Boolean {
        val execution = execution?.toExecutionPricing()

        // Entries whose price is null; any such entry makes the result false.
        val anyPriceEmpty = execution?.prices?.filter { it.price == null }
        var confirmEmptyGoal = true

        // The execution data is reparsed, and its "salesFormats" string is parsed again as an
        // array.
        val jsonTemplate = execution?.data?.let { JsonUtils.parseJson(it.toString()) }
        val salesFormatList = jsonTemplate?.let {
            JsonUtils.getStringFromJson(it, "salesFormats")
        }

        val salesFormatJsonArray: JSONArray? = if (salesFormatList!= null) JsonUtils.parseJsonArray(salesFormatList) else null

        // Every OFE, VOL or BUL format with "" comments clears confirmEmptyGoal.
        if (jsonTemplate != null && salesFormatList != null && salesFormatJsonArray != null) {
            for(salesFormatsJsonIndex in 0 until salesFormatJsonArray.length()) {
                val salesFormatObject = JsonUtils.parseJson(salesFormatJsonArray[salesFormatsJsonIndex].toString())
                when (JsonUtils.getStringFromJson(salesFormatObject, "type")) {
                    "OFE" -> {
                        if (JsonUtils.getStringFromJson(salesFormatObject, "comments") == "") {
                            confirmEmptyGoal = false
                        }
                    }
                    "VOL" -> {
                        if (JsonUtils.getStringFromJson(salesFormatObject, "comments") == "") {
                            confirmEmptyGoal = false
                        }
                    }
                    "BUL" -> {
                        if (JsonUtils.getStringFromJson(salesFormatObject, "comments") == "") {
                            confirmEmptyGoal = false
                        }
                    }
                }
            }
        }


        // True only when no price entry is null and no such comment is empty. For example, prices
        // [10, null] gives false. A null execution with no sale formats gives true.
        return !(!anyPriceEmpty.isNullOrEmpty() || !confirmEmptyGoal)
    }

    override fun isExecutionValid(needBeComplete: Boolean): Boolean {
        val applies = execution?.applies ?: true
        // This is true when data is missing, not the data itself.
        val data = execution?.data == null

        // With no execution, applies defaults to true and data is missing, so the result is false.
        return getExecutionErrors(null, needBeComplete).isEmpty() && !(applies && data) && switchesVerified()
    }

    /**
     * The only call shown uses the default false. A null execution leaves the result true.
     */
    private fun switchesVerified(isPricingOil: Boolean = false): Boolean {
        var validation = true
        this.execution?.toExecutionPricing(isPricingOil)?.run {
            // canNotFound false requires the product to be found.
            validation = !(canNotFound == false && !found)
            if (canNotPrice != null)
                // A null flag skips its rule. For example, canNotPrice false, price false and
                // found true gives false. Stock follows the same pattern.
                validation = validation && (canNotPrice == true || price || !found)
            if (canNotStock != null)
                validation = validation && (canNotStock == true || stock || !found)

            // This runs only when a similar-product field is filled. If canFoundSimilar is false,
            // measure must then be non-empty.
            if(canFoundSimilar != null && (brand != null || code != null || content != null || measure != null || packing != null || quantity != null) ) {
                if(validation)
                    validation = (canFoundSimilar == true) || !measure.isNullOrEmpty()
            }
        }

        return validation
    }

    /**
     * Of these keys, only KEY_LOCATION and KEY_SHARE_MULTIMEDIA are read in this class.
     */
    companion object {
        const val KEY_NAME = "name"
        const val KEY_QUALITY = "quality"
        const val KEY_ENTITY = "principalEntity"
        const val KEY_LOCATION = "location"
        const val KEY_CODE = "code"
        const val KEY_BRAND = "brand"
        const val KEY_COMPANY = "company"
        const val KEY_DESCRIPTION = "description"
        const val KEY_QUESTION = "text"
        const val KEY_SALE_FORMATS = "salesFormats"
        const val KEY_SHARE_MULTIMEDIA = "shareMultimedia"
        const val KEY_MANDATORY_MULTIMEDIA = "mandatoryMultimedia"
        const val KEY_CAN_NOT_STOCK = "canNotStock"
        const val KEY_CAN_NOT_PRICE = "canNotPrice"
        const val KEY_CAN_NOT_FOUND = "canNotFound"
        const val KEY_CAN_FOUND_SIMILAR = "canFoundSimilar"
        const val KEY_MULTIMEDIA_TYPE_ALLOWED = "multimediaTypeAllowed"
    }
}
