/*
 * Shows a legal-notice goal in the wizard: an instruction header with the notice's advice text and
 * a check box the user ticks to accept it. goalChanged stores the legal data and agreement flag,
 * rebuilds the header from them and restores the saved tick, and setMode then controls whether the
 * box is editable and whether the header warning shows. Most members read the binding through its
 * throwing getter, so they expect the view to exist between buildView and onDestroyView.
 */
package elterel.ciom.navigation.wizard

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGoalLegalNoticeBinding
import elterel.ciom.entities.GoalLegal
import elterel.ciom.entities.WizardItem
import com.google.gson.JsonPrimitive
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.setTextColorResource

class GoalLegalNotice : GoalFragment() {

    companion object {
        const val SCREEN_NAME = "mission_wizard_legal_goal"
        const val SCREEN_CLASS = "GoalLegalNotice.kt"
    }

    private var _mBinding: FragmentGoalLegalNoticeBinding? = null

    /**
     * Throws a NullPointerException before buildView or after onDestroyView.
     */
    private val binding get() = _mBinding!!

    private var goalLegal: GoalLegal? = null
    private var agreementReadedLocal: Boolean? = null

    override var listener: WizardFragment.Listener? = null

    override fun initHeader() {
        super.initHeader()
        // A null local flag, as when the goal has no execution, is passed to the header as false.
        val originalAgreement = agreementReadedLocal ?: false
        binding.header.initHeader(goalLegal?.instruction, goalLegal?.advice, originalAgreement, isResumed, relatedMedia = goalLegal?.relatedMedia?.firstOrNull())
    }

    override fun getDurationMultimedia(): String = ""
    /**
     * Read through the throwing getter, so this and isCompleted need a live view.
     */
    override fun getValue(): JsonPrimitive = JsonPrimitive(binding.answer.isChecked)
    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    /**
     * Either flag being true is enough; base false with local null gives false.
     */
    override fun getAgreementReaded_2() = agreementReaded || (agreementReadedLocal ?: false)
    override fun getComments(): GoalCommentsView? = binding.comments
    override fun isCompleted(): Boolean = binding.answer.isChecked

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalLegalNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)
        // Must be called while the view exists, since the binding getter below throws otherwise.
        goalLegal = goal?.toGoal()?.toLegal()
        agreementReadedLocal = goal?.execution?.agreementReaded
        // Runs after goalLegal and agreementReadedLocal are set because initHeader reads both.
        initHeader()
        // A missing execution or check leaves the box unchecked.
        binding.answer.isChecked = goal?.execution?.toLegal()?.check ?: false
    }

    override fun setUpdateUI(): GoalCommentsView? = binding.comments

    override fun setMode(mode: Int) {
        super.setMode(mode)
        // Modes 1 and 2 enable or disable the box unconditionally, with only mode 1 showing the
        // warning; modes 0 and 3 let the comments decide, and other values leave the view
        // untouched.
        when(mode) {
            0 -> {
                configureView()
            }
            1 -> {
                binding.answer.isEnabled = true
                binding.answer.alpha = 1f
                binding.header.showWarning()
            }
            2 -> {
                binding.answer.isEnabled = false
                binding.answer.alpha = 0.3f
                binding.header.hideWarning()
            }
            3 -> {
                configureView()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    private fun configureView() {
        // Read once so enabling and alpha stay consistent; a null comments object or result
        // disables the box at 0.3 alpha.
        val applies = comments?.applies() ?: false
        binding.answer.isEnabled = applies
        binding.answer.alpha = if (applies) 1f else 0.3f
        binding.header.hideWarning()
        // Highlight the answer while it is checked
        binding.answer.onCheckedChange { buttonView, isChecked ->
            if (isChecked) {
                binding.answer.setTextColorResource(R.color.successColor)
                binding.answer.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_black)
                binding.answer.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.successColor))
            } else {
                binding.answer.setTextColorResource(R.color.black65)
                binding.answer.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
                binding.answer.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black65))
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be released; any later binding read
        // throws until buildView runs again.
        _mBinding = null
    }

    override fun getGoalToolbar(): Nothing? = null
}
