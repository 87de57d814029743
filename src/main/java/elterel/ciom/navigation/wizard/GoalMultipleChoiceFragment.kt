/*
 * Shows one multiple-choice goal: its question in the header and one check box per option. The
 * answer is the array of the chosen options' ids, restored from the goal's execution; a goal that
 * is not "multiple" keeps at most one option checked. The page is complete once an option is
 * chosen.
 */
package elterel.ciom.navigation.wizard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import elterel.ciom.databinding.FragmentGoalMultipleChoiceBinding
import elterel.ciom.entities.GoalMultipleChoice
import elterel.ciom.entities.MultipleChoiceOption
import elterel.ciom.entities.WizardItem

/**
 * GoalFragment calls buildView, then goalChanged once an item is set, then setMode. goalChanged
 * rebuilds the boxes list and the check boxes from scratch on each call; getValue, isCompleted and
 * setMode all work from that list. onDestroyView clears the list and the binding, so later updates
 * stop reaching dead views.
 */
class GoalMultipleChoiceFragment : GoalFragment() {

    private var _mBinding: FragmentGoalMultipleChoiceBinding? = null
    /**
     * Valid only between buildView and onDestroyView; code that may run outside that span reads
     * _mBinding with a null check.
     */
    private val binding get() = _mBinding!!

    private var goalMultipleChoice: GoalMultipleChoice? = null
    /**
     * The flag stored on the goal's execution; null when there is no execution.
     */
    private var agreementReadedLocal: Boolean? = null
    private val boxes = ArrayList<Pair<MultipleChoiceOption, CheckBox>>()

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View {
        _mBinding = FragmentGoalMultipleChoiceBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initHeader() {
        super.initHeader()
        // The stored flag decides whether the instructions start open, and isResumed is passed as
        // isEnabledSign.
        _mBinding?.header?.initHeader(goalMultipleChoice?.instruction, goalMultipleChoice?.question,
            agreementReadedLocal ?: false, isResumed, relatedMedia = goalMultipleChoice?.relatedMedia?.firstOrNull())
    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)
        // Returns before the view exists; onViewCreated calls goalChanged again once it does.
        if (_mBinding == null) return
        goalMultipleChoice = goal?.toGoal()?.toMultipleChoice()
        agreementReadedLocal = goal?.execution?.agreementReaded
        initHeader()
        // The stored answer may be an array or a single number: [2,5] checks options 2 and 5, 3
        // checks option 3, and JSON null or no data checks none.
        val data = goal?.execution?.data?.takeIf { !it.isJsonNull }
        val chosen = when {
            data == null -> emptyList()
            data.isJsonArray -> data.asJsonArray.map { it.asInt }
            else -> listOf(data.asInt)
        }
        binding.multipleChoiceOptionsLayout.removeAllViews()
        // Clearing drops the previous goal's boxes so getValue and isCompleted see only the new
        // ones.
        boxes.clear()
        goalMultipleChoice?.options?.forEach { option ->
            val box = CheckBox(requireContext()).apply {
                text = option.label
                isChecked = option._id in chosen
            }
            // For single choice, checking one box unchecks the rest; their listeners then run with
            // isChecked false, so no loop follows.
            box.setOnCheckedChangeListener { checked, isChecked ->
                if (isChecked && goalMultipleChoice?.multiple != true)
                    boxes.forEach { (_, other) -> if (other !== checked) other.isChecked = false }
            }
            boxes.add(option to box)
            binding.multipleChoiceOptionsLayout.addView(box)
        }
    }

    override fun getValue(): JsonElement = JsonArray().apply {
        // Ids are added in option order, not in the order the boxes were checked.
        boxes.forEach { (option, box) -> if (box.isChecked) add(option._id) }
    }

    override fun isCompleted(): Boolean = boxes.any { it.second.isChecked }
    override fun getComments(): GoalCommentsView? = _mBinding?.comments
    override fun getHeader(): GoalHeaderView? = _mBinding?.header
    override fun getGoalToolbar(): Nothing? = null
    override fun getDurationMultimedia(): String = ""
    /**
     * True if the instructions were read on this visit or the stored execution says so.
     */
    override fun getAgreementReaded_2() = agreementReaded || (agreementReadedLocal ?: false)

    /**
     * Mode 2 locks the options and mode 1 marks a refused answer; the others follow the applies
     * switch.
     */
    override fun setMode(mode: Int) {
        super.setMode(mode)
        val binding = _mBinding ?: return
        // Mode 1 always enables the boxes; mode 2 never does. Any other mode enables them unless
        // the applies switch reports false, so a missing comments view counts as applying.
        val enabled = mode == 1 || (mode != 2 && getComments()?.applies() != false)
        boxes.forEach { it.second.isEnabled = enabled }
        if (mode == 1) binding.header.showWarning() else binding.header.hideWarning()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the pairs releases the check boxes along with the destroyed view.
        boxes.clear()
        _mBinding = null
    }
}
