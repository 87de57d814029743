/*
 * Answers layout questions about a flat list of wizard items and builds their display labels and
 * icons. The instance methods take positions in the list held by WizardItemsTools and relate items
 * through parent ids and list order, with nested groups handled by recursion. The companion
 * functions work on a single Goal and need no list. A null list makes the position-based methods
 * return 0, false or null, except calculateIfGroupApplies.
 */
package elterel.ciom

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.RelativeSizeSpan

import elterel.ciom.entities.Goal
import elterel.ciom.entities.PriceEntity
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemStatus
import elterel.ciom.entities.WizardItemType

class WizardItemsTools(private val currentItems: List<WizardItem>?) {

    /**
     * Each step recurses on the parent's index and adds one. For example, if C's parent is B and
     * B's parent is A, and A's parent matches no item, then A is 0, B is 1 and C is 2. An
     * out-of-range position gives 0.
     */
    fun calculateItemDepth(pos: Int): Int {
        return if(currentItems != null && pos >= 0 && pos < currentItems.count()) {
            // Depth is the number of ancestors found by following parent ids
            var depth = 0
            val currentItem = currentItems[pos]
            val parent = currentItems.firstOrNull { element -> element._id ==  currentItem.parent}

            if (parent != null) {
                val parentInd = currentItems.indexOf(parent)
                depth += calculateItemDepth(parentInd) + 1;
            }

            depth
        } else 0
    }

    /**
     * Returns false for a null list, a position past the end or an item that is not a GROUP. A
     * group with no items before its end counts as completed.
     */
    fun calculateIfGroupIsCompleted(groupPosition: Int): Boolean {
        if(currentItems != null && groupPosition < currentItems.count() &&
            currentItems[groupPosition].type == WizardItemType.GROUP) {
            val currentItem = currentItems[groupPosition]
            // The group's content ends at the next GROUP that is no deeper than it, or at the end
            // of the list if there is none.
            var lastIndex = currentItems.count()
            val groupDepth = calculateItemDepth(groupPosition)


            // Pillamos el último elemento
            for(i in groupPosition+1 until currentItems.count()) {
                val number = currentItems[i]
                if(number.type == WizardItemType.GROUP && calculateItemDepth(i) <= groupDepth) {
                    lastIndex = i
                    break
                }
            }

            var i = groupPosition+1
            // This treats the items following the group as its content, so it depends on children
            // coming after their group in the list. For example, [G0, I1 DONE, I2 NOT_STARTED, G3]
            // with G0 and G3 sharing a parent gives lastIndex 3, and I2 makes the result false.
            while(i < lastIndex) {
                val item = currentItems[i]
                // A non-group sibling of the group ends its content
                if(item.type != WizardItemType.GROUP && item.parent == currentItem.parent) {
                    break
                }

                if(item.type == WizardItemType.GROUP) {
                    // Nested groups are checked in full through recursion, and any incomplete one
                    // makes the outer group incomplete.
                    if(!calculateIfGroupIsCompleted(i)) {
                        return false
                    }
                } else if(item.status == WizardItemStatus.NOT_STARTED) {
                    return false
                }
                i++
            }

            return true
        }

        return false
    }

    fun calculateIfGroupApplies(groupPosition: Int): Boolean {
        return currentItems?.get(groupPosition)?.isGroupApply!!
    }

    /**
     * Skips forward over consecutive groups and returns the comments of the first non-group item's
     * execution. A group in the last position yields null, because the bound leaves no next item.
     */
    fun calculateGroupNotAppliesComment(groupPosition: Int): String? {
        if(currentItems != null && groupPosition < currentItems.count() -1 &&
                currentItems[groupPosition].type == WizardItemType.GROUP) {
            val nextItem  = currentItems[groupPosition+1]

            return if(nextItem.type == WizardItemType.GROUP) {
                calculateGroupNotAppliesComment(groupPosition+1)
            } else {
                nextItem.execution?.comments
            }
        }

        return null
    }

    companion object {

        /**
         * Returns a plain String for most types, but a styled SpannableStringBuilder for price and
         * availability goals whose pricing entity is not LOCATION.
         */
        fun getLabel(goal: Goal?): CharSequence? {
            return when(goal?.type) {
                WizardItemType.PRICE, WizardItemType.ELEMENT_AVAILABILITY -> {
                    val price = goal.toPricing()
                    val name = goal.name ?: ""

                    if(price?.entity == PriceEntity.LOCATION) {
                        name
                    } else {
                        val sb = SpannableStringBuilder()
                        val location = price?.location?.name ?: goal.instruction ?: ""
                        // The name and the location text are placed on separate lines, and the
                        // location line becomes the smaller text.
                        sb.append("$name\n$location")
                        // The span starts at name.length + 1 so that it skips the newline. For a
                        // name of length 4, only the text from index 5 to the end is shown at 0.8
                        // size.
                        sb.setSpan(RelativeSizeSpan(0.8f), name.length + 1, sb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                        sb
                    }

                }

                WizardItemType.PRICE_COMPETITOR -> {
                    goal.toPricing()?.name ?: ""
                }

                WizardItemType.FREETEXT,WizardItemType.PHOTO, WizardItemType.VIDEO,
                WizardItemType.SIGNATURE ->
                    getNameLabel(goal.name, goal.instruction)

                WizardItemType.SINGLECHOICE -> {
                    getNameLabel(goal?.name, goal.toSingleChoice()?.question ?: goal.instruction)
                }

                WizardItemType.MULTIPLECHOICE -> {
                    getNameLabel(goal?.name, goal.toMultipleChoice()?.question ?: goal.instruction)
                }
                else ->
                    getNameLabel(goal?.name, goal?.instruction ?: goal?._id ?: "-")
            }
        }

        /**
         * A null, empty or whitespace-only name gives way to the instruction, which may itself be
         * null.
         */
        private fun getNameLabel(name: String?, instruction: String?): String? {
            return if(name.isNullOrBlank()) {
                instruction
            } else {
                name
            }
        }

        /**
         * Maps the goal's type to a drawable resource. Unlisted types and a null goal get
         * ic_goal_audio.
         */
        fun getIcon(goal: Goal?): Int {
            return when(goal?.type) {
                WizardItemType.SINGLECHOICE -> R.drawable.ic_goal_choice
                WizardItemType.MULTIPLECHOICE -> R.drawable.ic_goal_choice
                WizardItemType.PHOTO -> R.drawable.ic_goal_photo
                WizardItemType.PRICE -> R.drawable.ic_goal_price
                WizardItemType.ELEMENT_AVAILABILITY -> R.drawable.icon_element_availability
                WizardItemType.PRICE_COMPETITOR -> R.drawable.ic_goal_price
                WizardItemType.SIGNATURE-> R.drawable.ic_goal_signature
                WizardItemType.VIDEO -> R.drawable.ic_goal_video
                WizardItemType.MULTIMEDIA -> R.drawable.ic_goal_video
                WizardItemType.COUNTER -> R.drawable.ic_goal_counter
                WizardItemType.INFO -> R.drawable.ic_goal_info
                WizardItemType.LEGAL -> R.drawable.ic_goal_legal
                WizardItemType.BUY -> R.drawable.ic_goal_buy
                WizardItemType.CALL -> R.drawable.ic_goal_call
                WizardItemType.FREETEXT -> R.drawable.ic_goal_text
                WizardItemType.GROUP -> R.drawable.ic_goal_price
                else ->  R.drawable.ic_goal_audio
            }
        }

        /**
         * Matches the enum names as strings. "GROUP" has no case here, so it falls to the default
         * ic_goal_audio, unlike the Goal overload.
         */
        fun getIcon(type: String): Int {
            return when(type) {
                "SINGLECHOICE" -> R.drawable.ic_goal_choice
                "MULTIPLECHOICE" -> R.drawable.ic_goal_choice
                "PHOTO" -> R.drawable.ic_goal_photo
                "PRICE" -> R.drawable.ic_goal_price
                "ELEMENT_AVAILABILITY" -> R.drawable.icon_element_availability
                "PRICE_COMPETITOR" -> R.drawable.ic_goal_price
                "SIGNATURE"-> R.drawable.ic_goal_signature
                "VIDEO" -> R.drawable.ic_goal_video
                "MULTIMEDIA" -> R.drawable.ic_goal_video
                "COUNTER" -> R.drawable.ic_goal_counter
                "INFO" -> R.drawable.ic_goal_info
                "LEGAL" -> R.drawable.ic_goal_legal
                "BUY" -> R.drawable.ic_goal_buy
                "CALL" -> R.drawable.ic_goal_call
                "FREETEXT" -> R.drawable.ic_goal_text
                else ->  R.drawable.ic_goal_audio
            }
        }
    }
}
