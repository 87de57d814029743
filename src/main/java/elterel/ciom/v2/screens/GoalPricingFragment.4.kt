/*
 * Shows a pricing goal in a multimedia wizard step. It turns the goal's sale formats into one
 * price entry each and keeps two lists of those entries in step. From the found, similar, stock
 * and price flags it sets switch states, which sections are visible and a colored status line.
 * configureGoalData fills the lists that configureEditModeProductView, hasPricesRelieved and
 * refreshPricesView read later, so it has to run before them. configureGroupData also loads the
 * parent goal's execution on a background thread to get a multimedia url, then refreshes the
 * status line on the UI thread.
 */
package elterel.ciom.v2.screens

import android.text.SpannableStringBuilder
import android.view.View
import elterel.ciom.R
import elterel.ciom.entities.Execution
import elterel.ciom.entities.ExecutionPricing.PriceItem
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.MultimediaQuality
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemType
import elterel.ciom.entities.getLabelFromSaleFormat
import elterel.ciom.room.CIOMDatabase
import elterel.ciom.utils.FileUtils
import elterel.ciom.utils.JsonUtils
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.setTextColorResource
import java.io.File

class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {
    private var goalPricing: GoalPricing? = null
    private var photoFile: File? = null
    private var photoDir: File? = null
    private var requestedQuality: MultimediaQuality? = null
    private var urlMultimediaGroup: String? = null
    private var groupExecution: Execution? = null
    /**
     * When true, getUrlMultimedia returns the parent group's url and does not look at the local
     * photo or video files.
     */
    private var useMultimediaGroup = false
    /**
     * Sets isEnabled on both switches and the change-prices button the next time
     * configureEditModeProductView runs.
     */
    var enabled = true

    var isFound: Boolean? = null
    var isSimilar: Boolean? = null
    var hasStock: Boolean? = null
    var hasPrice: Boolean? = null
    private var scanCode: String? = null
    private var brand: String? = null
    private var packing: String? = null
    private var type: String? = null
    private var measure: String? = null
    private var content: String? = null
    private var quantity: String? = null
    /**
     * Holds one PriceItem per sale format, in saleFormats order. It is rebuilt on every
     * configureGoalData call and read by the price views and hasPricesRelieved.
     */
    private var listDataSaving: ArrayList<PriceItem>? = ArrayList()
    private var tempPriceGoal: ArrayList<String>? = ArrayList()
    /**
     * Holds PriceItemTemporal copies of the listDataSaving entries. It is cleared and refilled
     * together with that list, so both keep the same length and order.
     */
    private var executionTemporal: ArrayList<PriceItemTemporal>? = ArrayList()

    /**
     * When group mode is off, the photo wins over the video. For example, if only the video file
     * exists, its absolute path is returned, and if neither exists the result is null.
     */
    private fun getUrlMultimedia() = if (useMultimediaGroup) urlMultimediaGroup else when {
        photoFile != null && photoFile!!.exists() -> photoFile!!.absolutePath
        getVideoFile().exists() -> getVideoFile().absolutePath
        else -> null
    }

    private fun configureGroupData(goal: WizardItem?) {
        configureGoalData(goal)

        // The database read runs off the main thread, so the shared fields set here may change
        // after this method returns. Views are only touched inside runOnUiThread.
        doAsync {
            val executionDao = CIOMDatabase.getInstance().missionDao()
            val parentGoal = executionDao.getItemByID(item!!.parent!!)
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
            requireActivity().runOnUiThread { refreshInfoProductView() }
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
                        it.type == price || it.type == price.getLabelFromSaleFormat(requireContext())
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
                    lytPrice.setListener(this@GoalPricingFragment)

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
                    configPriceViewGoal(listDataSaving!![index].type, isGroup = true, item = item)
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
}
