/*
 * Models one step of a mission wizard as a type tag, a JSON object held as text in data, and an
 * optional Execution. Most methods branch on type and hand off to a richer view of the item.
 * toGroup and toGoal parse data into a Group or a Goal, and a Goal is converted again into a
 * type-specific class that does the validity, emptiness, error and data-building checks. Media
 * URLs and the multimedia-group flag are read from the Execution instead. data is parsed again on
 * every conversion call, so each check that goes through toGoal or toGroup pays for a fresh parse.
 */
package elterel.ciom.entities

import android.content.res.Resources
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import elterel.ciom.utils.JsonUtils

import com.google.gson.Gson
import com.google.gson.JsonParser

import kotlin.NoWhenBranchMatchedException

@Entity(tableName = "wizard_item")
open class WizardItem (
    @PrimaryKey @ColumnInfo(name = "id") val _id: String,
    val parent: String?,
    val type: WizardItemType,
    @ColumnInfo(name = "missionid") var missionId: String?,
    var data: String,
    var execution: Execution?,
    var status: WizardItemStatus,
    var name: String?,
    @ColumnInfo(name = "groupApply") var isGroupApply: Boolean = true,
    @ColumnInfo(name = "mediatype") var isModifiable: Boolean = true,
    @ColumnInfo(name = "execution_uploaded") var uploadCloudinary: Boolean = false,
    var checkCloudinary: Boolean = false
) {
    // Columns that only the DAO's queries use.
    var missionidEntry: String? = null
    var filetype: String? = null
    var count: Int = 0
    @ColumnInfo(name = "group_uuid") var groupUuid: String? = null

    /**
     * The first branch is tested first, so an ELEMENT_AVAILABILITY item in a PRICING_MARKET
     * mission gets removePricingSimilarValues rather than toElementAvailability. missionType is
     * compared with the enum's toString text. With the default null, only the item type decides
     * the result.
     */
    fun getExecutionObject(missionType: String? = null): Execution? {
        return when {
            missionType == MissionType.PRICING_MARKET.toString() || (missionType == MissionType.PRICING_OIL.toString() && type == WizardItemType.PRICE) -> {
                this.execution?.removePricingSimilarValues()
            }
            type == WizardItemType.ELEMENT_AVAILABILITY -> {
                this.execution?.toElementAvailability()
            }
            else -> this.execution
        }
    }

    /**
     * True only for the three price-like item types, and only when the mission is none of the
     * three excluded pricing types. For example, a PRICE item in a PRICING_OIL mission gives
     * false, while the same item in a PRICING_MARKET mission gives true.
     */
    fun isPricingFlow(mission: Mission): Boolean {
        return (type == WizardItemType.PRICE || type == WizardItemType.PRICE_COMPETITOR || type == WizardItemType.ELEMENT_AVAILABILITY )
                && (mission.type != MissionType.PRICING_OIL && mission.type != MissionType.PRICING_COMPETITOR && mission.type != MissionType.PRICING_ENCRYPTED)
    }

    /**
     * Each branch converts the item and defers to that class's own check, and any null conversion
     * counts as invalid. needBeComplete reaches only PRICE and PRICE_COMPETITOR, because
     * ELEMENT_AVAILABILITY calls the pricing check with its default. A type not listed here throws
     * instead of returning.
     */
    open fun isExecutionValid(needBeComplete: Boolean = false): Boolean {
        return when{
            this.type === WizardItemType.GROUP -> this.toGroup()?.isExecutionValid() ?: false
            this.type === WizardItemType.SINGLECHOICE -> this.toGoal()?.toSingleChoice()?.isExecutionValid() ?: false
            this.type === WizardItemType.MULTIPLECHOICE -> this.toGoal()?.toMultipleChoice()?.isExecutionValid() ?: false
            this.type === WizardItemType.PHOTO -> this.toGoal()?.toMultimedia()?.isExecutionValid() ?: false
            this.type === WizardItemType.VIDEO -> this.toGoal()?.toMultimedia()?.isExecutionValid() ?: false
            this.type === WizardItemType.FREETEXT -> this.toGoal()?.toFreetext()?.isExecutionValid() ?: false
            this.type === WizardItemType.LEGAL -> this.toGoal()?.toLegal()?.isExecutionValid() ?: false
            this.type === WizardItemType.INFO -> this.toGoal()?.toInfo()?.isExecutionValid()  ?: false
            this.type === WizardItemType.BUY -> this.toGoal()?.toBuy()?.isExecutionValid()  ?: false
            this.type === WizardItemType.AUDIO -> this.toGoal()?.toAudio()?.isExecutionValid()  ?: false
            this.type === WizardItemType.CALL -> this.toGoal()?.toCall()?.isExecutionValid()  ?: false
            this.type === WizardItemType.COUNTER -> this.toGoal()?.toCounter()?.isExecutionValid()  ?: false
            this.type === WizardItemType.SIGNATURE -> this.toGoal()?.toSignature()?.isExecutionValid()  ?: false
            this.type === WizardItemType.MULTIMEDIA -> this.toGoal()?.toMultimedia()?.isExecutionValid()  ?: false
            this.type === WizardItemType.PRICE || this.type === WizardItemType.PRICE_COMPETITOR -> this.toGoal()?.toPricing()?.isExecutionValid(needBeComplete)  ?: false
            this.type === WizardItemType.ELEMENT_AVAILABILITY -> this.toGoal()?.toPricing()?.isExecutionValid()  ?: false
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The when has no else, so it must cover every WizardItemType value, and adding a value to the
     * enum makes this fail to compile until a branch is added. A null conversion returns false, so
     * such an item is treated as not empty.
     */
    open fun isExecutionEmpty(): Boolean {
        return when (this.type) {
            WizardItemType.GROUP -> {
                this.toGroup()?.isExecutionEmpty() ?: false
            }
            WizardItemType.SINGLECHOICE -> {
                this.toGoal()?.toSingleChoice()?.isExecutionEmpty() ?: false
            }
            WizardItemType.MULTIPLECHOICE -> {
                this.toGoal()?.toMultipleChoice()?.isExecutionEmpty() ?: false
            }
            WizardItemType.PHOTO -> {
                this.toGoal()?.toMultimedia()?.isExecutionEmpty() ?: false
            }
            WizardItemType.VIDEO -> {
                this.toGoal()?.toMultimedia()?.isExecutionEmpty() ?: false
            }
            WizardItemType.FREETEXT -> {
                this.toGoal()?.toFreetext()?.isExecutionEmpty() ?: false
            }
            WizardItemType.LEGAL -> {
                this.toGoal()?.toLegal()?.isExecutionEmpty() ?: false
            }
            WizardItemType.INFO -> {
                this.toGoal()?.toInfo()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.BUY -> {
                this.toGoal()?.toBuy()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.AUDIO -> {
                this.toGoal()?.toAudio()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.CALL -> {
                this.toGoal()?.toCall()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.COUNTER -> {
                this.toGoal()?.toCounter()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.SIGNATURE -> {
                this.toGoal()?.toSignature()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.MULTIMEDIA -> {
                this.toGoal()?.toMultimedia()?.isExecutionEmpty()  ?: false
            }
            WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY -> {
                this.toGoal()?.toPricing()?.isExecutionEmpty()  ?: false
            }
        }
    }

    /**
     * Only BUY and the three pricing types produce messages; every other type gets a new empty
     * list. needBeComplete defaults to true here but to false in isExecutionValid.
     */
    open fun getExecutionErrors(res: Resources?, needBeComplete: Boolean = true): ArrayList<CharSequence> {
        return when (type) {
            WizardItemType.BUY ->  toGoal()?.toBuy()?.getExecutionErrors(res) ?: arrayListOf()
            WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY  -> this.toGoal()?.toPricing()?.getExecutionErrors(res, needBeComplete) ?: arrayListOf()
            else -> arrayListOf()
        }
    }

    /**
     * Only PRICE and ELEMENT_AVAILABILITY rebuild the field from the pricing goal, so
     * PRICE_COMPETITOR keeps data unchanged. If the conversion yields null, the stored data is
     * returned as the fallback.
     */
    open fun buildDataField(mission: Mission, wizardItems: List<WizardItem>): String {
        return when(type) {
            WizardItemType.PRICE, WizardItemType.ELEMENT_AVAILABILITY -> toGoal()?.toPricing()?.buildDataField(mission, wizardItems) ?: data
            else ->  data
        }
    }

    /**
     * Any status other than NOT_STARTED counts as completed, including states partway through.
     */
    fun isCompleted(): Boolean = status != WizardItemStatus.NOT_STARTED

    /**
     * Returns null for any type other than GROUP. For a GROUP, data must parse to a JSON object,
     * otherwise Gson's parse or asJsonObject throws. Missing keys fall back to an empty
     * description and false flags.
     */
    fun toGroup (): Group? {
        if (this.type !== WizardItemType.GROUP) return null

        val parsedObject = JsonParser().parse(this.data).asJsonObject
        val description = parsedObject.getString("description", "")
        val canUploadMultimedia = parsedObject.getBoolean("canUploadMultimedia", false)
        val canNotApply = parsedObject.getBoolean("canNotApply", false)

        return Group(this._id, this.parent, this.type, this.missionId, this.data, this.execution, this.status, this.name, description, canUploadMultimedia, canNotApply)
    }

    /**
     * Returns null only for GROUP, which makes it the counterpart of toGroup. When keys are
     * missing, instruction falls back to the item's _id and canNotApply falls back to a per-type
     * default. Each relatedmedia element is bound to RelatedMedia by Gson, and the template object
     * is re-serialized to text.
     */
    fun toGoal (): Goal? {
        if (this.type === WizardItemType.GROUP) return null

        val jsonParser = JsonParser()
        val gson = Gson()

        val jsonObjectString = jsonParser.parse(this.data).asJsonObject

        val mandatory = jsonObjectString.getBoolean("mandatory", false)
        val instruction = jsonObjectString.getString("instruction", this._id)
        val relatedMediaArray = jsonObjectString.get("relatedmedia")?.asJsonArray
        val canNotApply = jsonObjectString.getBoolean("canNotApply", defaultNotApplies())
        val useMultimediaGroup = jsonObjectString.getBoolean("useMultimediaGroup", false)

        val relatedMediaList: MutableList<RelatedMedia> = mutableListOf()

        // If the template key is absent, the result is the literal "{}", so Goal always receives a
        // JSON object string.
        val templateString = jsonObjectString.get("template")?.asJsonObject?.toString() ?: "{}"

        if(relatedMediaArray != null) {
            relatedMediaArray.forEach { relatedMediaObject ->
                relatedMediaList.add(gson.fromJson(relatedMediaObject, RelatedMedia::class.java))
            }
        }

        return Goal(this._id, this.parent, this.type, this.missionId, this.data, this.execution, this.status, this.name, mandatory, instruction, relatedMediaList, canNotApply, templateString, useMultimediaGroup)
    }

    /**
     * The media, legal, info and pricing types listed here default canNotApply to false.
     * Everything else, for example SINGLECHOICE, FREETEXT, COUNTER or BUY, defaults to true.
     */
    private fun defaultNotApplies (): Boolean {
        return when(this.type) {
            WizardItemType.PHOTO,
            WizardItemType.VIDEO,
            WizardItemType.LEGAL,
            WizardItemType.INFO,
            WizardItemType.AUDIO,
            WizardItemType.CALL,
            WizardItemType.PRICE,
            WizardItemType.SIGNATURE,
            WizardItemType.PRICE_COMPETITOR,
            WizardItemType.MULTIMEDIA,
            WizardItemType.ELEMENT_AVAILABILITY
                -> false
            else -> true
        }
    }

    /**
     * AUDIO and CALL share the audio converter. Types with no media branch, and any null along the
     * chain, end at the final return null.
     */
    val mediaPath: String? get() {
        when (this.type) {
            WizardItemType.GROUP -> {
                // A GROUP reads the "url" key straight from the execution's JSON data. If that
                // data is null, the branch ends without returning and falls through to null.
                if (this.execution?.data != null) {
                    val urlObject = JsonUtils.parseJson(this.execution?.data.toString())
                    return JsonUtils.getStringFromJson(urlObject, "url")
                }
            }
            WizardItemType.PHOTO -> {
                return this.execution?.toPhoto()?.url
            }
            WizardItemType.VIDEO -> {
                return this.execution?.toVideo()?.url
            }
            WizardItemType.BUY -> {
                return this.execution?.toBuy()?.url
            }
            WizardItemType.AUDIO, WizardItemType.CALL -> {
                return this.execution?.toAudio()?.url
            }
            WizardItemType.SIGNATURE -> {
                return this.execution?.toSignature()?.url
            }
            WizardItemType.MULTIMEDIA -> {
                return this.execution?.toMultimedia()?.url
            }
            WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY -> {
                return this.execution?.toExecutionPricing()?.url
            }
            else -> {}
        }
        return null
    }

    /**
     * Only the pricing types can return true, and then only when the pricing execution exists and
     * carries a non-null flag. let runs even on null, so the null check inside it is what decides
     * whether the flag is returned.
     */
    fun useMultimediaGroup(): Boolean {
        when (this.type) {
            WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY -> {
                this.execution?.toExecutionPricing()?.useMultimediaGroup.let {
                    if (it != null) {
                        return it
                    }
                }
            }
            else -> {}
        }
        return false
    }

    /**
     * These are the same types that have their own media branch in getMediaPath, apart from GROUP.
     * A GROUP therefore reports false here even though getMediaPath can return a URL for it.
     */
    open fun isMultimedia(): Boolean {
        return when (this.type) {
            WizardItemType.PHOTO, WizardItemType.VIDEO, WizardItemType.BUY, WizardItemType.AUDIO, WizardItemType.CALL, WizardItemType.SIGNATURE, WizardItemType.MULTIMEDIA, WizardItemType.PRICE, WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY -> true
            else -> false
        }
    }
}
