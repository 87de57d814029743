/*
 * Debug helpers that read missions and their wizard items from the Room database and either log
 * them or overwrite them with generated answers. The two dump functions only read and log.
 * randomlyFillGoals loads one mission's items synchronously, changes each item in memory, and then
 * writes the whole list back in a single updateWizardItems call. Every log line uses DEBUG_TAG.
 */
package elterel.ciom.utils

import android.util.Log

import elterel.ciom.entities.Execution
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.room.CIOMDatabase

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.thedeanda.lorem.LoremIpsum

import java.math.BigDecimal

/**
 * Logs each mission header and then hands its id to dumpWizardItemsToLog, so each mission's items
 * appear right below it.
 */
fun dumpMissionsToLog() {
    CIOMDatabase.getInstance().missionDao().getAllMissions().forEach {
        Log.d(DEBUG_TAG, "Mission: ${it._id} (${it.name}:")
        dumpWizardItemsToLog(it._id)
    }
}

fun dumpWizardItemsToLog(missionId: String) {
    CIOMDatabase.getInstance().missionDao().getAllWizardItems(missionId).forEach {
        // Only GROUP items are logged as groups; every other type goes through toGoal, and the
        // safe calls print "null" when that conversion yields null.
        if (it.type == WizardItemType.GROUP) {
            val group = it.toGroup()
            Log.d(DEBUG_TAG, "GROUP => ID: ${group?._id} - Name: ${group?.name}")
        } else {
            val goal = it.toGoal()
            Log.d(DEBUG_TAG, "GOAL => ID: ${goal?._id} - Name: ${goal?.name} - Execution: ${goal?.execution?.data} - Applies: ${goal?.execution?.applies} - Comments: ${goal?.execution?.comments} - Status: ${goal?.status} - Completed: ${goal?.isCompleted()}")
        }
    }
}

/**
 * Every item, groups included, gets a new Execution; non-group items are also marked COMPLETED.
 * Nothing is saved until the single batch update at the end.
 */
fun randomlyFillGoals(missionId: String) {
    Log.d(DEBUG_TAG, "Randomly filling goals for $missionId")

    val dao = CIOMDatabase.getInstance().missionDao()
    val items = dao.getAllWizardItems(missionId)
    items.forEach {
        // Groups keep whatever status they already had.
        it.status = if (it.type != WizardItemType.GROUP) WizardItemStatus.COMPLETED else it.status
        // All three paths are built for every item, whatever its type, but only the path strings
        // are used here.
        val video = FileUtils.getInstance().buildVideoFile(missionId, it._id).absolutePath
        val photo = FileUtils.getInstance().buildPhotoFile(missionId, it._id).absolutePath
        val audio = FileUtils.getInstance().buildAudioFile(missionId, it._id).absolutePath
        val now = System.currentTimeMillis()
        // The last stored location is read again for each item, and that value goes into the
        // item's Execution.
        val location = CIOMDatabase.getInstance().preferencesDao().getLastLocation()
        val data = when(it.type) {
            WizardItemType.PHOTO -> JsonPrimitive(photo)
            WizardItemType.VIDEO -> JsonPrimitive(video)
            WizardItemType.AUDIO -> JsonPrimitive(audio)
            WizardItemType.CALL -> JsonPrimitive(audio)
            WizardItemType.FREETEXT -> JsonPrimitive(LoremIpsum.getInstance().getWords(10, 20))
            WizardItemType.INFO -> JsonPrimitive(true)
            WizardItemType.LEGAL -> JsonPrimitive(true)
            // Each counter option gets a random count in [0, 10000); for example, a random value
            // of 0.4213 gives a count of 4213.0.
            WizardItemType.COUNTER -> {
                val counters = it.toGoal()?.toCounter()
                val array = JsonArray()
                counters?.options?.forEach {
                    val json = JsonObject()
                    json.addProperty("_id", it._id)
                    json.addProperty("count", (Math.random() * 10000).toDouble())
                    array.add(json)
                }
                array
            }
            WizardItemType.PRICE -> {
                val priceObj = it.toGoal()?.execution?.toExecutionPricing()
                val priceUrl = priceObj?.url
                val stock = priceObj?.stock
                val prices = priceObj?.prices
                // Without a usable URL and prices, fall back to sample sales formats
                if (priceUrl.isNullOrBlank() || prices.isNullOrEmpty()) {
                    // The fallback writes two fixed sample price items and uses the item's photo
                    // path as the URL. Stock defaults to false when it is absent.
                    val salesFormats = JsonArray(2)
                    salesFormats.add(Gson().toJsonTree(ExecutionPricing.PriceItem("MAY", BigDecimal("5.47"), "")))
                    salesFormats.add(Gson().toJsonTree(ExecutionPricing.PriceItem("MIN", BigDecimal("6.38"), "")))
                    JsonObject().apply {
                        addProperty("url", photo)
                        addProperty("stock", stock ?: false)
                        add("salesFormats", salesFormats)
                    }
                } else {
                    // When a URL and prices are present, each stored price item is re-serialized
                    // with Gson and the stored URL is kept.
                    val salesFormats = JsonArray(prices.size)
                    prices.forEach {
                        salesFormats.add(Gson().toJsonTree(it))
                    }
                    JsonObject().apply {
                        addProperty("url", priceUrl)
                        addProperty("stock", stock ?: false)
                        add("salesFormats", salesFormats)
                    }
                }
            }
            WizardItemType.SIGNATURE -> JsonPrimitive(photo)
            WizardItemType.MULTIPLECHOICE -> {
                // The expression floor(random × size) always gives an index from 0 to size − 1;
                // for example, with 3 options and a random value of 0.7 it picks index 2. Empty or
                // missing options leave the data as null.
                it.toGoal()?.toMultipleChoice()?.options?.let { options ->
                    if(options.isNotEmpty()) JsonPrimitive(options[(Math.random() * options.size).toInt()]._id) else null
                }
            }
            WizardItemType.SINGLECHOICE -> {
                it.toGoal()?.toSingleChoice()?.options?.let { options ->
                    if(options.isNotEmpty()) JsonPrimitive(options[(Math.random() * options.size).toInt()]._id) else null
                }
            }
            // These types store an explicit JSON null rather than a Kotlin null.
            WizardItemType.MULTIMEDIA -> JsonNull.INSTANCE
            WizardItemType.PRICE_COMPETITOR -> JsonNull.INSTANCE
            WizardItemType.ELEMENT_AVAILABILITY -> JsonNull.INSTANCE
            WizardItemType.BUY -> {
                val buy = it.toGoal()?.execution?.toBuy()
                val buyUrl = buy?.url
                val buyAmount = buy?.amount
                // Buy data is written only when the URL is non-blank and an amount exists;
                // otherwise the data is null.
                if (buyUrl.isNullOrBlank() || buyAmount == null) null
                else JsonObject().apply {
                    add("amount", JsonPrimitive(buyAmount))
                    add("url", JsonPrimitive(buyUrl))
                }
            }
            WizardItemType.GROUP -> null
        }
        // The Execution is built from applies = true, empty comments, the current time, the
        // location and the data chosen above.
        it.execution = Execution(true, "",now, location, data)
    }

    // One batch write persists all of the changed items together.
    dao.updateWizardItems(items)
    Log.d(DEBUG_TAG, "Goals randomly filled")
}

const val DEBUG_TAG = "DEBUG-UTILS"
