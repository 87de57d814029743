/*
 * Hosts a comment field and an "applies" switch, and asks for a reason whenever the switch is
 * turned off. Layout inflation and a first search-bar model happen at construction. The toggle
 * handler is attached only in set(), after the restored state is applied. From then on, turning
 * the switch off opens an observations dialog. A non-empty answer there locks the field with that
 * text, while cancelling turns the switch back on. Every settled change ends by calling
 * listener.updateUI(), so the host can recompute its own state.
 */
package elterel.ciom.navigation.wizard

import android.app.Dialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat

import elterel.ciom.R
import elterel.ciom.interfaces.DialogCallback
import elterel.ciom.utils.Dialogs
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarView
import elterel.ciom.v2.viewComponents.searchBarView.SearchBarViewModel

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.uiThread

/**
 * The comments field, the switch and the row that contains the switch come from the inflated
 * layout. They are assigned in init(), so they must not be read before construction ends.
 */
class GoalCommentsView : RelativeLayout {

    lateinit var commentsInput: SearchBarView
    lateinit var appliesSwitch: SwitchCompat
    lateinit var appliesLayout: LinearLayout

    /**
     * This is optional; each updateUI() call is skipped while it is null.
     */
    var listener: Listener? = null

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    private fun init() {
        // Passing this as the root attaches the layout's children directly to this RelativeLayout.
        inflate(context, R.layout.view_goal_comments, this)
        commentsInput = findViewById(R.id.commentsInput)!!
        appliesSwitch = findViewById(R.id.appliesSwitch)!!
        appliesLayout = findViewById(R.id.appliesLayout)!!

        commentsInput.clearFocus()
        // The switch is forced on before the model is built, so the first search-bar titles are
        // always the "applies" ones.
        appliesSwitch.isChecked = true

        val viewModel = generateSearchBarViewModel()

        commentsInput.refreshViewModel(viewModel)
    }

    /**
     * Chooses the field's dialog title and description from the switch state.
     */
    private fun generateSearchBarViewModel(): SearchBarViewModel {
        return SearchBarViewModel(
            context.getString(R.string.field_observations),
            14f,
            R.color.black65,
            dialogTitle = if (appliesSwitch.isChecked) context.getString(R.string.message_observations) else context.getString(
                R.string.goal_does_not_applies
            ),
            dialogDescription = if (appliesSwitch.isChecked) context.getString(R.string.title_modal_detail_observations) else context.getString(
                R.string.title_write_here_why
            )
        )
    }

    fun applies(): Boolean {
        return appliesSwitch.isChecked
    }

    /**
     * Reacts to every checked change, including changes made in code.
     */
    private fun enableOnCheckListener() {
        appliesSwitch.onCheckedChange { _: CompoundButton?, _: Boolean ->
            if (!appliesSwitch.isChecked) {
                val commentsDialog = Dialog(context)
                Dialogs.observationsDialog(
                    context,
                    commentsDialog,
                    context.getString(R.string.goal_does_not_applies),
                    context.getString(R.string.title_modal_ready),
                    context.getString(R.string.title_write_here_why),
                    commentsInput.getText(),
                    colorButtons = R.color.buttonColor,
                    colorIcon = R.color.button_warning_dialogv2,
                    callback = object : DialogCallback() {
                        // An empty answer shows the toast and never reaches
                        // commentsDialog.dismiss(), so this code does not close the dialog in that
                        // case.
                        override fun onSuccess(answer: String) {
                            super.onSuccess(answer)
                            if (answer.isEmpty()) {
                                Toast.makeText(
                                    context,
                                    context.getString(R.string.not_applies_comment_required),
                                    Toast.LENGTH_SHORT
                                ).show()
                            } else {
                                // The field is filled with the reason and disabled, and the switch
                                // label changes to "does not apply".
                                context.runOnUiThread {
                                    appliesSwitch.text =
                                        context.getString(R.string.goal_does_not_applies)
                                    commentsInput.setText(answer)
                                    commentsInput.disableSearchBar()
                                    if (this@GoalCommentsView.listener != null)
                                        this@GoalCommentsView.listener!!.updateUI()
                                    commentsDialog.dismiss()
                                }
                            }
                        }

                        // Cancelling undoes the toggle with the handler detached, so the on branch
                        // does not run and the comment is kept.
                        override fun onCancel() {
                            super.onCancel()
                            appliesSwitch.setOnCheckedChangeListener(null)
                            appliesSwitch.isChecked = true
                            enableOnCheckListener()
                            commentsInput.enabledSearchBar()
                            if (this@GoalCommentsView.listener != null)
                                this@GoalCommentsView.listener!!.updateUI()

                        }
                    })
            } else {

                // Switching back on throws away the earlier reason and makes the field editable
                // again.
                appliesSwitch.text = context.getString(R.string.goal_applies)
                commentsInput.setText("")
                commentsInput.enabledSearchBar()
                if (this@GoalCommentsView.listener != null)
                    this@GoalCommentsView.listener!!.updateUI()
            }
        }
    }

    /**
     * Restores a saved state on the UI thread. Because the switch is set before the handler is
     * attached, loading apply = false fills the comment without opening the dialog.
     */
    fun set(apply: Boolean, comment: String?) {
        doAsync {
            uiThread {
                appliesSwitch.isChecked = apply
                appliesSwitch.text = if (apply)
                    context.getString(R.string.goal_applies)
                else
                    context.getString(R.string.goal_does_not_applies)
                commentsInput.setText(comment)
                enableOnCheckListener()
            }
        }
    }

    fun getComments(): String {
        return commentsInput.getText()
    }


    fun setAppliesVisible(visible: Boolean) {
        appliesLayout.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setCommentsVisible(visibility: Int) {
        commentsInput.visibility = visibility
    }

    /**
     * Mode 2 makes the switch non-clickable, dims it to 75% opacity and locks the field. Modes 0
     * and 1 both restore full interaction, and any other value leaves the current state as it is.
     */
    fun setMode(mode: Int) {
        when (mode) {
            2 -> {
                appliesSwitch.isClickable = false
                appliesSwitch.alpha = 0.75f
                commentsInput.disableSearchBar()
            }
            0 -> {
                appliesSwitch.isClickable = true
                appliesSwitch.alpha = 1.0f
                commentsInput.enabledSearchBar()
            }
            1 -> {
                appliesSwitch.isClickable = true
                appliesSwitch.alpha = 1.0f
                commentsInput.enabledSearchBar()
            }
            else -> {}
        }
    }

    /**
     * Notified after each settled toggle and after a dialog result.
     */
    interface Listener {
        fun updateUI()
    }
}
