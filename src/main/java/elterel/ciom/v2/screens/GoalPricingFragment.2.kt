/*
 * Holds the pricing screen's found, similar, price and stock answers as nullable flags read
 * through defaulting accessors. Each button and switch listener updates these flags and the shared
 * status, then refreshes views or posts a runnable on the UI thread. The switches and the found,
 * not-found and similar buttons all write status and isFound, so the last action wins. The price
 * checks walk the dialog's price rows, so layoutPricesInDialog must be set before either check is
 * called.
 */
package elterel.ciom.v2.screens

import android.app.Dialog
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import elterel.ciom.R
import elterel.ciom.entities.GoalPricing
import elterel.ciom.entities.WizardItemType
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import java.math.BigDecimal
import org.jetbrains.anko.sdk27.coroutines.onClick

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
class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {

    /**
     * Null means not yet answered; isFound() reads null as true and isSimilar() reads it as false.
     */
    private var isFound: Boolean? = null
    private var isSimilar: Boolean? = null

    /**
     * While null, hasPrice() and hasStock() both report true.
     */
    private var hasPrice: Boolean? = null
    private var hasStock: Boolean? = null

    /* Variables for similar data */
    private var scanCode: String? = null
    private var brand: String? = null
    private var type: String? = null
    private var packing: String? = null
    private var quantity: String? = null
    private var content: String? = null
    private var measure: String? = null

    /**
     * While null, the safe calls below skip the instruction dialog, take the non-availability
     * branch of the found switch, and let the not-found button clear showDialog.
     */
    private var goalPricing: GoalPricing? = null

    /**
     * Reading any of these before assignment throws UninitializedPropertyAccessException; status
     * is assigned only by the listeners below.
     */
    lateinit var dAlert: AlertDialog
    lateinit var dialog: Dialog
    lateinit var status: GoalStatus

    /**
     * Both price checks dereference this with !!, so they throw NullPointerException while it is
     * null.
     */
    private var layoutPricesInDialog: LinearLayout? = null

    /**
     * Set true by the found-exactly and found-similar buttons; set false by the not-found button
     * only for non-availability goals.
     */
    var showDialog = false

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
                    object : DialogCallback {
                        override fun navigationCallback(param: Int) {}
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
                requireActivity().runOnUiThread(FoundExactlyRunnable(this))
            } else {
                requireActivity().runOnUiThread(FoundExactlyDeniedRunnable(this))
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
                requireActivity().runOnUiThread(NotFoundRunnable(this))
            } else {
                requireActivity().runOnUiThread(NotFoundDeniedRunnable(this))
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
                requireActivity().runOnUiThread(FoundSimilarRunnable(this))
            } else {
                requireActivity().runOnUiThread(FoundSimilarDeniedRunnable(this))
            }
        }

        binding.denyButton.onClick {
            viewDialogGoalDenied()
        }

        binding.imgTypePriceVideo.setOnClickListener {
            // The popup opens only when the video file exists on disk.
            if (getVideoFile().exists()) {
                val alertDialog = Dialogs.openImagePopUp(requireContext(), getVideoFile().absolutePath, true, object : DialogCallback {
                    override fun navigationCallback(option: Int) {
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
            if (priceView.getEdtPriceGoal().text.isNotEmpty()) {
                if (BigDecimal(priceView.getEdtPriceGoal().text.toString())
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
            if (priceView.getEdtPriceGoal().text.isNotEmpty()) {
                if (BigDecimal(priceView.getEdtPriceGoal().text.toString())
                    > BigDecimal.valueOf(0)) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Only PRODUCT_FOUND and PRODUCT_NOT_FOUND are assigned by the listeners above.
     */
    enum class GoalStatus {
        PRODUCT_FOUND,
        PRODUCT_NOT_FOUND,
        NOT_HAVE_RELEVATE,
        RELEVATE_NOT_PRICE,
        RELEVATE_NOT_STOCK
    }
}
