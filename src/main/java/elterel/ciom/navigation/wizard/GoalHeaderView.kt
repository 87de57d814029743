/*
 * The head of a goal page: the goal's text, its instructions behind a button that marks them as
 * read, and a warning icon for input the page refused.
 */
package elterel.ciom.navigation.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import elterel.ciom.R
import elterel.ciom.databinding.ViewGoalHeaderBinding
import elterel.ciom.entities.RelatedMedia

/**
 * init wires the button to toggle the instructions panel, calling onAgreementRead on each opening
 * and never on closing. initHeader rebuilds the content on every call, clearing the panel and the
 * info layout before adding new views, so repeated calls do not stack views. The warning starts
 * hidden. hideDialog, the warning methods and the information methods only change visibility and
 * keep the content.
 */
class GoalHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    private val binding = ViewGoalHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    /** Told once the user opens the instructions. */
    var onAgreementRead: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.warning.visibility = View.GONE
        binding.showAgreementButton.setText(R.string.dialog_instruccions_title)
        binding.showAgreementButton.setOnClickListener {
            // open is true when the panel is currently hidden, so each click that reveals it fires
            // the callback again.
            val open = binding.showAgreementLayout.visibility != View.VISIBLE
            binding.showAgreementLayout.visibility = if (open) View.VISIBLE else View.GONE
            if (open) onAgreementRead?.invoke()
        }
    }

    fun initHeader(info: String?, instructions: String?, complete: Boolean?, isEnabledSign: Boolean,
                   collapsed: Boolean = false, relatedMedia: RelatedMedia? = null) {
        binding.infoGoalText.text = info
        binding.showAgreementLayout.removeAllViews()
        binding.showAgreementLayout.addView(TextView(context).apply { text = instructions })
        // The panel starts open only when complete is true and collapsed is false; a null complete
        // counts as not complete.
        binding.showAgreementLayout.visibility = if (collapsed || complete != true) View.GONE else View.VISIBLE
        // Null or empty instructions hide the button, though the panel still receives an empty
        // TextView.
        binding.showAgreementButton.visibility = if (instructions.isNullOrEmpty()) View.GONE else View.VISIBLE
        // The button works when signing is enabled or the goal is already complete.
        binding.showAgreementButton.isEnabled = isEnabledSign || complete == true
        binding.layoutInfoGoal.removeAllViews()
        // Only the related media's url is shown, as plain text; with no related media the layout
        // stays empty.
        relatedMedia?.let { binding.layoutInfoGoal.addView(TextView(context).apply { text = it.url }) }
    }

    /** Closes the instructions. */
    fun hideDialog() {
        binding.showAgreementLayout.visibility = View.GONE
    }

    fun showWarning() {
        binding.warning.visibility = View.VISIBLE
    }

    fun hideWarning() {
        binding.warning.visibility = View.GONE
    }

    fun showInformation() {
        binding.layoutInfoGoal.visibility = View.VISIBLE
    }

    fun hideInformation() {
        binding.layoutInfoGoal.visibility = View.GONE
    }
}
