/*
 * Holds one recorded answer with its capture time, optional location and raw Gson payload, and
 * turns it into a typed subclass for each question kind. Each to* method checks the shape of data,
 * pulls the typed value out of it, and passes the shared fields plus that value to the subclass
 * constructor. When data is missing or has the wrong shape, the typed value is null instead.
 * toElementAvailability and removePricingSimilarValues instead return a plain Execution with
 * reshaped data, copying every other field across.
 */
package elterel.ciom.entities

import elterel.ciom.models.Geojsons
import elterel.ciom.room.GPSLocation
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.google.gson.annotations.SerializedName

/**
 * The multimedia, distance and agreement fields have defaults, so subclasses that pass only the
 * first five arguments start with those values.
 */
open class Execution(
    var applies:Boolean,
    var comments:String,
    val epoch:Long,
    @SerializedName("geojson")
    val gps: GPSLocation?,
    val data : JsonElement?,
    var epochMultimedia:Long? = null,
    var geojsonMultimedia:Geojsons = Geojsons(0.0, 0.0),
    var multimediaExists : Boolean = false,
    var distance:Double = 0.0,
    var distanceMultimedia:Double = 0.0,
    var agreementReaded : Boolean = false
){
    /**
     * Any non-null payload is read with asString, so the JSON string "7" and the number 7 both
     * give the id "7"; JSON null or absent data gives a null id.
     */
    fun toSingleChoice(): ExecutionSingleChoice{

        return if(data!=null && !data.isJsonNull){
            var id = data?.asString
            ExecutionSingleChoice(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionSingleChoice(applies, comments,epoch,gps,data,null)
        }
    }
    /**
     * Accepts either a single number or an array of numbers: 5 becomes [5] and [1,4] stays [1,4].
     * The raw data is still passed along unchanged next to the list.
     */
    fun toMultipleChoice(): ExecutionMultipleChoice{
        val list = if(data!=null && !data.isJsonNull){
            if (data is JsonPrimitive){
                listOf(data.asInt)
            }else{
                data.asJsonArray.map { it.asInt }
            }
        }else{
            null
        }
        return ExecutionMultipleChoice(applies, comments,epoch,gps,data,list)
    }

    /**
     * Only a primitive payload yields an id; an object or array leaves the id null instead of
     * being read. This differs from the isJsonNull check used for single choice and free text.
     */
    fun toPhoto():ExecutionPhoto{
        return if(data!=null && data.isJsonPrimitive){
            var id = data?.asString
            ExecutionPhoto(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionPhoto(applies, comments,epoch,gps,data,null)
        }
    }

    /**
     * Uses the same primitive-only rule as toPhoto, as do the multimedia, audio, call and
     * signature conversions below.
     */
    fun toVideo():ExecutionVideo{
        return if(data!=null && data.isJsonPrimitive){
            var id = data?.asString
            ExecutionVideo(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionVideo(applies, comments,epoch,gps,data,null)
        }
    }

    fun toMultimedia():ExecutionMultimedia{
        return if(data!=null && data.isJsonPrimitive){
            var id = data?.asString
            ExecutionMultimedia(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionMultimedia(applies, comments,epoch,gps,data,null)
        }
    }

    fun toFreetext():ExecutionFreetext{

        return if(data!=null && !data.isJsonNull){
            var id = data?.asString
            ExecutionFreetext(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionFreetext(applies, comments,epoch,gps,data,null)
        }
    }

    /**
     * The payload is read as a boolean, so both true and the string "true" give true.
     */
    fun toLegal(): ExecutionLegal{

        return if(data!=null && !data.isJsonNull){
            var id = data?.asBoolean
            ExecutionLegal(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionLegal(applies, comments,epoch,gps,data,null)
        }
    }

    /**
     * Reads the payload as a boolean in the same way as toLegal.
     */
    fun toInfo(): ExecutionInfo{

        return if(data!=null && !data.isJsonNull){
            var id = data?.asBoolean
            ExecutionInfo(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionInfo(applies, comments,epoch,gps,data,null)
        }
    }

    /**
     * Expects an object that carries both url and amount; for example {"url":"u","amount":2.5}
     * gives url "u" and amount 2.5f.
     */
    fun toBuy(): ExecutionBuy{
        return if(data!=null && !data.isJsonNull){
            val obj = data.asJsonObject
            var url = obj["url"].asString
            var amount = obj["amount"].asFloat
            ExecutionBuy(applies, comments,epoch,gps,data,url,amount)
        }else{
            ExecutionBuy(applies, comments,epoch,gps,data,null,null)
        }
    }

    fun toAudio():ExecutionAudio{
        return if(data!=null && data.isJsonPrimitive){
            var id = data?.asString
            ExecutionAudio(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionAudio(applies, comments,epoch,gps,data,null)
        }
    }

    fun toCall():ExecutionCall{
        return if(data!=null && data.isJsonPrimitive){
            var id = data?.asString
            ExecutionCall(applies, comments,epoch,gps,data,id)
        }else{
            ExecutionCall(applies, comments,epoch,gps,data,null)
        }
    }

    /**
     * Maps an array of objects with _id and count to pairs, so [{"_id":3,"count":2}] becomes
     * [(3,2)].
     */
    fun toCounter():ExecutionCounter{
        return if(data!=null && !data.isJsonNull){
            ExecutionCounter(applies, comments,epoch,gps,data,data.asJsonArray.map {
                val obj = it.asJsonObject
                Pair(obj["_id"].asInt,obj["count"].asInt)
            })
        }else{
            ExecutionCounter(applies, comments,epoch,gps,data,null)
        }
    }

    fun toSignature():ExecutionSignature{
        return if(data!=null && data.isJsonPrimitive){
            ExecutionSignature(applies, comments,epoch,gps,data,data.asString)
        }else{
            ExecutionSignature(applies, comments,epoch,gps,data,null)
        }
    }

    /**
     * An object payload goes through ExecutionPrice.parse. Anything else gives no url, epoch or
     * prices, with stock, price and found all set to true.
     */
    fun toPrice(): ExecutionPrice {
        return if(data?.isJsonObject == true){
            ExecutionPrice.parse(applies, comments,epoch,gps,data.asJsonObject)
        }else{
            ExecutionPrice(applies, comments,epoch,gps,data,null,null,null,true,true,true)
        }
    }

    /**
     * The local data shadows the field, so the returned Execution carries the rebuilt object while
     * this one keeps its own. A missing url becomes JSON null, and missing flags read as false.
     * found maps to answer 1 when true and 2 otherwise. For example, {"url":"a","found":true}
     * becomes url "a", this execution's epochMultimedia, useMultimediaGroup false and answer 1.
     */
    fun toElementAvailability(): Execution{
        val data:JsonElement? = if (data!=null && data.isJsonObject){
            val dataObj = data.asJsonObject
            val url = if(dataObj["url"]!=null && !dataObj["url"].isJsonNull){
                data.asJsonObject["url"].asString
            }else{
                null
            }
            val useMultimediaGroup = if(dataObj["useMultimediaGroup"]!=null && !dataObj["useMultimediaGroup"].isJsonNull){
                dataObj["useMultimediaGroup"].asBoolean
            }else{
                false
            }
            val found = if(dataObj["found"]!=null && !dataObj["found"].isJsonNull){
                dataObj["found"].asBoolean
            }else{
                false
            }
            val answerFound = if(found) 1 else 2
            JsonObject().apply {
                add("url",url?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                add("epochMultimedia",epochMultimedia?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE)
                add("useMultimediaGroup",JsonPrimitive(useMultimediaGroup))
                add("answer",JsonPrimitive(answerFound))
            }

        }else{
            null
        }

        return Execution(applies, comments,epoch,gps,data,epochMultimedia,geojsonMultimedia,multimediaExists,distance,distanceMultimedia,agreementReaded)
    }
    /**
     * asJsonObject returns the same object, so the listed keys are removed from this execution's
     * data as well as from the returned copy. All other keys stay.
     */
    fun removePricingSimilarValues(): Execution {
        val dataUpdated:JsonElement? = if (data!=null && data.isJsonObject){
            val auxData = data.asJsonObject
            auxData.remove("code")
            auxData.remove("brand")
            auxData.remove("content")
            auxData.remove("measure")
            auxData.remove("quantity")
            auxData.remove("type")
            auxData.remove("package")
            auxData.remove("ref")
            auxData.remove("scanned")
            auxData
        }else{
            null
        }

        return Execution(applies, comments,epoch,gps,dataUpdated,epochMultimedia,geojsonMultimedia,multimediaExists,distance,distanceMultimedia,agreementReaded)
    }

    /**
     * When data is not an object, every parsed value is null and the three trailing flags all take
     * isPricingOil, which defaults to false.
     */
    fun toExecutionPricing(isPricingOil:Boolean = false): ExecutionPricing {
        return if (data!=null && data.isJsonObject){
            ExecutionPricing.parse(applies,comments,epoch,gps,data.asJsonObject)
        }else{
            ExecutionPricing(applies, comments,epoch,gps,data,null,null,null,null,null,null,null,null,null,null, isPricingOil,isPricingOil,isPricingOil)
        }
    }

}
