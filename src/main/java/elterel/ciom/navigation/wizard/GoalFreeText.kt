/*
 * Shows one free-text wizard goal. The fragment owns an answer box, a header and a
 * GoalCommentsView. goalChanged() copies the goal's instruction, question, media and saved answer
 * into the views. The parent wizard reads the result back through getValue(), isCompleted() and
 * the comments view, and it styles the answer box through setMode(). The binding exists only
 * between buildView() and onDestroyView(). Code that may run outside that window checks _mBinding,
 * or the context and isAdded, before using it.
 */
package elterel.ciom.navigation.wizard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import elterel.ciom.R
import elterel.ciom.databinding.FragmentGoalFreeTextBinding
import elterel.ciom.entities.GoalFreetext
import elterel.ciom.entities.WizardItem
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundView
import elterel.ciom.v2.viewComponents.utils.backgroundView.BackgroundViewModel

import com.google.gson.JsonPrimitive

class GoalFreeText : GoalFragment() {

    override var listener: WizardFragment.Listener? = null

    companion object {
        const val SCREEN_CLASS = "GoalFreeText.kt"
        const val SCREEN_NAME = "mission_wizard_text_goal"
    }

    private var _mBinding: FragmentGoalFreeTextBinding? = null
    /**
     * Throws once _mBinding is null, that is, before buildView() or after onDestroyView().
     */
    private val binding get() = _mBinding!!

    private var goalFreeText: GoalFreetext? = null
    /**
     * This is null until a goal with an execution arrives.
     */
    private var agreementReadedLocal: Boolean? = null

    override fun initHeader() {
        super.initHeader()
        // A null local flag counts as not read.
        val agreementReaded = agreementReadedLocal ?: false
        _mBinding?.header?.initHeader(
            goalFreeText?.instruction,
            goalFreeText?.question,
            agreementReaded,
            isResumed,
            relatedMedia = goalFreeText?.relatedMedia?.takeIf { it.isNotEmpty() }?.component1()
        )
    }

    override fun getDurationMultimedia(): String? {
        return ""
    }

    override fun getGoalToolbar(): Nothing? = null
    override fun getValue(): JsonPrimitive = JsonPrimitive(binding.answer.text.toString())

    /**
     * The elvis operator binds tighter than ||, so this reads as super || (local ?: false). For
     * example, super false with a null local flag gives false.
     */
    override fun getAgreementReaded(): Boolean = super.getAgreementReaded() || agreementReadedLocal ?: false
    override fun getHeader(): GoalHeaderView? = _mBinding?.header

    override fun isCompleted(): Boolean {
        // An answer made only of spaces does not count as completed.
        return binding.answer.text.isNotBlank()
    }

    override fun getComments(): GoalCommentsView? {
        return binding.comments
    }

    override fun setUpdateUI(): GoalCommentsView {
        return binding.comments
    }

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalFreeTextBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)

        // A null goal clears the cached goal data, and the header is then built with null text.
        goalFreeText = goal?.toGoal()?.toFreetext()
        agreementReadedLocal = goal?.execution?.agreementReaded

        initHeader()

        // A goal without a saved answer empties the box instead of keeping the previous goal's
        // text.
        binding.answer.setText(goal?.execution?.toFreetext()?.answer ?: "", TextView.BufferType.EDITABLE)
    }

    override fun setMode(mode: Int) {
        super.setMode(mode)
        // These guards skip all styling when the fragment is detached or its views are gone,
        // because binding would throw.
        if (context == null) return

        if (!isAdded) return
        if (_mBinding == null) return

        binding.let {
            var view = BackgroundView(requireContext())
            // Mode 1 enables the answer and shows the header warning with a danger-coloured
            // border. Mode 2 disables the answer and draws a dark grey border. Modes 0 and 3 defer
            // to configureView(), and other values change nothing.
            when (mode) {
                0 -> {
                    configureView()
                }
                1 -> {
                    it.answer.isEnabled = true
                    getHeader()?.showWarning()
                    view.refreshViewModel(BackgroundViewModel(R.color.grayLighten, R.color.danger, 2, 30F))
                    it.answer.background = view.drawable
                }
                2 -> {
                    it.answer.isEnabled = false
                    getHeader()?.hideWarning()
                    view.refreshViewModel(BackgroundViewModel(R.color.grayLighten, R.color.grayDark, 2, 30F))
                    it.answer.background = view.drawable
                }
                3 -> configureView()
            }
        }
    }

    private fun configureView() {
        if (context == null) return

        if (!isAdded) return
        if (_mBinding == null) return
        
        binding.let {
            // The answer stays editable unless the comments view exists and reports "does not
            // apply".
            it.answer.isEnabled = getComments()?.applies() != false
            getHeader()?.hideWarning()
            val view = BackgroundView(requireContext())
            // This uses a white fill with a black25 border while the switch is on, and a grey fill
            // with a grayDark border otherwise.
            view.refreshViewModel(
                BackgroundViewModel(
                    if (getComments()?.appliesSwitch?.isChecked == true) R.color.white else R.color.grayLighten,
                    if (getComments()?.appliesSwitch?.isChecked == true) R.color.black25 else R.color.grayDark,
                    2,
                    30F
                )
            )
            it.answer.background = view.drawable
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the views be released; later calls take the guarded paths
        // above.
        _mBinding = null
    }

}
