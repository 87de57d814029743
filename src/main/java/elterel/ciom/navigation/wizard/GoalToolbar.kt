/*
 * The wizard's toolbar: back, the goal's title and group, and a menu to leave the mission (the
 * test variant in postulant mode) or to unlock a completed goal for editing.
 */
package elterel.ciom.navigation.wizard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import elterel.ciom.R
import elterel.ciom.databinding.ViewGoalToolbarBinding
import elterel.ciom.utils.Preferences
import elterel.ciom.views.MenuItem
import elterel.ciom.views.MenuView

class GoalToolbar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    interface Listener {
        fun onBack()
        fun onEditGoal()
        fun onLeaveMission()
        fun onLeaveMissionTest()
    }

    /**
     * Inflated into this FrameLayout and attached at construction, so the binding is ready before
     * init runs.
     */
    private val binding = ViewGoalToolbarBinding.inflate(LayoutInflater.from(context), this, true)
    private var listener: Listener? = null

    init {
        // The menu starts hidden, and only the options button toggles it.
        binding.menuView.visibility = View.GONE
        // The item order fixes the indices handled below: 0 leaves the mission and 1 unlocks the
        // goal.
        binding.menuView.setMenuItems(arrayOf(
            MenuItem(R.string.menu_leave_mission, null, R.color.danger, null),
            MenuItem(R.string.menu_unlock_goal)
        ))
        binding.menuView.listener = object : MenuView.Listener {
            override fun onMenuOptionSelected(optionIndex: Int) {
                when (optionIndex) {
                    // The preference is compared as the text "true". Any other value, null
                    // included, takes the normal leave path.
                    0 -> if (Preferences.isPostulantMode() == "true") listener?.onLeaveMissionTest() else listener?.onLeaveMission()
                    1 -> listener?.onEditGoal()
                }
            }
        }
        // Until setListener is called, every button and menu tap is a no-op because of the safe
        // calls.
        binding.backButton.setOnClickListener { listener?.onBack() }
        binding.toggleOptions.setOnClickListener { binding.menuView.toggle() }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setTitle(title: String, subtitle: String?) {
        binding.titleHeader.text = title
        binding.subtitleHeader.text = subtitle
        // A null or empty subtitle hides its line instead of leaving a blank gap.
        binding.subtitleHeader.visibility = if (subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
    }
}
