/*
 * Defines a wizard fragment that implements PricingViewListener, with a nested ConstraintLayout
 * that shows one price goal in either a read-only mode or an editable mode. The custom flag picks
 * the mode when the view is built. setupGoal fills the read-only texts, and setupChangeGoal fills
 * the edit fields and attaches watchers that enable the comment field or flag it as required for
 * the OFE, VOL and BUL codes. buildPriceItemGoal reads the edit fields back into a PriceItem. Text
 * is always set through View.post, so it is applied on a later UI-thread turn, after any code that
 * runs in the same call.
 */
package elterel.ciom.v2.screens

import android.content.Context
import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import elterel.ciom.R
import elterel.ciom.entities.ExecutionPricing
import elterel.ciom.entities.getLabelFromSaleFormat
import elterel.ciom.navigation.wizard.WizardFragment
import elterel.ciom.v2.screens.commons.MultimediaGoalFragment
import java.math.BigDecimal
import org.jetbrains.anko.singleLine
import org.jetbrains.anko.textColorResource

class GoalPricingFragment : MultimediaGoalFragment(), PricingViewListener {

    var listener: WizardFragment.Listener? = null
    var type = ""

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
            txvTitlePriceGoal = findViewById<TextView>(R.id.txvTitlePriceGoal)
            txvPriceGoal = findViewById<TextView>(R.id.txvPriceGoal)
            txvPriceObservationGoal = findViewById<TextView>(R.id.txvPriceObservationGoal)
            edtPriceGoal = findViewById<EditText>(R.id.edtPriceGoal)
            edtPriceCommentGoal = findViewById<EditText>(R.id.edtPriceCommentGoal)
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
}
