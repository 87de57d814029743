/*
 * Supplies one fragment per wizard item to a ViewPager, choosing the fragment class from the
 * item's type and filling its arguments with the mission and item ids. Each created fragment is
 * also stored in a map keyed by position, so callers can reach the live page through getFragment.
 * destroyItem drops that entry, so lookups return null for pages the pager has discarded.
 * saveState clears the saved fragment states, so pages are rebuilt through getItem rather than
 * restored.
 */
package elterel.ciom.navigation.wizard

import android.os.Bundle
import android.os.Parcelable
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import elterel.ciom.entities.Mission
import elterel.ciom.entities.MissionType
import elterel.ciom.entities.WizardItem
import elterel.ciom.entities.WizardItemType
import elterel.ciom.utils.Constants
import elterel.ciom.v2.screens.GoalPricingFragment

class WizardAdapter : FragmentStatePagerAdapter {

    private val items     : List<WizardItem>
    private val listener : WizardFragment.Listener?
    private val missionId : String

    private val readOnly : Boolean

    private val currentMission : Mission

    /**
     * All values are fixed at construction, and the order of items sets the page order and count.
     */
    constructor(fm: FragmentManager, missionId : String, items : List<WizardItem>, listener : WizardFragment.Listener?, readOnly : Boolean, currentMission : Mission) : super(fm) {
        this.missionId = missionId
        this.items = items
        this.listener = listener
        this.readOnly = readOnly
        this.currentMission = currentMission
    }

    override fun getItem(position: Int): androidx.fragment.app.Fragment {
        val item = items[position]
        var fragment : Fragment

        val arguments = Bundle()
        if (item.type == WizardItemType.GROUP) {
            arguments.putString("mission_id", missionId)
            arguments.putString("group_id", item._id)
            fragment = GroupFragment()
        }
        else {
            // Read-only wizards and already completed goals open with initial_mode 2, while other
            // goals get no initial_mode argument at all.
            if (readOnly || item.isCompleted()) {
                arguments.putInt("initial_mode", 2)
            }

            arguments.putString("mission_id", missionId)
            arguments.putString("goal_id", item._id)
            // The !! throws if a non-group item has no type. The GROUP arm here is never reached
            // because groups are handled above, but the when must cover every WizardItemType to be
            // used as an expression.
            fragment = when (item.type!!) {
                WizardItemType.GROUP -> GoalMultimedia()
                WizardItemType.SINGLECHOICE -> GoalSingleChoice()
                WizardItemType.MULTIPLECHOICE -> GoalMultipleChoiceFragment()
                // Photo and video share GoalMultimedia and differ only by the MEDIA_TYPE argument.
                WizardItemType.PHOTO -> {
                    arguments.putString("MEDIA_TYPE", Constants.MEDIA_TYPE_PHOTO)
                    GoalMultimedia()
                }
                WizardItemType.VIDEO -> {
                    arguments.putString("MEDIA_TYPE", Constants.MEDIA_TYPE_VIDEO)
                    GoalMultimedia()
                }
                WizardItemType.FREETEXT -> GoalFreeText()
                WizardItemType.LEGAL -> GoalLegalNotice()
                WizardItemType.INFO -> GoalInfo()
                WizardItemType.BUY -> GoalBuy()
                WizardItemType.AUDIO -> GoalAudio()
                WizardItemType.CALL -> GoalCall()
                WizardItemType.COUNTER -> GoalCounter()
                WizardItemType.SIGNATURE -> GoalSignature()
                WizardItemType.MULTIMEDIA -> GoalMultimedia()
                WizardItemType.PRICE -> {
                    // PRICE uses GoalPrice only for PRICING_OIL missions. Any other mission type
                    // gets GoalPricingFragment, the same page used for competitor and availability
                    // items.
                    if (currentMission.type == MissionType.PRICING_OIL) {
                        GoalPrice()
                    } else {
                        GoalPricingFragment()
                    }
                }
                WizardItemType.PRICE_COMPETITOR, WizardItemType.ELEMENT_AVAILABILITY -> GoalPricingFragment()
            }
        }

        // This cast throws ClassCastException if a chosen fragment is not a WizardFragment.
        val wizard = fragment as WizardFragment
        // The parent is the item whose _id equals this item's parent, converted with toGroup. It
        // is null when no item matches, for example for a goal with no parent.
        wizard.parent = items.find { it._id == item.parent}?.toGroup()
        wizard.item = item
        wizard.listener = listener
        fragment.arguments = arguments

        // This overwrites any earlier fragment at this position, so the map holds only the latest
        // instance per page.
        fragments[position] = wizard

        return fragment
    }

    /**
     * Removing the entry keeps getFragment from handing out a fragment the pager has destroyed.
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        fragments.remove(position)
        super.destroyItem(container, position, `object`)
    }

    /**
     * Property initialisers run before the secondary constructor body, so this map exists before
     * any getItem call.
     */
    private val fragments = HashMap<Int, WizardFragment>()

    fun getFragment(position: Int) : WizardFragment? {
        return fragments[position]
    }

    override fun getCount(): Int {
        return items.size
    }

    /**
     * Nulls the "states" entry of the bundle saved by FragmentStatePagerAdapter, so after a
     * restore the fragments are created anew through getItem. Other entries in the bundle are
     * kept.
     */
    override fun saveState(): Parcelable? {
        val parcel = super.saveState()
        if (parcel != null && parcel is Bundle) {
            parcel.putParcelableArray("states", null)
        }
        return parcel
    }
}
