/*
 * Shows a tree of wizard goals and groups as a flat RecyclerView list, where each entry carries
 * its tree depth for indentation. Assigning items rebuilds a WizardItemsTools helper over the same
 * item order, so an adapter position is also that helper's index. Groups can be collapsed or
 * expanded. Their collapsed state lives in hiddenGroups, and every descendant of a collapsed group
 * stays in the list but is bound with its container set to GONE. Clicks on rows go to the external
 * Listener, while tapping a group's imgInfo only toggles its collapse state.
 */
package elterel.ciom.navigation.goals

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cc.spds.Utils

import elterel.ciom.R
import elterel.ciom.WizardItemsTools
import elterel.ciom.entities.Goal
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType
import elterel.ciom.utils.Preferences

import org.jetbrains.anko.sdk27.coroutines.onClick

class GoalsAdapter(private val context: Context) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * Callbacks for row taps. Goal taps also receive the bound row view and its adapter position.
     */
    interface Listener {
        fun onClickGoal(goal: Goal?, goalView: GoalItemListItemView, position: Int)

        fun onClickGroup(groupID: String)
    }

    /**
     * Indent added per tree level, in pixels.
     */
    private val depthStepWidth = Utils.dp2Px(context, 24f)
    var listener: Listener? = null

    /**
     * Every assignment, including the one made by filterList, clears collapse state and recomputes
     * it. A group starts collapsed when it does not apply or is already completed. A null list
     * gives an empty helper and a count of zero.
     */
    var items: List<Pair<Int, WizardItem>>? = null
        set(value) {
            field = value
            hiddenGroups.clear()

            val mItems = (value?.map { it.second } ?: mutableListOf()) as MutableList<WizardItem>
            itemsTools = WizardItemsTools(mItems)

            // Groups that don't apply or are already completed start collapsed
            mItems.forEachIndexed { idx, item ->
                if (item.type != WizardItemType.GROUP)
                    return@forEachIndexed

                if (!itemsTools.calculateIfGroupApplies(idx))
                    hiddenGroups.add(item._id)
                else
                    if (itemsTools.calculateIfGroupIsCompleted(idx))
                        hiddenGroups.add(item._id)
            }
        }

    /**
     * Holds the _id values of collapsed groups. The _id is added only when absent, so there are no
     * duplicates.
     */
    private val hiddenGroups = ArrayList<String>()

    /**
     * Set only by the items setter, so it must be assigned before any binding happens.
     */
    private lateinit var itemsTools: WizardItemsTools

    companion object {
        private const val TYPE_GOAL = 0
        private const val TYPE_GROUP = 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {


        return if (viewType == TYPE_GOAL)
            GoalItemViewHolder(GoalItemListItemView(context))
        else
            GroupItemViewHolder(GroupItemListItemView(context))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        items?.get(position)?.also {
            val (treeDepth, item) = it
            when (item.type) {
                WizardItemType.GROUP -> with(holder.itemView as GroupItemListItemView) {
                    // Hidden rows keep their slot in the list and are only collapsed visually. The
                    // click listener is cleared so a row that cannot be seen does not react.
                    if (shouldBeHidden(position)) {
                        group_container.visibility = View.GONE
                        setOnClickListener(null)
                    } else {
                        group_container.visibility = View.VISIBLE
                        val group = item.toGroup()

                        name.text = group?.name

                        // The comment is computed for every group, but it is shown only in the
                        // branch where the group does not apply.
                        val comment = itemsTools.calculateGroupNotAppliesComment(position)
                        if (itemsTools.calculateIfGroupApplies(position)) {
                            setStatusColorOfGroup(View.GONE, R.color.fontDefault, this)
                        } else {
                            not_applies_comment.text =
                                context.getString(R.string.txt_not_apply, comment)

                            setStatusColorOfGroup(View.VISIBLE, R.color.danger, this)
                        }

                        // Indentation grows linearly with depth: an entry at depth 2 gets two
                        // steps, which is 48dp converted to pixels.
                        this.group_tree_spacer.layoutParams.width = depthStepWidth * treeDepth
                        imgInfo.onClick {
                            toggleGroupDisplay(position)
                        }

                        onClick {
                            listener?.onClickGroup(group!!._id)
                        }

                        // The arrow points at 90 degrees while the group is collapsed and at -90
                        // degrees while it is expanded.
                        if (hiddenGroups.indexOf(group?._id ?: null) >= 0) {
                            imgInfo.rotation = 90F
                        } else {
                            imgInfo.rotation = -90F
                        }
                    }
                }
                else -> with(holder.itemView as GoalItemListItemView) {
                    if (shouldBeHidden(position)) {
                        goal_container.visibility = View.GONE
                    } else {

                        goal_container.visibility = View.VISIBLE
                        val goal = item.toGoal()

                        goal_name.text = WizardItemsTools.getLabel(goal)
                        goal_icon.setImageResource(WizardItemsTools.getIcon(goal))

                        onClick {
                            // The value is compared as a string, so the tap is forwarded only when
                            // the preference returns exactly "false".
                            if (Preferences.isPostulantMode() == "false") {
                                listener?.onClickGoal(goal, this@with, position)
                            }
                        }

                        // Recycled views keep the state of the previous goal, so icons, typeface,
                        // comment and colours are reset to neutral defaults before this goal's
                        // status is applied.
                        status_icon_completed.visibility = View.GONE
                        status_icon_uploading.visibility = View.GONE
                        status_icon_pending.visibility = View.GONE
                        goal_name.setTypeface(null, Typeface.NORMAL)
                        comment.visibility = View.GONE

                        goal_icon.setColorFilter(
                            ContextCompat.getColor(
                                context,
                                R.color.gray
                            ), PorterDuff.Mode.SRC_IN
                        )

                        goal_name.setTextColor(ContextCompat.getColor(context, R.color.gray))

                        // A null goal gives a null status, which differs from NOT_STARTED, so it
                        // is shown bold with the danger styling. A started goal whose execution
                        // applies shows the completed icon. Otherwise it turns red and displays
                        // its execution comments.
                        if (goal?.status != WizardItemStatus.NOT_STARTED) {

                            goal_name.setTypeface(null, Typeface.BOLD)

                            if (goal?.execution?.applies == true) {
                                status_icon_completed.visibility = View.VISIBLE
                            } else {
                                goal_icon.setColorFilter(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.danger
                                    ), PorterDuff.Mode.SRC_IN
                                )
                                goal_name.setTextColor(
                                    ContextCompat.getColor(
                                        context,
                                        R.color.danger
                                    )
                                )

                                comment.visibility = View.VISIBLE
                                comment.text =
                                    context.getString(R.string.txt_not_apply, goal?.execution?.comments)

                            }
                        }


                        goal_tree_spacer.layoutParams.width = depthStepWidth * treeDepth
                    }
                }
            }
        }
    }

    /**
     * Applies one colour to the group name and arrow and sets whether the not-applies comment is
     * visible.
     */
    private fun setStatusColorOfGroup(
        visibility: Int,
        color: Int,
        holder: GroupItemListItemView
    ) {
        holder.not_applies_comment.visibility = visibility
        holder.name.setTextColor(ContextCompat.getColor(context, color))
        holder.imgInfo.setColorFilter(
            ContextCompat.getColor(context, color),
            PorterDuff.Mode.SRC_IN
        )
        holder.imgInfo.setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
    }

    // An item is hidden when its parent group, or any ancestor group, is collapsed
    private fun shouldBeHidden(position: Int): Boolean {
        // A position of -1 means the parent could not be found, which ends the walk up the tree.
        if (position == -1)
            return false

        items?.also { items ->
            val item = items.get(position).second
            item.parent?.also { itemParent ->

                if (hiddenGroups.indexOf(itemParent) < 0) {
                    // Walks up the tree one parent at a time. For example, a goal under group B,
                    // which sits under collapsed group A, checks B (not collapsed), then recurses
                    // to B, whose parent A is collapsed, so the result is true.
                    return shouldBeHidden(items.indexOf(items.firstOrNull { it.second._id == itemParent }))
                }

                return true
            }
        }

        return false
    }

    private fun toggleGroupDisplay(position: Int) {
        items?.also { items ->
            val item = items.get(position).second

            if (hiddenGroups.indexOf(item._id) >= 0)
                hiddenGroups.remove(item._id)
            else
                hiddenGroups.add(item._id)

            // The whole list is rebound because the visibility of every descendant depends on this
            // group's state.
            notifyDataSetChanged()
        }
    }

    /**
     * Picks the holder class that onCreateViewHolder builds: any type other than GROUP counts as a
     * goal.
     */
    override fun getItemViewType(position: Int): Int {
        val items = items
        return if (items == null || items.isEmpty())
            -1
        else {
            val it = items[position].second

            if (it.type == WizardItemType.GROUP)
                TYPE_GROUP
            else
                TYPE_GOAL
        }
    }

    override fun getItemCount(): Int = items?.size ?: 0

    fun filterList(filter: ArrayList<Pair<Int, WizardItem>>) {
        // Reassigning items resets collapse state for the filtered list before the rebind.
        items = filter

        notifyDataSetChanged()
    }
}
