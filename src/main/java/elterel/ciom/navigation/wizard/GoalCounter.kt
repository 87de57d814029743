/*
 * Lets the user set a non-negative count for each option of a counter goal, keeps the counts as
 * id/count pairs and reports them as a JSON array of objects with "_id" and "count". goalChanged
 * reads the goal and its saved execution, rebuilds one row per option in countersContainer, and
 * wires each row's minus, plus and tap-to-type controls to sumCount and setCount, which update
 * both the list and that row's text. setMode and configureCounterView enable or dim the rows, and
 * next compares the counts with an expected value before the wizard moves on. The binding exists
 * only between buildView and onDestroyView, so most UI calls go through _mBinding?.
 */
package elterel.ciom.navigation.wizard

import android.content.DialogInterface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children

import elterel.ciom.R
import elterel.ciom.analytics.AnalyticsCIOM
import elterel.ciom.databinding.FragmentGoalCounterBinding
import elterel.ciom.entities.CounterOption
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.interfaces.BasicCallback
import elterel.ciom.utils.hideKeyboard
import elterel.ciom.utils.showKeyboard

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalCounter : GoalFragment() {

    override var listener: WizardFragment.Listener? = null

    private var _mBinding: FragmentGoalCounterBinding? = null
    /**
     * Throws if read before buildView or after onDestroyView; only buildView uses it, and the
     * other methods go through _mBinding? so they do nothing when there is no view.
     */
    private val binding get() = _mBinding!!

    private var goalCounter: elterel.ciom.entities.GoalCounter? = null
    private var agreementReadedLocal: Boolean? = null
    /**
     * Null means no answer, and isCompleted is true once it is non-null; goalChanged always
     * assigns it, so a loaded goal counts as completed even with every count at zero.
     */
    private var counts: ArrayList<Pair<Int,Int>>? = null
    /**
     * These four are reassigned for every row built in goalChanged, so after the loop they point
     * at the last row; the click handlers use the captured option id and row view instead.
     */
    private lateinit var label: TextView
    private lateinit var count: TextView
    private lateinit var substractButton: ImageView
    private lateinit var addButton: ImageView

    override fun initHeader(){
        super.initHeader()

        // The first related media item, or null when the list is empty or absent.
        val media = goalCounter?.relatedMedia?.isNotEmpty()?.let { if(it) goalCounter?.relatedMedia?.get(0) else null }

        // Comparing with true turns a null local agreement flag into false.
        _mBinding?.header?.initHeader(goalCounter?.instruction, goalCounter?.question,  true == agreementReadedLocal, isResumed, relatedMedia = media)

    }

    override fun getDurationMultimedia(): String {
        return ""
    }

    override fun isCompleted(): Boolean {
        return counts != null
    }

    override fun getValue(): JsonElement {


        // Entries keep the list's order, e.g. [(4,2),(7,0)] becomes
        // [{"_id":4,"count":2},{"_id":7,"count":0}].
        return if (counts != null) {

            val array = JsonArray()

            counts?.forEach {
                val obj = JsonObject()
                obj.addProperty("_id", it.first)
                obj.addProperty("count", it.second)
                array.add(obj)
            }

           array

        } else {
            JsonNull.INSTANCE
        }

    }

    override fun getHeader(): GoalHeaderView? = _mBinding?.header

    override fun getAgreementReaded_2(): Boolean {
        // The inherited agreementReaded flag wins; otherwise the flag read from the execution
        // decides, with null treated as false.
        return if(!agreementReaded) {
            (agreementReadedLocal == true)
        }
        else{
            true
        }
    }

    override fun getComments(): GoalCommentsView? = _mBinding?.comments

    override fun buildView(inflater: LayoutInflater, container: ViewGroup?): View? {

        _mBinding = FragmentGoalCounterBinding.inflate(layoutInflater)

        return binding.root

    }

    override fun goalChanged(goal: WizardItem?) {
        super.goalChanged(goal)

        goalCounter = goal?.toGoal()?.toCounter()
        agreementReadedLocal = goal?.execution?.agreementReaded


        // Must run after goalCounter and agreementReadedLocal are assigned, since initHeader reads
        // both.
        initHeader()

        _mBinding?.apply {
            // A no-op click handler makes the blocker clickable, so taps that land on it are
            // consumed.
            _mBinding?.countersBlocker?.onClick {  }
            val opts = goalCounter?.options

            // Saved counts are preferred; otherwise every option starts at zero, and with no
            // options the list is empty but non-null.
            this@GoalCounter.counts = (goal?.execution?.toCounter()?.counts ?: buildEmptyCounts(opts))

            // Clears old rows so that calling goalChanged again does not duplicate them.
            countersContainer.removeAllViews()
            opts?.forEach { c ->

                val view = layoutInflater.inflate(R.layout.view_counter, null) as ConstraintLayout
                label = view.findViewById(R.id.label)!!
                count = view.findViewById(R.id.count)!!
                substractButton = view.findViewById(R.id.substractButton)!!
                addButton = view.findViewById(R.id.addButton)!!

                countersContainer.addView(view)

                label.text = c.text

                // Looks up the count by option id and shows 0 when that id has no pair.
                count.text = (this@GoalCounter.counts?.let { it.firstOrNull { pair -> pair.first == c._id }  }?.second ?: 0).toString()

                count.onClick {
                    // The dialog result replaces the count outright, unlike the buttons, which add
                    // to it.
                    showManualInputDialog(c._id, object : ManualInputDialogListener {
                        override fun onConfirm(value: Int) {
                            setCount(c._id, value, view)
                        }
                    });
                }

                substractButton.onClick {
                    sumCount(c._id, -1, view)
                }

                addButton.onClick {
                    sumCount(c._id, +1, view)
                }



            }

        }

        // Rows are editable only while the goal has not been started.
        configureCounterView(goal?.status == WizardItemStatus.NOT_STARTED)

    }

    override fun getGoalToolbar(): Nothing? {
        return null
    }

    override fun setUpdateUI(): GoalCommentsView? {
        return _mBinding?.comments
    }

    private fun buildEmptyCounts(counters: List<CounterOption>?) : ArrayList<Pair<Int,Int>> {
        val list = ArrayList<Pair<Int,Int>>()
        counters?.forEach {
            list.add(Pair(it._id, 0))
        }
        return list
    }

    /**
     * Overwrites the count for id i with value clamped at 0 (e.g. -3 becomes 0), or appends a new
     * pair when the id is absent or the list was null, then shows the stored number in row v.
     */
    private fun setCount(i: Int, value: Int, v: ConstraintLayout) {
        val index = if(counts == null) {
            counts = ArrayList<Pair<Int,Int>>()
            -1
        } else counts!!.indexOfFirst { it.first == i }
        if(index >= 0) {
            val old = this@GoalCounter.counts!![index]
            val new = Pair(old.first, value.coerceAtLeast(0))
            this@GoalCounter.counts!![index] = new
            v.findViewById<TextView>(R.id.count)!!.text = new.second.toString()
        } else {
            this@GoalCounter.counts?.add(Pair(i, value.coerceAtLeast(0)))
            v.findViewById<TextView>(R.id.count)!!.text = value.coerceAtLeast(0).toString()
        }
    }

    /**
     * Adds sum to the count for id i and clamps at 0, e.g. 2 with +1 gives 3, and 0 with -1 stays
     * 0; when the id is absent the new pair holds sum clamped, so -1 stores 0 and +1 stores 1.
     */
    private fun sumCount(i: Int, sum: Int, v: ConstraintLayout) {
        val index = if(counts == null) {
            counts = ArrayList<Pair<Int,Int>>()
            -1
        } else counts!!.indexOfFirst { it.first == i }
        if(index >= 0) {
            val old = this@GoalCounter.counts!![index]
            val new = Pair(old.first, (old.second + sum).coerceAtLeast(0))
            this@GoalCounter.counts!![index] = new
            v.findViewById<TextView>(R.id.count)!!.text = new.second.toString()
        } else {
            this@GoalCounter.counts?.add(Pair(i, sum.coerceAtLeast(0)))
            v.findViewById<TextView>(R.id.count)!!.text = sum.coerceAtLeast(0).toString()
        }
    }

   /**
    * Mode 1 shows the header warning and enables rows, mode 2 hides it and disables them, and
    * modes 0 and 3 reset the item to NOT_STARTED and let configureView decide; other values only
    * reach super.
    */
   override fun setMode(mode: Int) {
        super.setMode(mode)

        _mBinding?.apply {
            when (mode) {
                1 -> {
                    header.showWarning()
                    configureCounterView(true)
                }
                2 -> {
                    header.hideWarning()
                    configureCounterView(false)
                }
                3 -> {
                    item?.status = WizardItemStatus.NOT_STARTED
                    configureView()
                }
                0 -> {
                    item?.status = WizardItemStatus.NOT_STARTED
                    configureView()
                }
            }
        }
    }

    //Manual Input

    private fun showManualInputDialog(counterId: Int, listener: ManualInputDialogListener) {

        // Returns silently when detached, so requireContext below cannot throw.
        if(context == null)
            return

        val builder: AlertDialog.Builder = AlertDialog.Builder(requireContext())
        val input = EditText(context)
        input.inputType = InputType.TYPE_CLASS_NUMBER
        // Prefilled with the current count for this id, or 0 when there is none.
        input.setText((counts?.firstOrNull { it.first == counterId } ?.second ?: 0).toString())
        builder.setView(input)
        builder.setTitle(R.string.goal_counter_manual_input_title)
        builder.setPositiveButton(android.R.string.ok,DialogInterface.OnClickListener { dialog, which ->
            input.hideKeyboard()
            // An empty or whitespace-only entry confirms as 0.
            if(input.text.toString().trim().isBlank()) {
                listener.onConfirm(0)
            } else {
                val value = input.text.toString().toIntOrNull() ?: return@OnClickListener
                listener.onConfirm(value.coerceAtLeast(0))
            }
        })
        builder.show()
        // Posted so focus and the keyboard are requested after the dialog is on screen; the cursor
        // goes to the end of the prefilled number.
        input.post {
             input.run {
                requestFocus()
                showKeyboard()
                setSelection(input.text.toString().length)
            }
        }
    }

    /**
     * Disabled rows are drawn at half opacity; the label is dimmed but its enabled state is left
     * unchanged.
     */
    private fun configureCounterView(enabled : Boolean) {

        _mBinding?.apply {

            countersContainer.children.forEach {

                val subtractButton = it.findViewById<ImageView>(R.id.substractButton)!!
                val addButton = it.findViewById<ImageView>(R.id.addButton)!!
                val counter = it.findViewById<TextView>(R.id.count)!!
                val title = it.findViewById<TextView>(R.id.label)!!

                subtractButton.isEnabled = enabled
                addButton.isEnabled  = enabled
                counter.isEnabled = enabled

                title.alpha = when(enabled) { true -> 1.0f else -> 0.5f }
                subtractButton.alpha = when(enabled) { true -> 1.0f else -> 0.5f }
                counter.alpha = when(enabled) { true -> 1.0f else -> 0.5f }
                addButton.alpha = when(enabled) { true -> 1.0f else -> 0.5f }

            }

        }



    }

    private fun configureView(){
        _mBinding?.apply {
            header.hideWarning()
            val commentsView = getComments()
            // Rows stay enabled when there is no comments view, otherwise they follow its
            // applies().
            configureCounterView(commentsView?.applies() ?: true)
        }
    }


    /**
     * Without an expected value, or when the goal is already past NOT_STARTED, the wizard advances
     * at once; otherwise the counts must match before comments are checked.
     */
    override fun next(callback: BasicCallback) {


        val expected = expectedValue()
        if (expected != null) {

            if (item?.status == WizardItemStatus.NOT_STARTED){

                val errorMessage = expectedValueMessagesError(expected)
                expectedValueMessagesSuccess(expected)
                val expectedValue = expectedValueDataValueAsArray(expected)
                val userValue = getValue()

                // Compares by position: only where the ids at the same index are equal are the
                // counts compared, and the first difference shows the error and stops.
                for (index in 0 until expectedValue.size()) {
                    if (expectedValue.asJsonArray[index].asJsonObject["_id"] == userValue.asJsonArray[index].asJsonObject["_id"]) {
                        if(expectedValue.asJsonArray[index].asJsonObject["count"] != userValue.asJsonArray[index].asJsonObject["count"]){
                            showCheckError(errorMessage)
                            return
                        }
                    }
                }

                // Reached only when every compared count matches; checkComments decides whether
                // callback.onSuccess is called.
                checkComments(expected, object : BasicCallback {
                    override fun onSuccess() {
                        callback.onSuccess()
                    }
                })

            } else {
                callback.onSuccess()
            }
        } else {
            callback.onSuccess()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not held; later _mBinding? calls then do
        // nothing.
        _mBinding = null
    }

    companion object {
        const val SCREEN_NAME = "mission_wizard_counter_goal"
        const val SCREEN_CLASS = "GoalCounter.kt"
    }

    override fun onResume() {
        super.onResume()
        // Reports this screen's name and class to analytics on every resume.
        AnalyticsCIOM.setTrackFirebaseCustom( Companion.SCREEN_NAME, Companion.SCREEN_CLASS)
    }
}
