/*
 * Turns a generic wizard task into the typed goal that matches its WizardItemType. Each to* method
 * checks the type first and returns null on a mismatch. On a match it parses the template JSON
 * string, reads the fields that kind of goal needs, and builds the subclass from the shared fields
 * plus those values. Callers pick the converter that fits type; calling the wrong one is harmless
 * and just yields null. Malformed template JSON is not caught, so a parse failure propagates out
 * of the converter.
 */
package elterel.ciom.entities

import com.google.gson.Gson
import com.google.gson.JsonParser

/**
 * Representa una tarea
 */
open class Goal(
    _id: String,
    parent: String?,
    type: WizardItemType,
    missionId: String?,
    data: String,
    execution: Execution?,
    status: WizardItemStatus,
    name: String?,
    val mandatory: Boolean,
    val instruction: String,
    val relatedMedia: List<RelatedMedia>,
    val canNotApply: Boolean,
    val template: String,
    var useMultimediaGroup : Boolean = false
) : WizardItem(_id,parent,type,missionId,data,execution,status,name) {
    /**
     * Key names for this item's own fields. They must match exactly, and KEY_RELATED_MEDIA is all
     * lowercase while the others are camelCase.
     */
    companion object {
        const val KEY_MANDATORY = "mandatory"
        const val KEY_INSTRUCTION = "instruction"
        const val KEY_RELATED_MEDIA = "relatedmedia"
        const val KEY_RELATED_TEMPLATE = "template"
        const val KEY_CAN_NOT_APPLY = "canNotApply"
        const val KEY_USE_MULTIMEDIA_GROUP = "useMultimediaGroup"
    }

    /**
     * Emptiness is defined as the negation of the no-argument validity check, so a subclass that
     * overrides only isExecutionValid gets a matching emptiness rule for free.
     */
    override fun isExecutionEmpty(): Boolean {
        return !isExecutionValid()
    }

    /**
     * Builds a GoalSingleChoice for SINGLECHOICE items only; every other type returns null without
     * touching the template.
     */
    fun toSingleChoice(): GoalSingleChoice? {
        var goal: GoalSingleChoice? = null
        if (type == WizardItemType.SINGLECHOICE) {
            val parse = JsonParser()
            val gson = Gson()
            // A template that is not a JSON object throws here (from the parser or from
            // asJsonObject) instead of producing null.
            val templateJson = parse.parse(this.template).asJsonObject

            // The template's text is preferred, and the task instruction is passed as the fallback
            // when the template gives none.
            val text = templateJson.getString("text", instruction)
            // A missing options key leaves p null, so the goal gets an empty option list. A
            // present but non-array value makes asJsonArray throw.
            val p = templateJson.get("options")?.asJsonArray
            val options = ArrayList<SingleChoiceOptions>()
            p?.forEach {
                // Each array element is mapped by Gson reflection onto SingleChoiceOptions,
                // keeping the template's option order.
                options.add(gson.fromJson(it, SingleChoiceOptions::class.java))
            }

            goal = GoalSingleChoice(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text,
                options
            )
        }

        return goal
    }

    fun toMultipleChoice(): GoalMultipleChoice? {
        var goal: GoalMultipleChoice? = null
        // Same parsing as the single-choice case, with SINGLECHOICE replaced by MULTIPLECHOICE and
        // MultipleChoiceOption as the element class.
        if (type == WizardItemType.MULTIPLECHOICE) {
            val parse = JsonParser()
            val gson = Gson()
            val templateJson = parse.parse(this.template).asJsonObject

            val text = templateJson.getString("text", instruction)
            // multiple defaults to false when the template omits it.
            val multiple = templateJson.getBoolean("multiple",false)
            val p = templateJson.get("options")?.asJsonArray
            val options = ArrayList<MultipleChoiceOption>()
            p?.forEach {
                options.add(gson.fromJson(it, MultipleChoiceOption::class.java))
            }

            goal = GoalMultipleChoice(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text,
                options,
                multiple
            )
        }

        return goal
    }

    fun toMultimedia(): GoalMultimedia? {
        var goal: GoalMultimedia? = null

        // PHOTO and VIDEO items share the MULTIMEDIA conversion, so all three become a
        // GoalMultimedia.
        if (type == WizardItemType.MULTIMEDIA || type == WizardItemType.PHOTO || type == WizardItemType.VIDEO) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val media_type = templateJson.getString("media_type", "")
            // Quality falls back to MEDIUM. A quality string that names no MultimediaQuality
            // constant makes valueOf throw IllegalArgumentException.
            val quality = MultimediaQuality.valueOf(templateJson.getString("quality",MultimediaQuality.MEDIUM.toString()))
            // Unlike the choice goals, multimedia text falls back to an empty string rather than
            // the instruction.
            val text = templateJson.getString("text", "")

            goal = GoalMultimedia(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                quality,
                text
            )
        }

        return goal
    }

    fun toFreetext(): GoalFreetext? {
        var goal: GoalFreetext? = null

        // FREETEXT only; the text falls back to the instruction.
        if (type == WizardItemType.FREETEXT) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val text = templateJson.getString("text", instruction)

            goal = GoalFreetext(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text
            )
        }

        return goal
    }

    fun toLegal(): GoalLegal? {
        var goal: GoalLegal? = null

        // LEGAL only; the text falls back to the instruction.
        if (type == WizardItemType.LEGAL) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val text = templateJson.getString("text", instruction)

            goal = GoalLegal(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text
            )
        }

        return goal
    }

    fun toInfo(): GoalInfo? {
        // Non-INFO items return null before the template is parsed.
        if (type != WizardItemType.INFO) return null
        val parse = JsonParser()
        val templateJson = parse.parse(this.template).asJsonObject

        val text = templateJson.getString("text", instruction)

        return if (type == WizardItemType.INFO) GoalInfo(
            this._id,
            this.parent,
            this.type,
            this.missionId,
            this.data,
            this.execution,
            this.status,
            this.mandatory,
            this.instruction,
            this.relatedMedia,
            this.canNotApply,
            this.template,
            this.name,
            text
        ) else null
    }

    fun toBuy(): GoalBuy? {
        var goal: GoalBuy? = null

        // BUY only. Quality, currency and the accepted price range come from the template.
        if (type == WizardItemType.BUY) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val quality = MultimediaQuality.valueOf(templateJson.getString("quality",MultimediaQuality.MEDIUM.toString()))
            val text = templateJson.getString("text", "")
            val currency = templateJson.getString("currency", "")
            // Missing bounds default to 0.0f for both, giving the range [0, 0]. GoalBuy then
            // accepts only an amount of exactly 0.
            val min = templateJson.getFloat("min", 0.0f)
            val max = templateJson.getFloat("max", 0.0f)

            goal = GoalBuy(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                quality,
                text,
                currency,
                min,
                max
            )
        }

        return goal
    }

    fun toAudio(): GoalAudio? {
        var goal: GoalAudio? = null

        // AUDIO only; the text falls back to an empty string.
        if (type == WizardItemType.AUDIO) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val text = templateJson.getString("text", "")

            goal = GoalAudio(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text
            )
        }

        return goal
    }

    fun toCall(): GoalCall? {
        var goal: GoalCall? = null

        if (type == WizardItemType.CALL) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val text = templateJson.getString("text", "")
            // The phone number is read as a plain string, with an empty string when absent.
            val phone_number = templateJson.getString("phone_number", "")

            goal = GoalCall(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text,
                phone_number
            )
        }

        return goal
    }

    fun toCounter(): GoalCounter? {
        var goal: GoalCounter? = null

        if (type == WizardItemType.COUNTER) {
            val parse = JsonParser()
            val gson = Gson()
            val templateJson = parse.parse(this.template).asJsonObject

            val text = templateJson.getString("text", instruction)
            // Options are parsed the same way as in the choice goals, but into CounterOption
            // instances, and a missing key gives an empty list.
            val p = templateJson.get("options")?.asJsonArray
            val options = ArrayList<CounterOption>()
            p?.forEach {
                options.add(gson.fromJson(it, CounterOption::class.java))
            }

            goal = GoalCounter(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text,
                options
            )
        }

        return goal
    }

    fun toSignature(): GoalSignature? {
        var goal: GoalSignature? = null

        if (type == WizardItemType.SIGNATURE) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            // SIGNATURE only; the text falls back to an empty string.
            val text = templateJson.getString("text", "")

            goal = GoalSignature(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                text
            )
        }

        return goal
    }

    fun toPricing(): GoalPricing? {
        var goal: GoalPricing? = null

        // PRICE, PRICE_COMPETITOR and ELEMENT_AVAILABILITY all produce the same GoalPricing shape.
        if (type == WizardItemType.PRICE || type == WizardItemType.PRICE_COMPETITOR || type == WizardItemType.ELEMENT_AVAILABILITY) {
            val parse = JsonParser()
            val templateJson = parse.parse(this.template).asJsonObject

            val quality = MultimediaQuality.valueOf(templateJson.getString("quality",MultimediaQuality.MEDIUM.toString()))
            // This local shadows the inherited item name. That is why the constructor call passes
            // this.name for the item and the bare name for the template's product name.
            val name = templateJson.getString("name", "")
            val code = templateJson.getString("code", "")

            templateJson.get("brand")?.asJsonObject
            // The brand name is read from the nested brand object. Any exception while reading it
            // collapses to an empty string.
            val brand = try {
                val b = templateJson.getAsJsonObject("brand")
                b.getString("name", "")
            }catch (e: Exception){
                ""
            }

            val companyElement = templateJson.get("company").asJsonObject
            // The company name comes from the nested company object, with an empty string when
            // that object lacks a name.
            val company = companyElement.getString("name","")
            val text = templateJson.getString("text", instruction)
            val salesFormats = templateJson.get("salesFormats")
            // salesFormatsList is null, not empty, when the key is missing or not an array.
            // Otherwise each element is converted with asString, for example ["unit","box"]
            // becomes a list of those two strings.
            val salesFormatsList = if (salesFormats != null && salesFormats.isJsonArray && salesFormats.asJsonArray != null) {
                (salesFormats.asJsonArray).map { it.asString }
            }else{
                null
            }
            // Unlike salesFormatsList, shareMultimedia is always a non-null list. It stays empty
            // when the key is absent or not an array.
            val shareMultimedia = ArrayList<String>()
            if(templateJson.get("shareMultimedia")!=null && templateJson.get("shareMultimedia").isJsonArray) {
                val _shareMultimedia = templateJson.get("shareMultimedia").asJsonArray
                _shareMultimedia?.forEach {
                    shareMultimedia.add(it.asString)
                }
            }
            // These four flags all default to true when the template omits them.
            val mandatoryMultimedia = templateJson.getBoolean("mandatoryMultimedia", true )
            val canNotStock = templateJson.getBoolean("canNotStock", true )
            val canNotPrice = templateJson.getBoolean("canNotPrice", true )
            val canNotFound = templateJson.getBoolean("canNotFound", true )

            // canFoundSimilar keeps three states. It is null when the key is absent; otherwise it
            // holds the stored boolean. This lets GoalPricing tell "not configured" apart from
            // false.
            var canFoundSimilar: Boolean? = null

            if(templateJson.get("canFoundSimilar")!=null){
                canFoundSimilar = templateJson.getBoolean("canFoundSimilar", true )
            }

            // principalEntity defaults to LOCATION. An unknown name makes valueOf throw.
            val principalEntity = PriceEntity.valueOf(templateJson.getString("principalEntity", PriceEntity.LOCATION.toString()))
            val description = templateJson.getString("description", "")
            val multimediaTypeAllowed = templateJson.get("multimediaTypeAllowed")
            // Like salesFormatsList, this stays null unless the template holds a JSON array, whose
            // elements are read with asString.
            var _multimediaTypeAllowed: List<String>? = null
            if( multimediaTypeAllowed != null && multimediaTypeAllowed.isJsonArray){
                val arrayMultimediaTypeAllowed= multimediaTypeAllowed.asJsonArray
                if(arrayMultimediaTypeAllowed!=null){
                    _multimediaTypeAllowed = arrayMultimediaTypeAllowed.map { it.asString }
                }
            }


            // The order of arguments here must follow the GoalPricing constructor exactly, because
            // several neighbouring parameters are Strings or Booleans that the compiler would not
            // catch if swapped.
            goal = GoalPricing(
                this._id,
                this.parent,
                this.type,
                this.missionId,
                this.data,
                this.execution,
                this.status,
                this.mandatory,
                this.instruction,
                this.relatedMedia,
                this.canNotApply,
                this.template,
                this.name,
                quality,
                name,
                principalEntity,
                null,
                code,
                brand,
                company,
                description,
                text,
                salesFormatsList,
                shareMultimedia,
                mandatoryMultimedia,
                canNotStock,
                canNotPrice,
                canNotFound,
                canFoundSimilar,
                _multimediaTypeAllowed
            )
        }

        return goal
    }

}
