/*
 * Shows one wizard goal as an instruction header and a single check box whose tick is both the
 * goal's value and its completion. goalChanged caches the goal data and the stored agreement flag,
 * rebuilds the header from them, and restores the saved tick. setMode then decides whether the box
 * can be edited and whether the header warning shows. Every view access goes through the nullable
 * binding, so calls made before buildView or after onDestroyView do nothing or fall back to false.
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
import elterel.ciom.databinding.FragmentGoalInfoBinding
import elterel.ciom.entities.WizardItem
import com.google.gson.JsonPrimitive
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.setTextColorResource

class GoalInfo : GoalFragment() {

    companion object {
        const val SCREEN_NAME = "mission_wizard_info_goal"
        const val SCREEN_CLASS = "GoalInfo.kt"
    }

    /**
     * Set in buildView and cleared in onDestroyView; the getter below throws if read outside that
     * window.
     */
    private var _mBinding: FragmentGoalInfoBinding? = null
    private val binding get() = _mBinding!!

    private var goalInfo: elterel.ciom.entities.GoalInfo? = null
    private var agreementReadedLocal: Boolean? = null
    override var listener: WizardFragment.Listener? = null

    override fun initHeader() {
        super.initHeader()
        _mBinding?.run {
            // A goal with no execution record leaves the flag null, so the header receives false.
            val originalAgreement = agreementReadedLocal ?: false
            header.initHeader(goalInfo?.instruction, goalInfo?.info, originalAgreement, isResumed, relatedMedia = goalInfo?.relatedMedia?.firstOrNull())
        }
    }

    override fun getDurationMultimedia(): String = ""
    override fun getValue(): JsonPrimitive = JsonPrimitive(_mBinding?.answer?.isChecked ?: false)
    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    /**
     * True if either the base fragment's flag or the goal's stored flag is true; with base false
     * and local null the result is false.
     */
    override fun getAgreementReaded_2() = agreementReaded || (agreementReadedLocal ?: false)
    override fun getComments(): GoalCommentsView? = _mBinding?.comments
    override fun isCompleted(): Boolean = _mBinding?.answer?.isChecked ?: false

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)
        // The whole update, including caching the goal data, is skipped when no binding exists.
        _mBinding?.apply {
            goalInfo = goal?.toGoal()?.toInfo()

            agreementReadedLocal = goal?.execution?.agreementReaded
            // initHeader reads goalInfo and agreementReadedLocal, so it has to run after both are
            // assigned.
            initHeader()
            // Defaults to unchecked when there is no execution; once configureView has registered
            // its listener, a change here also restyles the box.
            answer.isChecked = goal?.execution?.toInfo()?.check ?: false
        }
    }

    override fun setUpdateUI(): GoalCommentsView? = _mBinding?.comments

    override fun setMode(mode: Int) {
        super.setMode(mode)
        _mBinding?.apply {
            // Modes 1 and 2 force the box on or off regardless of the comments view, and only mode
            // 1 shows the header warning; 0 and 3 defer to configureView, and any other value
            // changes nothing here.
            when(mode) {
                0 -> {
                    configureView()
                }
                1 -> {
                    answer.isEnabled = true
                    answer.alpha = 1f
                    header.showWarning()
                }
                2 -> {
                    answer.isEnabled = false
                    answer.alpha = 0.3f
                    header.hideWarning()
                }
                3 -> {
                    configureView()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsCIOM.setTrackFirebaseCustom(SCREEN_NAME, SCREEN_CLASS)
    }

    private fun configureView() {
        _mBinding?.apply {
            // Editable only when applies() returns true; a null result counts as false and dims
            // the box to 0.3 alpha.
            answer.isEnabled = comments?.applies() ?: false
            answer.alpha = if (comments?.applies() ?: false) 1f else 0.3f
            header.hideWarning()
            // Highlight the answer while it is checked
            answer.onCheckedChange { buttonView, isChecked ->
                if (isChecked) {
                    answer.setTextColorResource(R.color.successColor)
                    answer.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_black)
                    answer.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.successColor))
                } else {
                    answer.setTextColorResource(R.color.black65)
                    answer.typeface = ResourcesCompat.getFont(requireContext(), R.font.roboto_regular)
                    answer.buttonTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.black65))
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _mBinding = null
    }

    override fun getGoalToolbar(): Nothing? = null
}
