/*
 * Shows one single-choice goal: its question in the header and one radio button per option. The
 * answer is the chosen option's _id, restored from the goal's execution; the page is complete
 * once an option is chosen.
 */
package elterel.ciom.navigation.wizard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import elterel.ciom.databinding.FragmentGoalYesNoBinding
import elterel.ciom.entities.SingleChoiceOptions
import elterel.ciom.entities.WizardItem

class GoalSingleChoice : GoalFragment() {

    private var _mBinding: FragmentGoalYesNoBinding? = null
    private val binding get() = _mBinding!!

    private var goalSingleChoice: elterel.ciom.entities.GoalSingleChoice? = null
    private var agreementReadedLocal: Boolean? = null
    /**
     * Kept in the same order as the radio buttons, so a button's id minus one indexes this list.
     */
    private var options: List<SingleChoiceOptions> = emptyList()
    /**
     * Created once per view in buildView. goalChanged checks _mBinding first, so it never reaches
     * group before buildView.
     */
    private lateinit var group: RadioGroup

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalYesNoBinding.inflate(inflater, container, false)
        // The group is built in code and added into the layout's options container. It is not part
        // of the inflated layout.
        group = RadioGroup(inflater.context)
        binding.singleChoiceOptionsLayout.addView(group)
        return binding.root
    }

    override fun initHeader() {
        super.initHeader()
        _mBinding?.header?.initHeader(goalSingleChoice?.instruction, goalSingleChoice?.question,
            agreementReadedLocal ?: false, isResumed, relatedMedia = goalSingleChoice?.relatedMedia?.firstOrNull())
    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)
        if (_mBinding == null) return
        goalSingleChoice = goal?.toGoal()?.toSingleChoice()
        agreementReadedLocal = goal?.execution?.agreementReaded
        initHeader()
        options = goalSingleChoice?.options ?: emptyList()
        // The stored answer as a string. A missing or JSON-null execution value gives null, so no
        // button starts checked.
        val chosen = goal?.execution?.data?.takeIf { !it.isJsonNull }?.asString
        // Cleared first so that calling goalChanged again does not stack a second set of buttons.
        group.removeAllViews()
        options.forEachIndexed { index, option ->
            group.addView(RadioButton(requireContext()).apply {
                // RadioGroup reports -1 when nothing is checked, so ids start at 1. Example: the
                // third option gets id 3, and chosenOption maps it back to index 2. With nothing
                // checked, -1 - 1 = -2 and getOrNull returns null.
                id = index + 1
                text = option.label
                // Adding a checked button makes RadioGroup check it and uncheck the previous one.
                // If several options share the stored _id, the last one added stays checked.
                isChecked = option._id == chosen
            })
        }
    }

    /**
     * Reads the live selection from the group rather than a stored field, so a user's tap counts
     * at once.
     */
    private fun chosenOption(): SingleChoiceOptions? = options.getOrNull(group.checkedRadioButtonId - 1)

    override fun getValue(): JsonElement = chosenOption()?.let { JsonPrimitive(it._id) } ?: JsonNull.INSTANCE
    /**
     * Incomplete whenever there is no view, even if an option was stored before.
     */
    override fun isCompleted(): Boolean = _mBinding != null && chosenOption() != null
    override fun getComments(): GoalCommentsView? = _mBinding?.comments
    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    override fun getGoalToolbar(): Nothing? = null
    override fun getDurationMultimedia(): String = ""
    override fun getAgreementReaded_2() = agreementReaded || (agreementReadedLocal ?: false)

    /**
     * Mode 2 locks the options and mode 1 marks a refused answer; the others follow the applies
     * switch.
     */
    override fun setMode(mode: Int) {
        super.setMode(mode)
        val binding = _mBinding ?: return
        // Same rule as the other goal pages: mode 1 enables, mode 2 disables, otherwise the
        // applies switch decides, and a missing comments view counts as applies.
        val enabled = mode == 1 || (mode != 2 && getComments()?.applies() != false)
        // Locks each radio button, leaving the group itself untouched.
        for (i in 0 until group.childCount) group.getChildAt(i).isEnabled = enabled
        if (mode == 1) binding.header.showWarning() else binding.header.hideWarning()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _mBinding = null
    }
}
